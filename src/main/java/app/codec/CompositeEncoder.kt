/*
 * Declares element-by-element writing of one structure, the counterpart of CompositeDecoder.
 * Encoder.beginStructure or beginCollection returns one of these. Each element is written with the
 * typed method for its descriptor and index, and endStructure closes the structure.
 * shouldEncodeElementDefault decides whether an element still at its default value is written.
 */
package app.codec

import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor

interface CompositeEncoder {

    fun encodeBooleanElement(descriptor: SerialDescriptor, index: Int, value: Boolean)
    fun encodeByteElement(descriptor: SerialDescriptor, index: Int, value: Byte)
    fun encodeShortElement(descriptor: SerialDescriptor, index: Int, value: Short)
    fun encodeIntElement(descriptor: SerialDescriptor, index: Int, value: Int)
    fun encodeLongElement(descriptor: SerialDescriptor, index: Int, value: Long)
    fun encodeFloatElement(descriptor: SerialDescriptor, index: Int, value: Float)
    fun encodeDoubleElement(descriptor: SerialDescriptor, index: Int, value: Double)
    fun encodeCharElement(descriptor: SerialDescriptor, index: Int, value: Char)
    fun encodeStringElement(descriptor: SerialDescriptor, index: Int, value: String)
    /**
     * Returns a plain Encoder that writes the single inline element at this index.
     */
    fun encodeInlineElement(descriptor: SerialDescriptor, index: Int): Encoder


    fun <T : Any?> encodeSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        serializer: SerializationStrategy<T>,
        value: T
    )

    /**
     * value may be null even though T itself is non-null.
     */
    fun <T : Any> encodeNullableSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        serializer: SerializationStrategy<T>,
        value: T?
    )


    fun endStructure(descriptor: SerialDescriptor)

    fun shouldEncodeElementDefault(descriptor: SerialDescriptor, index: Int): Boolean
}
