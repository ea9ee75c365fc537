/*
 * This is the descending counterpart of the ascending listener, and it also serves two dialogs
 * chosen by constructor. From the settings popup it closes the popup, marks the first of three
 * option images, stores the screen-off relock choice, logs an event, relabels the settings row and
 * shows a toast. From the sort dialog it highlights the descending label, stores the descending
 * type in a holder shared with the other sort listeners and re-sorts the fragment's selectedMedia
 * in place by the key already chosen.
 */
package app.vault

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.Toast
import com.zennolix.applocker.lockapps.password.locker.R
import androidx.core.content.ContextCompat
import ads.AdsUtils
import kotlin.jvm.internal.Ref
import androidx.fragment.app.FragmentActivity
import app.ui.binding.SortDialogBinding

/**
 * Only the fields for the mode set by the chosen constructor are non-null; the other branch would
 * hit a !! on a null field.
 */
class RelockOrSortDescClickListener private constructor(
    private val mode: Int,
    private val popupWindow: PopupWindow? = null,
    private val firstImage: ImageView? = null,
    private val secondImage: ImageView? = null,
    private val thirdImage: ImageView? = null,
    private val owner: Any? = null,
    private val dialogBinding: SortDialogBinding? = null,
    private val activity: FragmentActivity? = null,
    private val sortingType: Ref.ObjectRef<String?>? = null,
    private val sorting: Ref.ObjectRef<String?>? = null
) : View.OnClickListener {

    constructor(
        popupWindow: PopupWindow,
        firstImage: ImageView,
        owner: SettingsFragment,
        secondImage: ImageView,
        thirdImage: ImageView
    ) : this(
        0,
        popupWindow = popupWindow,
        firstImage = firstImage,
        secondImage = secondImage,
        thirdImage = thirdImage,
        owner = owner
    )

    constructor(
        dialogBinding: SortDialogBinding,
        activity: FragmentActivity,
        sortingType: Ref.ObjectRef<String?>,
        sorting: Ref.ObjectRef<String?>,
        owner: VaultFragment
    ) : this(
        1,
        dialogBinding = dialogBinding,
        activity = activity,
        sortingType = sortingType,
        sorting = sorting,
        owner = owner
    )

    override fun onClick(p0: View) {
        // The value 0 comes only from the SettingsFragment constructor and 1 only from the
        // VaultFragment one.
        when (mode) {
            // Relock "after screen off" picked in the settings popup
            0 -> {
                popupWindow!!.dismiss()

                (owner as SettingsFragment).also {
                    firstImage!!
                        .setImageDrawable(ContextCompat.getDrawable(it.activity!!, R.drawable.selected_lang))
                    secondImage!!
                        .setImageDrawable(ContextCompat.getDrawable(it.activity!!, R.drawable.unselected_lang))
                    thirdImage!!
                        .setImageDrawable(ContextCompat.getDrawable(it.activity!!, R.drawable.unselected_lang))
                    val context = it.requireContext().applicationContext
                    // The same RELOCK_SETTING key is written by the ascending listener with
                    // AFTER_EXIT, so whichever option was tapped last decides the stored value.
                    context.getSharedPreferences(context.getString(R.string.prefs_locker), Context.MODE_PRIVATE)
                        .edit().putString("RELOCK_SETTING", "AFTER_SCREEN_OFF").apply()

                    if (it.activity != null) {
                        AdsUtils.logFirebaseEvent(it.activity!!, "relock_setting_complete")
                    }
                    it.binding.tvRelock
                        .setText(it.getString(R.string.after_screen_off))
                }
                // The toast casts owner again instead of using the also block's it; both refer to
                // the same SettingsFragment.
                Toast.makeText(
                    (owner as SettingsFragment).activity,
                    owner.getString(R.string.relock_setting_saved_successfully),
                    Toast.LENGTH_SHORT
                ).show()
            }

            // Descending order picked in the sort dialog
            else -> {
                // The local owner shadows the field with its cast type for the rest of this
                // branch.
                val owner = owner as VaultFragment

                dialogBinding!!.tvDescending.setTextColor(ContextCompat.getColor(activity!!, R.color.white))
                dialogBinding.tvAscending.setTextColor(
                    ContextCompat.getColor(activity, R.color.text_light_2)
                )
                // Later changes of the sort key read this value to pick a direction, as
                // SortSizeClickListener does.
                sortingType!!.element = "SORTING_TYPE_DESCENDING"
                // The branch order differs from the ascending listener, but each key still maps to
                // one comparator. A null or unknown key sorts nothing, and lists with fewer than
                // two items skip the date, size and modified sorts. For example, SORTING_SIZE with
                // five items uses VaultSizeComparator2, the same comparator the size listener uses
                // for the descending direction.
                when (sorting!!.element) {
                    "SORTING_DATE" -> if (owner.selectedMedia.size > 1) {
                        owner.selectedMedia.sortWith(DateAddedDescComparator())
                    }

                    "SORTING_NAME" -> owner.selectedMedia.sortWith(
                        FolderNameDescComparator(String.CASE_INSENSITIVE_ORDER)
                    )

                    "SORTING_SIZE" -> if (owner.selectedMedia.size > 1) {
                        owner.selectedMedia.sortWith(VaultSizeComparator2<Any>())
                    }

                    "SORTING_MODIFIED" -> if (owner.selectedMedia.size > 1) {
                        owner.selectedMedia.sortWith(ModifiedDescComparator())
                    }
                }
            }
        }
    }
}
