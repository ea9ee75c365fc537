package app.listeners

import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.data.model.PelleTroData

class RemoveVaultClickListener(val dialog: android.app.Dialog?, val activity: com.zennolix.applocker.lockapps.password.locker.ui.activities.MediaDetailActivity) : android.view.View.OnClickListener {
    override fun onClick(view: android.view.View) {
        dialog?.dismiss()
        val adapter = activity.pelleTroAdapter
        val mediaList: ArrayList<com.zennolix.applocker.lockapps.password.locker.data.model.PelleTroData>? = adapter?.mediaList
        // Only an empty list returns early. A null list still launches the job, but without a
        // progress dialog.
        if (mediaList != null && mediaList.isEmpty()) {
            return
        }
        // This starts empty and is filled by the coroutine.
        val pathList = ArrayList<PelleTroData>()
        try {
            if (mediaList != null) {
                val size = mediaList.size
                val release = activity.getString(R.string.move_out)
                activity.showProgressDialog(size, release)
            }
            val job = ke.e_2.b(d1.b_2.f(activity), ke.v0_2.c, 0, MoveOutProcessCoroutine(mediaList, activity, pathList, null), 2, null)
            val handler = MoveOutCompletionHandler(activity)
            (job as ke.u1_2).W(false, true, handler)
        } catch (e: Exception) {
            c2.g_2.c(e, android.support.v4.media.b_2.b("removeVault error : "), "VaultActivity")
        }
    }
}
