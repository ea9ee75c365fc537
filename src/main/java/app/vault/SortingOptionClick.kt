/*
 * Click handler for the name option in the sort dialog. It records name as the sort key and
 * highlights that option while dimming date, size and last-modified. It relabels the direction
 * options as A–Z and Z–A, then re-sorts the vault's selected media straight away.
 */
package app.vault

import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.ui.binding.SortDialogBinding
import com.zennolix.applocker.lockapps.password.locker.R
import kotlin.jvm.internal.Ref

class SortingOptionClick(
    private val sortingRef: Ref.ObjectRef<String?>,
    private val dialogBinding: SortDialogBinding,
    private val activity: FragmentActivity,
    private val owner: VaultFragment,
    private val sortingTypeRef: Ref.ObjectRef<String?>
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The Ref holders are shared objects, so anyone holding the same Ref sees this choice
        // after the click.
        sortingRef.element = "SORTING_NAME"

        with(dialogBinding) {
            tvName.setTextColor(ContextCompat.getColor(activity, R.color.white))
            tvDate.setTextColor(ContextCompat.getColor(activity, R.color.text_light_2))
            tvFileSize.setTextColor(ContextCompat.getColor(activity, R.color.text_light_2))
            tvLastModified.setTextColor(ContextCompat.getColor(activity, R.color.text_light_2))
            tvAscending.text = owner.getString(R.string.from_a_to_z)
            tvDescending.text = owner.getString(R.string.from_z_to_a)
        }

        // Uses the direction already chosen. Any value other than "SORTING_TYPE_ASCENDING", null
        // included, takes the second comparator.
        if (sortingTypeRef.element == "SORTING_TYPE_ASCENDING") {
            owner.selectedMedia.sortWith(FolderNameComparator3<Any>(String.CASE_INSENSITIVE_ORDER))
        } else {
            owner.selectedMedia.sortWith(FolderNameComparator4<Any>(String.CASE_INSENSITIVE_ORDER))
        }
    }
}
