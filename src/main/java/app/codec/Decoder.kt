/*
 * Declares reading of single values. Primitives and strings are read directly, enums as an index
 * into enumDescriptor, nullable values through decodeNotNullMark and decodeNull, and structures
 * through the CompositeDecoder that beginStructure returns.
 */
package app.codec

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.modules.SerializersModule

interface Decoder {
    val serializersModule: SerializersModule
    fun decodeBoolean(): Boolean
    fun decodeByte(): Byte
    fun decodeShort(): Short
    fun decodeInt(): Int
    fun decodeLong(): Long
    fun decodeFloat(): Float
    fun decodeDouble(): Double
    fun decodeChar(): Char
    fun decodeString(): String
    fun decodeInline(descriptor: SerialDescriptor): Decoder
    fun decodeEnum(enumDescriptor: SerialDescriptor): Int
    fun <T : Any?> decodeSerializableValue(deserializer: DeserializationStrategy<T>): T
    fun beginStructure(descriptor: SerialDescriptor): CompositeDecoder
    /**
     * Reads the mark written by encodeNotNullMark or encodeNull, telling the caller whether a
     * value or null follows.
     */
    fun decodeNotNullMark(): Boolean
    fun decodeNull(): Nothing?
}
