/*
 * Click handler for the last-modified option in the sort dialog. It highlights that option, dims
 * the others, and stores SORTING_MODIFIED in the sorting reference. It relabels the direction
 * choices as old-to-new and new-to-old, then re-sorts the fragment's selected media at once.
 */
package app.vault

import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.ui.binding.SortDialogBinding
import com.zennolix.applocker.lockapps.password.locker.R
import kotlin.jvm.internal.Ref

class SortOptionClick(
    private val dialogBinding: SortDialogBinding,
    private val context: FragmentActivity,
    private val sorting: Ref.ObjectRef<String?>,
    private val fragment: VaultFragment,
    private val sortingType: Ref.ObjectRef<String?>
) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialogBinding.tvLastModified.setTextColor(ContextCompat.getColor(context, R.color.white))
        dialogBinding.tvDate.setTextColor(ContextCompat.getColor(context, R.color.text_light_2))
        dialogBinding.tvFileSize.setTextColor(ContextCompat.getColor(context, R.color.text_light_2))
        dialogBinding.tvName.setTextColor(ContextCompat.getColor(context, R.color.text_light_2))
        sorting.element = "SORTING_MODIFIED"
        dialogBinding.tvAscending.text = fragment.getString(R.string.from_old_to_new)
        dialogBinding.tvDescending.text = fragment.getString(R.string.from_new_to_old)
        // Only the exact SORTING_TYPE_ASCENDING value sorts ascending; any other value, null
        // included, sorts descending. Lists of zero or one item are left as they are.
        if (sortingType.element == "SORTING_TYPE_ASCENDING") {
            if (fragment.selectedMedia.size > 1) fragment.selectedMedia.sortWith(
                ModifiedAscComparator()
            )
        } else {
            if (fragment.selectedMedia.size > 1) fragment.selectedMedia.sortWith(
                ModifiedDescComparator()
            )
        }
    }

}
