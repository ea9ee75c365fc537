package app.vault

import android.app.AppOpsManager
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import ads.AdsUtils
import com.zennolix.applocker.lockapps.password.locker.data.model.IntruderData
import com.zennolix.applocker.lockapps.password.locker.service.LockScreenService
import com.zennolix.applocker.lockapps.password.locker.ui.activities.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Behaviour depends on mode: 0 expects owner to be an IntruderListFragment, any other value a
 * VaultFragment, and a mismatch throws ClassCastException at the cast.
 */
class PermissionDialogClickListener(

    val dialog: Dialog?,

    val owner: Fragment,

    val mode: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            // Mode 0: delete the selected intruder entries in the background
            0 -> {
                val fragment = owner as IntruderListFragment
                dialog?.dismiss()

                val selectedItems = fragment.adapter?.selectedItems
                val listIntruderData = ArrayList<IntruderData>()
                // Cancels the earlier job first, so only one deletion runs per fragment at a
                // time.
                fragment.loadJob?.cancel(null)
                // selectedItems is read before launch, and only entries that are IntruderData are
                // kept; they are then deleted (files, rows and list entries).
                fragment.loadJob = CoroutineScope(Dispatchers.IO).launch {
                    selectedItems?.forEach { item ->
                        if (item is IntruderData) listIntruderData.add(item)
                    }
                    DeleteIntruderCoroutine(listIntruderData, fragment, ArrayList()).run()
                }
            }

            // Other modes: request storage permission for the vault
            else -> {
                val fragment = owner as VaultFragment
                dialog?.dismiss()

                fragment.activity?.let { AdsUtils.logPrefixedEvent(it, "permission_vault_access_click", AdsUtils.showAds) }

                // Android 11+ Logic
                if (Build.VERSION.SDK_INT >= 30) {
                    // Register Listener
                    if (fragment.opChangeListener == null) {
                        // Created and registered only once, so later clicks reuse the same
                        // listener.
                        fragment.opChangeListener = PermissionOpChangedListener(fragment)
                        // Registration failures are swallowed so the settings screen still opens.
                        try {
                            val appOps = fragment.contextRef?.get()?.let {
                                it.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
                            }
                            if (appOps != null && fragment.opChangeListener != null) {
                                appOps.startWatchingMode(
                                    AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                                    fragment.contextRef?.get()?.packageName,
                                    fragment.opChangeListener!!
                                )
                            }
                        } catch (ignored: Throwable) {}
                    }

                    try {
                        // Raised before Settings is brought to the front.
                        LockScreenService.ignoreAppChanges = true

                        val intent = Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION")
                        intent.addCategory("android.intent.category.DEFAULT")


                        // Gives "package:" followed by the application id, or "package:null" when
                        // there is no context.
                        val uriString = String.format("package:%s", fragment.context?.applicationContext?.packageName)
                        intent.data = Uri.parse(uriString)

                        // Request code 1 is shared with the fallback and legacy requests, so every
                        // result arrives under the same code.
                        fragment.activity?.startActivityForResult(intent, 1)

                    } catch (e: Exception) {
                        // Without a package URI this opens the general all-files-access list
                        // instead of the per-app screen.
                        val intent = Intent()
                        intent.action = Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION
                        fragment.activity?.startActivityForResult(intent, 1)
                    }
                } else {
                    // Legacy Logic
                    fragment.appContext?.let {
                        // The legacy request runs only when appContext is a MainActivity;
                        // otherwise nothing is requested.
                        if (it is MainActivity) {
                            ActivityCompat.requestPermissions(it, arrayOf("android.permission.WRITE_EXTERNAL_STORAGE"), 1)
                        }
                    }
                }
            }
        }
    }
}
