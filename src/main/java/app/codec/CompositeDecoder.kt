/*
 * Declares element-by-element reading of one structure, in the shape of the kotlinx.serialization
 * CompositeDecoder it builds on. A Decoder's beginStructure returns one of these. The caller asks
 * decodeElementIndex which element comes next, reads it with the typed method for that descriptor
 * and index, and closes with endStructure. decodeSequentially and decodeCollectionSize let
 * elements be read in order without asking for each index.
 */
package app.codec

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.modules.SerializersModule

interface CompositeDecoder {
        val serializersModule: SerializersModule
    // Index of the next element that needs to be read
    fun decodeElementIndex(descriptor: SerialDescriptor): Int

    fun decodeBooleanElement(descriptor: SerialDescriptor, index: Int): Boolean
    fun decodeByteElement(descriptor: SerialDescriptor, index: Int): Byte
    fun decodeShortElement(descriptor: SerialDescriptor, index: Int): Short
    fun decodeIntElement(descriptor: SerialDescriptor, index: Int): Int
    fun decodeLongElement(descriptor: SerialDescriptor, index: Int): Long
    fun decodeFloatElement(descriptor: SerialDescriptor, index: Int): Float
    fun decodeDoubleElement(descriptor: SerialDescriptor, index: Int): Double
    fun decodeCharElement(descriptor: SerialDescriptor, index: Int): Char
    fun decodeStringElement(descriptor: SerialDescriptor, index: Int): String
    /**
     * Returns a plain Decoder that reads the single inline element at this index.
     */
    fun decodeInlineElement(descriptor: SerialDescriptor, index: Int): Decoder

    /**
     * previousValue defaults to null and carries any value already read for this element.
     */
    fun <T : Any?> decodeSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: DeserializationStrategy<T>,
        previousValue: T? = null
    ): T

    fun <T : Any> decodeNullableSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: DeserializationStrategy<T?>,
        previousValue: T?
    ): T?

    fun decodeSequentially(): Boolean
    fun decodeCollectionSize(descriptor: SerialDescriptor): Int

    fun endStructure(descriptor: SerialDescriptor)
}
