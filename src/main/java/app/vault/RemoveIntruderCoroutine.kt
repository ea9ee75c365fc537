/*
 * Drops one entry from the adapter's intruders list and notifies removal at position, which must
 * be the entry's index before removal; with a null adapter nothing happens.
 */
package app.vault

import com.zennolix.applocker.lockapps.password.locker.data.model.IntruderData

class RemoveIntruderCoroutine(
    private val fragment: IntruderListFragment,
    private val intruderData: IntruderData,
    private val position: Int
) {

    fun run() {
        fragment.adapter?.apply {
            intruders.remove(intruderData)
            notifyItemRemoved(position)
        }
    }
}
