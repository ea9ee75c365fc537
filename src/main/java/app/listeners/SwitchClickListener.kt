/*
 * One click listener serves three screens and picks its action from resultView. It can close the
 * upgrade screen through its ad-then-exit path, toggle the intruder selfie setting once camera
 * permission is held, or open the vault's sort bottom sheet. The sort sheet reads the saved
 * criterion and direction into two shared reference holders and highlights the matching rows. It
 * then hands the same holders to one listener per row and to the done button. Row clicks can
 * therefore change the pending choice, and the done listener receives both holders along with the
 * dialog.
 */
package app.listeners

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.ui.binding.SortDialogBinding
import app.locker.util.PrefsHelper
import app.vault.SettingsFragment
import app.vault.VaultFragment
import app.vault.SortingOptionClick
import app.vault.SortOptionClickListener
import app.vault.SortSizeClickListener
import app.vault.SortOptionClick
import app.vault.OptionClickListener
import app.vault.RelockOrSortClickListener
import app.vault.RelockOrSortDescClickListener
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.ui.activities.ProActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import ads.AdsUtils
import kotlin.jvm.internal.Ref

/**
 * Dispatches on resultView: 0, 1 and 2 each expect dataInside to be a specific type; any other
 * value does nothing. A mismatched pair throws ClassCastException on click.
 */
class SwitchClickListener(val dataInside: Any, val resultView: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        val flagOrIndex = resultView
        when (flagOrIndex) {
            0 -> {
                val receiverInside = dataInside as ProActivity
                receiverInside.showAdThenExit()
                return
            }

            1 -> {
                val receiverInside = dataInside as SettingsFragment

                val fragmentActivity = receiverInside.activity
                // The toggle runs only while camera permission is granted. A null activity,
                // meaning a detached fragment, falls to the request branch, whose let then does
                // nothing, so the click is ignored.
                if (fragmentActivity != null && ContextCompat.checkSelfPermission(fragmentActivity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    receiverInside.activity?.let { AdsUtils.logFirebaseEvent(it, "settings_intruder_selfie_toggle") }

                    // The current state is read straight from the locker preferences file, named
                    // by a string resource, and the view model is asked for the opposite. For
                    // example, a stored true leads to setIntruderSelfieEnabled(false). A missing
                    // key counts as false, so the first permitted click enables the feature.
                    val applicationContext = receiverInside.requireContext().applicationContext
                    val selfPrefs = applicationContext.getSharedPreferences(
                        applicationContext.getString(R.string.prefs_locker),
                        Context.MODE_PRIVATE
                    )
                    if (selfPrefs.getBoolean("is_intruder_slefie_enable", false)) {
                        receiverInside.viewModel.setIntruderSelfieEnabled(false)
                    } else {
                        receiverInside.viewModel.setIntruderSelfieEnabled(true)
                    }
                } else {
                    receiverInside.activity?.let {
                        // This click only asks for permission and leaves the setting unchanged.
                        // Toggling waits for a later click made after permission is granted, and
                        // the result comes back tagged with secondaryRequestCode.
                        ActivityCompat.requestPermissions(it, arrayOf(Manifest.permission.CAMERA), receiverInside.secondaryRequestCode)
                    }
                }

                return
            }

            2 -> {
                val activityRef = dataInside as VaultFragment
                // Selection state is reset before the sheet is built. The reset happens even when
                // the activity is null and no sheet appears.
                activityRef.resetSelectionUi()
                val outsideContext = activityRef.activity


                if (outsideContext != null) {
                    val builderBoxLocal = BottomSheetDialog(
                        outsideContext, R.style.BottomSheetDialogTheme
                    )
                    val innerBindingLocal = SortDialogBinding.inflate(
                        activityRef.layoutInflater, null, false
                    )

                    // The sheet opens fully expanded and cannot be dragged, so it can't be swiped
                    // partly or fully down.
                    builderBoxLocal.behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    builderBoxLocal.behavior.isDraggable = false
                    builderBoxLocal.window?.navigationBarColor = ContextCompat.getColor(outsideContext, R.color.purple_500)
                    builderBoxLocal.setContentView(innerBindingLocal.root)
                    // Shared holders: the option listeners update them and the done button reads them
                    val storedSort = Ref.ObjectRef<String?>()
                    // Defaults apply when nothing is saved: modified for the criterion and
                    // descending for the direction. A first-time sheet therefore whitens the
                    // last-modified row and the descending row, which is labelled new-to-old.
                    storedSort.element = PrefsHelper.getInstance(outsideContext).getString(
                        "SORTING",
                        "SORTING_MODIFIED"
                    )
                    val storedDirection = Ref.ObjectRef<String?>()
                    storedDirection.element = PrefsHelper.getInstance(outsideContext).getString(
                        "SORTING_TYPE",
                        "SORTING_TYPE_DESCENDING"
                    )
                    val cancelBtn = innerBindingLocal.btnCancel
                    val okBtn = innerBindingLocal.btnDone
                    val forwardLayout = innerBindingLocal.llAscending
                    val dayLayout = innerBindingLocal.llDate
                    val backwardLayout = innerBindingLocal.llDescending
                    val modifiedLayout = innerBindingLocal.llLastModified
                    val byName = innerBindingLocal.llName
                    val byFile = innerBindingLocal.llSize
                    val forwardLabel = innerBindingLocal.tvAscending
                    val calendarLabel = innerBindingLocal.tvDate
                    val descLabel = innerBindingLocal.tvDescending
                    val sizeLabel = innerBindingLocal.tvFileSize
                    val modLabel = innerBindingLocal.tvLastModified
                    val nameLabel = innerBindingLocal.tvName

                    // The saved criterion is whitened, and the two direction rows are relabelled
                    // to suit it. An unrecognised value leaves every criterion label uncoloured
                    // and the direction texts as inflated.
                    when (storedSort.element) {
                        "SORTING_SIZE" -> {
                            sizeLabel.setTextColor(
                                ContextCompat.getColor(
                                    outsideContext,
                                    R.color.white
                                )
                            )
                            forwardLabel.setText(activityRef.getString(R.string.from_small_to_large))
                            descLabel.setText(activityRef.getString(R.string.from_large_to_small))
                        }

                        "SORTING_MODIFIED" -> {
                            modLabel.setTextColor(
                                ContextCompat.getColor(
                                    outsideContext,
                                    R.color.white
                                )
                            )
                            forwardLabel.setText(activityRef.getString(R.string.from_old_to_new))
                            descLabel.setText(activityRef.getString(R.string.from_new_to_old))
                        }

                        "SORTING_DATE" -> {
                            calendarLabel.setTextColor(
                                ContextCompat.getColor(
                                    outsideContext,
                                    R.color.white
                                )
                            )
                            forwardLabel.setText(activityRef.getString(R.string.from_old_to_new))
                            descLabel.setText(activityRef.getString(R.string.from_new_to_old))
                        }

                        "SORTING_NAME" -> {
                            nameLabel.setTextColor(
                                ContextCompat.getColor(
                                    outsideContext,
                                    R.color.white
                                )
                            )
                            forwardLabel.setText(activityRef.getString(R.string.from_a_to_z))
                            descLabel.setText(activityRef.getString(R.string.from_z_to_a))
                        }
                    }
                    // The direction rows keep their meaning across criteria. For example, with
                    // modified sorting the "ascending" row reads old-to-new.
                    when (storedDirection.element) {
                        "SORTING_TYPE_ASCENDING" -> {
                            // Only the saved direction is whitened. Any value other than the two
                            // known ones highlights neither direction row.
                            forwardLabel.setTextColor(
                                ContextCompat.getColor(
                                    outsideContext,
                                    R.color.white
                                )
                            )
                        }

                        "SORTING_TYPE_DESCENDING" -> {
                            descLabel.setTextColor(
                                ContextCompat.getColor(
                                    outsideContext,
                                    R.color.white
                                )
                            )
                        }
                    }
                    // Every row listener gets the same storedSort and storedDirection holders, so
                    // a change made through one row is visible to the other rows and to the done
                    // button. Constructor argument order differs between these listener classes,
                    // so match each signature when editing.
                    byName.setOnClickListener(
                        SortingOptionClick(
                            storedSort,
                            innerBindingLocal,
                            outsideContext,
                            activityRef,
                            storedDirection
                        )
                    )
                    dayLayout.setOnClickListener(
                        SortOptionClickListener(
                            innerBindingLocal,
                            outsideContext,
                            storedSort,
                            activityRef,
                            storedDirection
                        )
                    )
                    byFile.setOnClickListener(
                        SortSizeClickListener(
                            innerBindingLocal,
                            outsideContext,
                            storedSort,
                            activityRef,
                            storedDirection
                        )
                    )
                    modifiedLayout.setOnClickListener(
                        SortOptionClick(
                            innerBindingLocal,
                            outsideContext,
                            storedSort,
                            activityRef,
                            storedDirection
                        )
                    )
                    forwardLayout.setOnClickListener(
                        RelockOrSortClickListener(
                            innerBindingLocal,
                            outsideContext,
                            storedDirection,
                            storedSort,
                            activityRef
                        )
                    )
                    backwardLayout.setOnClickListener(
                        RelockOrSortDescClickListener(
                            innerBindingLocal,
                            outsideContext,
                            storedDirection,
                            storedSort,
                            activityRef
                        )
                    )
                    // The done listener gets the dialog and both holders. Nothing in this method
                    // writes the holders back to preferences, so any saving or applying of the
                    // choice happens there.
                    okBtn.setOnClickListener(
                        OptionClickListener(
                            storedSort,
                            storedDirection,
                            activityRef,
                            builderBoxLocal,
                            outsideContext
                        )
                    )
                    cancelBtn.setOnClickListener(
                        object : View.OnClickListener {

                            override fun onClick(v: View?) {
                                // Cancel only dismisses the sheet. The holders are not written
                                // anywhere by this listener.
                                builderBoxLocal.dismiss()
                            }

                        }
                    )
                    // Clearing the window background leaves only the inflated layout's own
                    // background visible behind the sheet.
                    builderBoxLocal.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));

                    // Showing is skipped if the fragment was detached while the sheet was being
                    // built. This avoids showing a dialog for a fragment that is no longer added
                    // to its activity.
                    if (activityRef.isAdded) {
                        builderBoxLocal.show()
                    }
                }
                return
            }

        }
    }
}
