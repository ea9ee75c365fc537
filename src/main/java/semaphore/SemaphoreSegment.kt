/*
 * A fixed-size block of slots in a linked list of segments. A cancelled waiter is marked in its
 * slot.
 */
package semaphore

import java.util.concurrent.atomic.AtomicReferenceArray
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.internal.Segment
import semaphore.SemaphoreConstants.CANCELLED
import semaphore.SemaphoreConstants.SEGMENT_SIZE

class SemaphoreSegment(id: Long, prev: SemaphoreSegment?, pointers: Int) :
    Segment<SemaphoreSegment>(id, prev, pointers) {

    /**
     * Its length equals numberOfSlots because both read SEGMENT_SIZE.
     */
    val slots: AtomicReferenceArray<Any?> = AtomicReferenceArray(SEGMENT_SIZE)

    override val numberOfSlots: Int
        get() = SEGMENT_SIZE

    override fun onCancellation(index: Int, cause: Throwable?, context: CoroutineContext) {
        // The slot is marked CANCELLED before onSlotCleaned reports it to the base Segment.
        slots.set(index, CANCELLED)
        onSlotCleaned()
    }

    override fun toString(): String = "SemaphoreSegment[id=$id, hashCode=${hashCode()}]"
}
