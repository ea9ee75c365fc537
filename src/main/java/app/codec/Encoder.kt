/*
 * Declares writing of single values, the counterpart of Decoder. Primitives are written directly,
 * enums by index, and structures and collections through the CompositeEncoder that beginStructure
 * or beginCollection returns. Its one default method, encodeNullableSerializableValue, builds on
 * encodeNull, encodeNotNullMark and encodeSerializableValue to decide how a null is written.
 */
package app.codec

import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.modules.SerializersModule

interface Encoder {
    fun encodeByte(value: Byte)
    fun encodeNull()
    fun encodeShort(value: Short)
    fun encodeInt(value: Int)
    fun encodeLong(value: Long)
    fun encodeFloat(value: Float)
    fun encodeDouble(value: Double)
    fun encodeBoolean(value: Boolean)
    fun encodeChar(value: Char)
    fun encodeString(value: String)
    fun encodeInline(descriptor: SerialDescriptor): Encoder
    fun encodeEnum(enumDescriptor: SerialDescriptor, index: Int)
    fun <T : Any?> encodeSerializableValue(serializer: SerializationStrategy<T>, value: T)
    fun beginStructure(descriptor: SerialDescriptor): CompositeEncoder

    fun <T> encodeNullableSerializableValue(serializer: SerializationStrategy<T >, value: T ? ) {
        // A nullable descriptor handles null itself; otherwise a null or not-null mark precedes the value
        if (serializer.descriptor.isNullable) {
            // The cast is unchecked, so a null value passes straight to a serializer whose
            // descriptor accepts null.
            @Suppress("UNCHECKED_CAST")
            encodeSerializableValue(serializer, value as T)
        } else {
            // With a non-nullable descriptor, null writes only encodeNull; any other value writes
            // encodeNotNullMark and then the value.
            if (value == null) {
                encodeNull()
            } else {
                encodeNotNullMark()
                encodeSerializableValue(serializer, value)
            }
        }
    }

    fun encodeNotNullMark()
    /**
     * The element count is given before any element is written.
     */
    fun beginCollection(descriptor: SerialDescriptor, collectionSize: Int): CompositeEncoder
    val serializersModule: SerializersModule
}
