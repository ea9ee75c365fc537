/*
 * Holds tuning values read from system properties with defaults, plus marker objects for semaphore
 * slots.
 */
package semaphore

import kotlinx.coroutines.internal.Symbol
import kotlinx.coroutines.internal.systemProp

object SemaphoreConstants {

    /**
     * Defaults to 100 when the property is not set.
     */
    val MAX_SPIN_CYCLES = systemProp("kotlinx.coroutines.semaphore.maxSpinCycles", 100)

    // Slot sentinels
    val PERMIT = Symbol("PERMIT")
    val TAKEN = Symbol("TAKEN")
    val BROKEN = Symbol("BROKEN")
    /**
     * SemaphoreSegment.onCancellation writes this marker into a slot.
     */
    val CANCELLED = Symbol("CANCELLED")

    /**
     * Defaults to 16. SemaphoreSegment sizes its slot array from this value.
     */
    val SEGMENT_SIZE = systemProp("kotlinx.coroutines.semaphore.segmentSize", 16)
}
