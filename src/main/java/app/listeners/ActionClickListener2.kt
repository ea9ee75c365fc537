/*
 * Click listener whose branch is chosen by action; owner and payload are cast per branch, so
 * action 0 needs a SecurityActivity and a String, and any other action a nullable Dialog and a
 * VaultFragment, or the cast throws. Action 0 either checks a recovery answer and opens
 * LockActivity, or saves a new question and answer and closes the screen. Other actions flatten
 * the vault selection and run RemovePelleTroJob on IO, with VaultErrorHandler attached for
 * completion.
 */
package app.listeners

import android.app.Dialog
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.locker.util.PrefsHelper
import app.locker.util.logMessage
import ads.AdsUtils
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.data.model.PelleTroData
import com.zennolix.applocker.lockapps.password.locker.ui.activities.LockActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.MainActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.SecurityActivity
import app.vault.RemovePelleTroJob
import app.vault.VaultErrorHandler
import app.vault.VaultFragment
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Handles two OnClickListener cases, dispatched on [action]:
 *  action == 0: confirm button of the security question dialog
 *  any other action: confirm button of the vault move-out dialog
 */
class ActionClickListener2(
    private val owner: Any?,
    private val payload: Any?,
    private val action: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                // Security question positive button
                val activity = owner as SecurityActivity
                // Only the forgot-password path reads this expected answer.
                val answer = payload as String
                AdsUtils.logFirebaseEvent(activity, "security_question_done")
                if (activity.forgotPassword) {
                    // Only the typed text is trimmed and the match is case-sensitive, so " Blue "
                    // typed matches "Blue" while "blue" does not.
                    if (answer ==
                        activity.binding.etAnswerX.text.toString().trim()
                    ) {
                        // Each flag defaults to false and is copied onto the LockActivity intent
                        // only when true.
                        val fromSplash = activity.getIntent().getBooleanExtra("isFromSplash", false)
                        val isMyPackage = activity.getIntent().getBooleanExtra("isMyPackage", false)
                        AdsUtils.logFirebaseEvent(
                            activity,
                            "set_security_question_complete"
                        )
                        val intent = Intent(activity, LockActivity::class.java)
                        intent.putExtra("isForgotPassword", true)
                        if (fromSplash) intent.putExtra("isFromSplash", true)
                        if (isMyPackage) intent.putExtra("isMyPackage", true)
                        intent.putExtra("package", activity.getPackageName())
                        activity.startActivity(intent)
                        // Finishing here keeps back from LockActivity from returning to this
                        // screen.
                        activity.finish()
                    } else {
                        // A wrong answer only shows a toast; the screen stays open.
                        Toast.makeText(activity,
                            activity.getString(R.string.incorrect_answer), Toast.LENGTH_SHORT
                        ).show()
                    }
                } else {
                    // Setup path: the trimmed answer goes into the prefs_locker file opened in
                    // private mode (0), and apply() writes it asynchronously.
                    activity.applicationContext
                        .getSharedPreferences(
                            activity.getApplicationContext()
                                .getString(R.string.prefs_locker), 0
                        )
                        .edit()
                        .putString(
                            "security_answer",
                            activity.binding.etAnswerX.text.toString().trim()
                        )
                        .apply()
                    // pendingCount 0 and 1 map to q1 and q2, and any other value maps to q3.
                    val str = when (activity.pendingCount) {
                        0 -> activity.getString(R.string.q1)
                        1 -> activity.getString(R.string.q2)
                        else -> activity.getString(R.string.q3)
                    }
                    Log.e(
                        "TAG",
                        "question : " + str + " n " + activity.pendingCount
                    )
                    PrefsHelper.getInstance(activity)
                        .putInt2("Q_NO", activity.pendingCount)
                    // The resolved question text is stored, not its resource id, so it keeps the
                    // language that was active at save time.
                    activity.applicationContext
                        .getSharedPreferences(
                            activity.getApplicationContext()
                                .getString(R.string.prefs_locker), 0
                        )
                        .edit()
                        .putString("security_question", str)
                        .apply()
                    Toast.makeText(activity,
                        activity.getString(R.string.security_question_set_successfully),
                        Toast.LENGTH_SHORT
                    ).show()
                    // Only a launch carrying isFromSplashX opens MainActivity, as the root of a
                    // new task with earlier activities cleared.
                    if (activity.getIntent().getBooleanExtra("isFromSplashX", false)) {
                        val intent2 = Intent(activity, MainActivity::class.java)
                        intent2.setFlags(
                            Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                        )
                        activity.startActivity(intent2)
                    }
                    activity.finish()
                }
            }

            else -> {
                // Move-out dialog positive button
                val dialog = owner as Dialog?
                val fragment = payload as VaultFragment
                dialog?.dismiss()
                // Emptied before the job starts so entries from an earlier move-out don't carry
                // over.
                fragment.deletedMedia.clear()
                // Each selected pair's second value is cast unchecked to a list; the result is
                // null when the adapter or its selection is null.
                val restoreList: List<List<PelleTroData>>? =
                    fragment.adapter?.selectedItems?.map { pair ->
                        pair.second as List<PelleTroData>
                    }
                logMessage("selected Size : " + restoreList?.size, fragment.logTag)
                // Example: selected groups of 3 and 2 items give 5 entries; a null restoreList
                // leaves this empty and the job still runs with a count of 0.
                val flatList = ArrayList<PelleTroData>()
                restoreList?.let { items ->
                    for (item in items) flatList.addAll(item)
                }
                logMessage("final Size : " + flatList.size, fragment.logTag)
                try {
                    val count = flatList.size
                    val message = fragment.getString(R.string.move_out)
                    fragment.showProcessingDialog(count, message)
                    // lifecycleScope cancels the job when the fragment's lifecycle is destroyed,
                    // and the handler then receives the cancellation cause instead of null.
                    val job = fragment.lifecycleScope.launch(
                        Dispatchers.IO,
                        start = CoroutineStart.DEFAULT,
                    ) { RemovePelleTroJob(flatList, fragment).run() }
                    // The handler runs after the job completes.
                    job.invokeOnCompletion(VaultErrorHandler(fragment))
                } catch (e: Exception) {
                    // Only failures while showing the dialog or launching reach this catch, not
                    // exceptions thrown inside the job.
                    logMessage("removeVault error : " + e.message, fragment.logTag)
                }

            }
        }
    }
}
