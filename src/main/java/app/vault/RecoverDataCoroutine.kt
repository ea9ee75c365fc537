/*
 * Rebuilds missing vault previews from their encrypted files, until the "isRestored" preference is
 * set. The candidate list is written into the fragment's pelleTro, and restoreEncryptedImages
 * reports progress through a callback that updates the counter text. UI work is wrapped in
 * withContext(Dispatchers.Main), and the rest runs on whatever dispatcher calls invokeSuspend.
 */
package app.vault

import ads.AdsUtils
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import app.locker.util.FileUtils
import app.locker.util.PrefsHelper
import app.locker.util.logMessage
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.data.model.PelleTroData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class RecoverDataCoroutine(private val fragment: VaultFragment) {

        suspend fun invokeSuspend(): Unit {
            // Cleared first, so the size check below sees zero and nothing runs when the flag is
            // already set or there is no context.
            fragment.pelleTro.clear()
            fragment.appContext?.let {
                val prefsHelper = PrefsHelper.getInstance(it)
                if(!prefsHelper.getBoolean("isRestored", false))
                {
                    // Keeps records whose preview file is missing but whose encrypted file exists.
                    // A DAO result that is not an ArrayList counts as empty.
                    fragment.pelleTro = (fragment.viewModel?.repository?.database?.pelleTroDao()?.getAll() as? ArrayList<PelleTroData> ?: arrayListOf()).filter {
                        !File(it.previewPath).exists() && File(it.encryptedPath).exists()
                    } as ArrayList<PelleTroData>
                    logMessage("mediaList : " + fragment.pelleTro.size, fragment.logTag)
                }
            }
            if (fragment.pelleTro.size > 0) {
                // Returns before the dialog when space is short; the flag stays false, so a later
                // call tries again.
                if (!FileUtils.hasEnoughFreeSpace()) {
                    withContext(Dispatchers.Main) {
                        Toast.makeText(fragment.appContext, fragment.getString(R.string.disk_is_full), Toast.LENGTH_SHORT).show()
                    }
                    return
                }

                withContext(Dispatchers.Main) {
                    fragment.activity?.let { AdsUtils.logFirebaseEvent(it, "recovering_media_screen_displayed") }
                    fragment.activity?.getString(R.string.recovering_media)?.let { fragment.showProcessingDialog(fragment.pelleTro.size,it) }
                }

                // Restore the fragment.pelleTro
                val total = fragment.pelleTro.size
                fragment.restoreEncryptedImages { processed ->
                    fragment.vaultAnimationBindingLayout.countText.text = fragment.getString(R.string.processing) + " $processed/$total"

                    // Only clean up when the recovery is complete
                    if (processed == total) {
                        fragment.appContext?.let {
                            val prefsHelper = PrefsHelper.getInstance(it)
                            prefsHelper.putBoolean2("isRestored", true)
                            if(fragment.processingDialog?.isShowing == true)
                            {
                                Handler(Looper.getMainLooper()).postDelayed(UiRunnable(fragment, it, 0), 2000)
                            }
                        }
                    }
                }
            }
        }


    }
