/*
 * Shows progress as a one-based count, so idx 0 in a five-item list reads 1/5 after the processing
 * label.
 */
package app.listeners

import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.data.model.PelleTroData
import com.zennolix.applocker.lockapps.password.locker.ui.activities.ExpiryMediaActivity

fun showProgress(activity: ExpiryMediaActivity, idx: Int, list: ArrayList<PelleTroData>) {
    activity.vaultAnimationBindingLayout.countText.text = activity.getString(R.string.processing) + " ${idx + 1}/${list.size}"
}
