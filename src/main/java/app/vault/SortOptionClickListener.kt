/*
 * Handles the date option in the sort dialog. It records SORTING_DATE in the shared name holder,
 * highlights the date label and dims the other three, relabels the direction options for dates,
 * and re-sorts the vault fragment's selectedMedia in place.
 */
package app.vault

import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.zennolix.applocker.lockapps.password.locker.R
import kotlin.jvm.internal.Ref

@Suppress("UNCHECKED_CAST")
class SortOptionClickListener(
    private val binding: app.ui.binding.SortDialogBinding,
    private val activity: FragmentActivity,
    private val nameRef: Ref.ObjectRef<String?>,
    private val fragment: VaultFragment,
    private val typeRef: Ref.ObjectRef<String?>
) : View.OnClickListener {

    override fun onClick(v: View) {
        // The Ref holders are shared with the code that built this listener, so this write is
        // visible there.
        nameRef.element = "SORTING_DATE"

        binding.tvDate.setTextColor(ContextCompat.getColor(activity, R.color.white))
        binding.tvName.setTextColor(ContextCompat.getColor(activity, R.color.text_light_2))
        binding.tvFileSize.setTextColor(ContextCompat.getColor(activity, R.color.text_light_2))
        binding.tvLastModified.setTextColor(ContextCompat.getColor(activity, R.color.text_light_2))

        binding.tvAscending.setText(fragment.getString(R.string.from_old_to_new))
        binding.tvDescending.setText(fragment.getString(R.string.from_new_to_old))

        // Any other direction, including null, takes the descending comparator; lists of zero or
        // one item stay unsorted.
        if (typeRef.element == "SORTING_TYPE_ASCENDING") {
            val list = fragment.selectedMedia
            if (list.size > 1) {
                list.sortWith(DateAddedComparator())
            }
        } else {
            val list = fragment.selectedMedia
            if (list.size > 1) {
                list.sortWith(DateAddedDescComparator())
            }
        }
    }
}
