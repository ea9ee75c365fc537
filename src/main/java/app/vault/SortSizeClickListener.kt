/*
 * Handles choosing size as the sort key. It highlights the size label, dims name, last modified
 * and date, relabels the direction options in size terms, records the key, and re-sorts
 * selectedMedia in the direction already held in sortingType.
 */
package app.vault

import android.view.View
import com.zennolix.applocker.lockapps.password.locker.R
import app.ui.binding.SortDialogBinding
import androidx.core.content.ContextCompat
import kotlin.jvm.internal.Ref
import androidx.fragment.app.FragmentActivity

class SortSizeClickListener(
    private val dialogBinding: SortDialogBinding,
    private val activity: FragmentActivity,
    private val sorting: Ref.ObjectRef<String?>,
    private val fragment: VaultFragment,
    private val sortingType: Ref.ObjectRef<String?>
) : View.OnClickListener {


    override fun onClick(p0: View) {
        val colorWhite = ContextCompat.getColor(activity, R.color.white)
        val colorLight2 = ContextCompat.getColor(activity, R.color.text_light_2)
            dialogBinding.tvFileSize
                .setTextColor(colorWhite)
            dialogBinding.tvName
                .setTextColor(colorLight2)
            dialogBinding.tvLastModified
                .setTextColor(colorLight2)
            dialogBinding.tvDate
                .setTextColor(colorLight2)

            // This is written to the shared holder so the ascending and descending listeners sort
            // by size afterwards.
            sorting.element = "SORTING_SIZE"

            dialogBinding.tvAscending.text = fragment.getString(R.string.from_small_to_large)
            dialogBinding.tvDescending.text = fragment.getString(R.string.from_large_to_small)

            // Only the exact string SORTING_TYPE_ASCENDING picks SizeComparator; null or any other
            // value, including the descending type, uses VaultSizeComparator2. Lists with fewer
            // than two items are left as they are.
            if (sortingType.element == "SORTING_TYPE_ASCENDING") {
                if (fragment.selectedMedia.size > 1) {
                    fragment.selectedMedia.sortWith(SizeComparator())
                }
            } else {
                if (fragment.selectedMedia.size > 1) {
                    fragment.selectedMedia.sortWith(VaultSizeComparator2<Any>())

                }
            }
        }

}
