/*
 * Keeps a permission tutorial's illustration, description and button text in step with the
 * selected pager page, choosing text by device brand. On selection, the activity's brand picks
 * either the Oppo strings or the shared Huawei/Honor strings; both sets use the same three images.
 * Description strings hold HTML and are parsed in compact mode on API 24 and up, with the
 * deprecated single-argument parser below that. Scroll and scroll-state callbacks are left empty,
 * so views change only in onPageSelected.
 */
package app.listeners

import android.os.Build
import android.text.Html
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.ui.activities.PermissionTutorialActivity

class PermissionTutorialPageListener(private val activity: PermissionTutorialActivity) : ViewPager.OnPageChangeListener {
    /**
     * Scroll offsets are unused; the views do not change while a page is being dragged.
     */
    override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {}

    override fun onPageSelected(position: Int) {
        when {
            // The brand match ignores case, so OPPO and oppo both take this branch. A brand
            // matching no case, or a position other than 0 to 2, leaves the views as they are.
            activity.brand.equals("oppo", true) -> {
                when (position) {
                    0 -> {
                        // Page 0 uses the same image in both brand branches; only the string
                        // resources differ.
                        activity.binding.illustration.setImageDrawable(
                            ContextCompat.getDrawable(
                                activity,
                                R.drawable.ic_one_
                            )
                        )
                        // Build.VERSION_CODES.N is API 24, the first level with the two-argument
                        // fromHtml and FROM_HTML_MODE_COMPACT.
                        activity.binding.descriptionText.text =
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(
                                activity.getString(R.string.oppo_one_text),
                                Html.FROM_HTML_MODE_COMPACT
                            ) else @Suppress("DEPRECATION")
                            Html.fromHtml(activity.getString(R.string.oppo_one_text))

                        // Pages 0 and 1 label the button next; every page sets the label, so
                        // paging back from page 2 restores it.
                        activity.binding.nextButton.text = activity.getString(R.string.next)
                    }

                    1 -> {

                        activity.binding.illustration.setImageDrawable(
                            ContextCompat.getDrawable(
                                activity,
                                R.drawable.ic_two_o
                            )
                        )
                        activity.binding.descriptionText.text =
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(
                                activity.getString(R.string.oppo_two_text),
                                Html.FROM_HTML_MODE_COMPACT
                            ) else @Suppress("DEPRECATION")
                            Html.fromHtml(activity.getString(R.string.oppo_two_text))

                        activity.binding.nextButton.text = activity.getString(R.string.next)
                    }

                    2 -> {

                        activity.binding.illustration.setImageDrawable(
                            ContextCompat.getDrawable(
                                activity,
                                R.drawable.ic_three_e
                            )
                        )
                        activity.binding.descriptionText.text =
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(
                                activity.getString(R.string.oppo_three_text),
                                Html.FROM_HTML_MODE_COMPACT
                            ) else @Suppress("DEPRECATION")
                            Html.fromHtml(activity.getString(R.string.oppo_three_text))

                        // The last page switches the button label to go_to_set.
                        activity.binding.nextButton.text = activity.getString(R.string.go_to_set)
                    }
                }
            }

            // Huawei and Honor share one set of honor strings, each matched ignoring case.
            activity.brand.equals("huawei", true) ||
                    activity.brand.equals("honor", true) -> {
                when (position) {
                    0 -> {
                        activity.binding.illustration.setImageDrawable(
                            ContextCompat.getDrawable(
                                activity,
                                R.drawable.ic_one_
                            )
                        )
                        // Parsed the same way as the Oppo text, using honor_one_text.
                        activity.binding.descriptionText.text =
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(
                                activity.getString(R.string.honor_one_text),
                                Html.FROM_HTML_MODE_COMPACT
                            ) else @Suppress("DEPRECATION")
                            Html.fromHtml(activity.getString(R.string.honor_one_text))

                        activity.binding.nextButton.text = activity.getString(R.string.next)
                    }

                    1 -> {

                        activity.binding.illustration.setImageDrawable(
                            ContextCompat.getDrawable(
                                activity,
                                R.drawable.ic_two_o
                            )
                        )
                        activity.binding.descriptionText.text =
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(
                                activity.getString(R.string.honor_two_text),
                                Html.FROM_HTML_MODE_COMPACT
                            ) else @Suppress("DEPRECATION")
                            Html.fromHtml(activity.getString(R.string.honor_two_text))

                        activity.binding.nextButton.text = activity.getString(R.string.next)
                    }

                    2 -> {

                        activity.binding.illustration.setImageDrawable(
                            ContextCompat.getDrawable(
                                activity,
                                R.drawable.ic_three_e
                            )
                        )
                        activity.binding.descriptionText.text =
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(
                                activity.getString(R.string.honor_three_text),
                                Html.FROM_HTML_MODE_COMPACT
                            ) else @Suppress("DEPRECATION")
                            Html.fromHtml(activity.getString(R.string.honor_three_text))

                        // Page 2 of this branch also ends with the go_to_set label.
                        activity.binding.nextButton.text = activity.getString(R.string.go_to_set)
                    }
                }

            }
        }

    }

    /**
     * Pager state changes (idle, dragging, settling) are ignored.
     */
    override fun onPageScrollStateChanged(p0: Int) {
    }
}
