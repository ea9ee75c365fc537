package app.listeners

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import ads.logFirebaseEvent
import app.vault.ArrowDismissListener
import app.vault.OptionClickListener
import app.vault.RelockOrSortClickListener
import app.vault.RelockOrSortDescClickListener
import app.vault.SettingsFragment
import app.vault.VaultSliderFragment
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.ui.activities.ExpiryMediaActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.LockActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.OnBoardingActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.SelectLanguage
import com.zennolix.applocker.lockapps.password.locker.ui.activities.TransparentTutorialActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Shared click listener; `kind` selects which screen's handler runs on `target`.
class ClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    /**
     * Each `kind` expects `target` to be one type. A mismatched pair fails with a
     * ClassCastException at the cast, not at construction.
     */
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val self = target as ExpiryMediaActivity

                // The restore runs on the IO dispatcher. invokeOnCompletion fires after the job
                // completes, fails or is cancelled, so onRestoreCompleted always runs. It is not
                // dispatched back to the main thread.
                self.lifecycleScope.launch(Dispatchers.IO) {
                    RestoreMediaCoroutine(self).invokeSuspend()
                }.invokeOnCompletion(ExpiryMediaRestoreCallback(self))
            }

            1 -> {
                val self = target as LockActivity
                val view = v

                // During the countdown every key is ignored, including delete.
                if (self.countdownActive) return

                // In these modes a full 4-digit entry freezes the keypad. Any tap whose view id is
                // not the delete key R.id.keyRemoveX is dropped until the entry is handled elsewhere.
                if ((self.isCamouflageStarting || self.fromSetting || self.isPatternMode || self.forgotPassword) && self.passwordBinding?.pinView?.text?.length == 4 && view.id != R.id.keyRemoveX) {
                    return
                } else {
                    // In other modes a full entry is discarded before the new digit lands.
                    // Everything queued on identifyHandler is cancelled, then the message and
                    // field are cleared. For example, "1234" followed by a tap on a key leaves a
                    // single digit.
                    if (self.passwordBinding?.pinView?.text?.length == 4) {
                        self.identifyHandler.removeCallbacksAndMessages(null)
                    }
                    if (self.passwordBinding?.pinView?.text?.length == 4) {
                        self.passwordBinding?.messageText?.visibility = View.INVISIBLE
                        self.passwordBinding?.messageText?.text = ""
                        self.passwordBinding?.pinView?.setText("")

                    }


                    // Each key passes its button's label text to onDigitEntered. The digit entered
                    // is whatever the label shows, not a value fixed by the view id.
                    when (view.id) {
                        R.id.key0X -> {
                            self.onDigitEntered(
                                self.passwordBinding?.keyButton1?.text.toString()
                            )
                        }

                        R.id.key1X -> {
                            self.onDigitEntered(
                                self.passwordBinding?.keyButton2?.text.toString()
                            )
                        }

                        R.id.key2X -> {
                            self.onDigitEntered(
                                self.passwordBinding?.keyButton3?.text.toString()
                            )
                        }

                        R.id.key3X -> {
                            self.onDigitEntered(
                                self.passwordBinding?.keyButton4?.text.toString()
                            )
                        }

                        R.id.key4X -> {
                            self.onDigitEntered(
                                self.passwordBinding?.keyButton5?.text.toString()
                            )
                        }

                        R.id.key5X -> {
                            self.onDigitEntered(
                                self.passwordBinding?.keyButton6?.text.toString()
                            )
                        }

                        R.id.key6X -> {
                            self.onDigitEntered(
                                self.passwordBinding?.keyButton7?.text.toString()
                            )
                        }

                        R.id.key7X -> {
                            self.onDigitEntered(
                                self.passwordBinding?.keyButton8?.text.toString()
                            )
                        }

                        R.id.key8X -> {
                            self.onDigitEntered(
                                self.passwordBinding?.keyButton9?.text.toString()
                            )
                        }

                        R.id.key9X -> {
                            self.onDigitEntered(
                                self.passwordBinding?.keyButton10?.text.toString()
                            )
                        }

                        // Delete drops the last character. An empty entry stays empty, and the
                        // vibration happens either way.
                        R.id.keyRemoveX -> {
                            val pin = self.passwordBinding?.pinView?.text.toString()
                            if (pin.isNotEmpty()) {
                                self.passwordBinding?.pinView?.setText(pin.dropLast(1))
                            }
                            self.vibrateOnPin()
                        }
                    }
                }
            }

            2 -> {
                val dialog = target as androidx.appcompat.app.AlertDialog
                dialog.dismiss()
            }

            3 -> {
                val activity = target as OnBoardingActivity
                // Pages advance 0 to 1 to 2. The last page opens SelectLanguage and finishes, so
                // back does not return to onboarding. Any other page index does nothing.
                when (activity.binding.viewPager.currentItem) {
                    0 -> activity.binding.viewPager.currentItem = 1
                    1 -> activity.binding.viewPager.currentItem = 2
                    2 -> {
                        activity.startActivity(Intent(activity, SelectLanguage::class.java))
                        activity.finish()
                    }
                }
            }

            4 -> {
                val activity = target as TransparentTutorialActivity
                Log.d("clicktags", "init: btnConfirmX ")
                // The confirm click is logged before the activity finishes.
                activity.logFirebaseEvent("transparent_allow_permission_activity_confirm_button_clicked")
                activity.finish()
            }

            5 -> {
                val fragment = target as SettingsFragment
                fragment.activity?.logFirebaseEvent("relock_setting_started")

                // The arrow points up while the popup is open. ArrowDismissListener is attached
                // below to handle dismissal.
                fragment.binding.ivForwardRelockX.setImageDrawable(
                    ContextCompat.getDrawable(
                        fragment.activity!!,
                        R.drawable.up_arrow_01
                    )
                )
                val layoutInflater = fragment.activity
                    ?.getSystemService(Activity.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val popupView: View = layoutInflater.inflate(R.layout.relock_popup_layout, null)
                val afterExitLayout = popupView.findViewById<RelativeLayout>(R.id.rlAfterExit)
                val afterScreenOffLayout = popupView.findViewById<RelativeLayout>(R.id.rlAfterScreenOff)
                val customTimeLayout = popupView.findViewById<RelativeLayout>(R.id.rlCustomTime)

                val afterExitIV = popupView.findViewById<ImageView>(R.id.ivAfterExit)
                val afterScreenOffIV = popupView.findViewById<ImageView>(R.id.ivAfterScreenOff)
                val customTimeIV = popupView.findViewById<ImageView>(R.id.ivCustomTime)

                // Measuring with UNSPECIFIED gives measuredHeight before the window is shown. That
                // height later becomes the popup height.
                popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)

                // Creating the PopupWindow
                val popupWindow =
                    PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)

                val appContext = fragment.requireContext().applicationContext
                // Mode 0 is Context.MODE_PRIVATE.
                val sharedPreferences = appContext.getSharedPreferences(appContext.getString(R.string.prefs_locker), 0)
                // A missing or null value is treated as "", which selects the default row below.
                val relockSetting = sharedPreferences.getString("RELOCK_SETTING", "")
                    ?: ""
                // An empty setting highlights "after exit". Any non-empty value other than the two
                // known ones highlights the custom-time row.
                if (relockSetting.isNotEmpty()) {
                    if (relockSetting == "AFTER_EXIT") {
                        afterExitLayout.background = ContextCompat.getDrawable(fragment.activity!!, R.drawable.ic_lock_select_bg_m_)
                        afterScreenOffLayout.background = null
                        customTimeLayout.background = null
                        afterExitIV.setImageDrawable(
                            ContextCompat.getDrawable(
                                fragment.activity!!,
                                R.drawable.selected_lang
                            )
                        )
                    } else if (relockSetting == "AFTER_SCREEN_OFF") {
                        afterScreenOffLayout.background =
                            ContextCompat.getDrawable(fragment.activity!!, R.drawable.ic_lock_select_bg_m_)
                        afterExitLayout.background = null
                        customTimeLayout.background = null
                        afterScreenOffIV.setImageDrawable(
                            ContextCompat.getDrawable(
                                fragment.activity!!,
                                R.drawable.selected_lang
                            )
                        )
                    } else {
                        customTimeLayout.background = ContextCompat.getDrawable(fragment.activity!!, R.drawable.ic_lock_select_bg_m_)
                        afterExitLayout.background = null
                        afterScreenOffLayout.background = null
                        customTimeIV.setImageDrawable(
                            ContextCompat.getDrawable(
                                fragment.activity!!,
                                R.drawable.selected_lang
                            )
                        )
                    }
                } else {
                    afterExitLayout.background = ContextCompat.getDrawable(fragment.activity!!, R.drawable.ic_lock_select_bg_m_)
                    afterExitIV.setImageDrawable(
                        ContextCompat.getDrawable(
                            fragment.activity!!,
                            R.drawable.selected_lang
                        )
                    )
                }

                // Each row's listener gets the popup, the row's own icon, the fragment, then the
                // other two icons.
                afterExitLayout.setOnClickListener(
                    RelockOrSortClickListener(
                        popupWindow,
                        afterExitIV,
                        fragment,
                        afterScreenOffIV,
                        customTimeIV
                    )
                )
                afterScreenOffLayout.setOnClickListener(
                    RelockOrSortDescClickListener(
                        popupWindow,
                        afterScreenOffIV,
                        fragment,
                        afterExitIV,
                        customTimeIV
                    )
                )

                customTimeLayout.setOnClickListener(
                    OptionClickListener(
                        popupWindow,
                        customTimeIV,
                        fragment,
                        afterScreenOffIV,
                        afterExitIV
                    )
                )

                // Listen for the popup being dismissed
                popupWindow.setOnDismissListener(ArrowDismissListener(fragment))

                // Match the popup height to its measured content
                val yOffset = popupView.measuredHeight
                popupWindow.height = yOffset

                popupWindow.elevation = 5.0f

                popupWindow.isOutsideTouchable = true

                // Shift the dropdown to the left of the arrow
                val xOffset = (-165 * Resources.getSystem().displayMetrics.density).toInt()

                // Show PopupWindow below ImageView with the specified offsets
                popupWindow.showAsDropDown(fragment.binding.ivForwardRelockX, xOffset, 15)
            }

            6 -> {
                val fragment = target as VaultSliderFragment
                // Both bars follow topNavv's visibility. If they differ, bottomLayoutt is brought
                // into line on the next tap.
                if (fragment.topNav.visibility == View.VISIBLE) {
                    fragment.topNav.visibility = View.GONE
                    fragment.bottomLayout.visibility = View.GONE
                } else {
                    fragment.topNav.visibility = View.VISIBLE
                    fragment.bottomLayout.visibility = View.VISIBLE
                }
            }

        }
    }
}
