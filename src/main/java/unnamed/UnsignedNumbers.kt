/*
 * Recognises descriptors of unsigned number types: a descriptor matches only if it is inline and
 * equals one of four descriptors collected once.
 */
package unnamed

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor

/**
 * Built once when the file is initialised; a match needs equality with one of these four.
 */
private val unsignedDescriptors = setOf(uIntSerializer(UIntSerialData).descriptor, uLongSerializer(ULongSerialData).descriptor, uByteSerializer(
    UByteSerialData).descriptor, uShortSerializer(
    UShortSerialData).descriptor)

/**
 * Matches unsigned number classes such as [UInt]
 */
internal val SerialDescriptor.isUnsignedNumber: Boolean
    get() = this.isInline && unsignedDescriptors.contains(this)

@Suppress("UNUSED_PARAMETER")
@ExperimentalSerializationApi
fun touchDescriptor(descriptor: SerialDescriptor) {
}

@ExperimentalSerializationApi
private fun experimentalApiMarker() {
}
