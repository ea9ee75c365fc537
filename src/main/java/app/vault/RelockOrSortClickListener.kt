/*
 * One click handler serves two dialogs, and the public constructor that built it decides which.
 * From the settings popup it closes the popup, marks the first of three option images, saves the
 * relock preference, logs an event, updates the settings label and shows a toast. From the vault
 * sort dialog it highlights the ascending label, stores the ascending type in a shared holder and
 * re-sorts the fragment's selectedMedia in place by the current key.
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
 * Each constructor fills only the fields its mode uses and leaves the rest null, so onClick must
 * take the branch that matches mode or a !! throws.
 */
class RelockOrSortClickListener private constructor(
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
        mode = 0,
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
    ) : this(1, dialogBinding = dialogBinding, activity = activity, sortingType = sortingType, sorting = sorting, owner = owner)

    override fun onClick(p0: View) {
        // Mode 0 comes only from the SettingsFragment constructor and mode 1 only from the
        // VaultFragment one, because the primary constructor is private.
        when (mode) {
            // Relock "after exit" picked in the settings popup
            0 -> {
                popupWindow!!.dismiss()

                val settings = owner as SettingsFragment
                // The fragment must still be attached, since activity!! and requireContext() throw
                // otherwise.
                firstImage!!.setImageDrawable(ContextCompat.getDrawable(settings.activity!!, R.drawable.selected_lang))
                secondImage!!.setImageDrawable(ContextCompat.getDrawable(settings.activity!!, R.drawable.unselected_lang))
                thirdImage!!.setImageDrawable(ContextCompat.getDrawable(settings.activity!!, R.drawable.unselected_lang))
                val context = settings.requireContext().applicationContext
                val sharedPreferences = context.getSharedPreferences(context.getString(R.string.prefs_locker), Context.MODE_PRIVATE)
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, so a read right after this already sees AFTER_EXIT.
                sharedPreferences.edit().putString("RELOCK_SETTING", "AFTER_EXIT").apply()

                if (settings.activity != null) {
                    AdsUtils.logFirebaseEvent(settings.activity!!, "relock_setting_complete")
                }
                val binding = settings.binding
                binding.tvRelock.setText(settings.getString(R.string.after_exit))

                Toast.makeText(
                    settings.activity,
                    settings.getString(R.string.relock_setting_saved_successfully),
                    Toast.LENGTH_SHORT
                ).show()
            }

            // Ascending order picked in the sort dialog
            else -> {
                val vaultFragment = owner as VaultFragment

                dialogBinding!!.tvAscending.setTextColor(ContextCompat.getColor(activity!!, R.color.white))

                dialogBinding!!.tvDescending.setTextColor(ContextCompat.getColor(activity, R.color.text_light_2))
                    // The type is written before sorting, and it stays in the shared holder so
                    // that SortSizeClickListener, which reads it when the size key is chosen,
                    // sorts in the same direction.
                    sortingType!!.element = "SORTING_TYPE_ASCENDING"
                    // A null or unknown key matches no branch and leaves the order unchanged. Only
                    // the name key sorts lists of any size; the others skip lists with fewer than
                    // two items, which are already in order. For example, the key SORTING_DATE
                    // with three items sorts them with DateAddedComparator.
                    when (sorting!!.element) {
                        "SORTING_NAME" -> vaultFragment.selectedMedia.sortWith(FolderNameAscComparator(String.CASE_INSENSITIVE_ORDER))

                        "SORTING_DATE" -> if (vaultFragment.selectedMedia.size > 1) {
                            vaultFragment.selectedMedia.sortWith(DateAddedComparator())
                        }

                        "SORTING_SIZE" -> if (vaultFragment.selectedMedia.size > 1) {
                            vaultFragment.selectedMedia.sortWith(SizeComparator())
                        }

                        "SORTING_MODIFIED" -> if (vaultFragment.selectedMedia.size > 1) {
                            vaultFragment.selectedMedia.sortWith(ModifiedAscComparator())
                        }

                    }
                }
        }

    }
}
