/*
 * Handles a click by kind, casting the owner to match: 0 toggles the second answer of a
 * FaqActivity open or closed, and any other value steps a LockActivity's pattern setup back so the
 * pattern is drawn again. If the owner does not match the kind, the cast throws
 * ClassCastException.
 */
package app.listeners

import android.view.View
import android.view.animation.TranslateAnimation
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.locker.util.PrefsHelper
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.ui.activities.FaqActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.LockActivity
import ads.AdsUtils

class FaqOrLockClickListener(val owner: AppCompatActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> { val activity = owner as FaqActivity
                // The answer's visibility is the toggle state: GONE means collapsed, so this
                // branch expands it with the up arrow and highlight colours.
                if (activity.binding.llAnswer2.visibility == View.GONE) {
                    activity.binding.ivArrow2.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.up_arrow_01))
                    activity.binding.tvQuestion2.setTextColor(ContextCompat.getColor(activity, R.color.bottom_green))
                    activity.binding.tv02.setTextColor(ContextCompat.getColor(activity, R.color.bottom_green))
                    activity.binding.llAnswer2.visibility = View.VISIBLE
                    val anim = TranslateAnimation(0f, 0f, activity.binding.llAnswer2.height.toFloat(), 0f) // from and to values
                    // A zero duration with fillAfter makes the slide from the view's height to 0
                    // end at once, so the answer appears in place.
                    anim.duration = 0
                    anim.fillAfter = true
                    activity.binding.llAnswer2.startAnimation(anim)
                } else {
                    activity.binding.tvQuestion2.setTextColor(ContextCompat.getColor(activity, R.color.faq_regular_text))
                    activity.binding.tv02.setTextColor(ContextCompat.getColor(activity, R.color.faq_icon))
                    activity.binding.ivArrow2.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.arrow_drop_down_n))
                    activity.binding.llAnswer2.visibility = View.GONE
                    val anim = TranslateAnimation(0f, 0f, 0f, activity.binding.llAnswer2.height.toFloat()) // from and to values
                    anim.duration = 500
                    activity.binding.llAnswer2.startAnimation(anim)
                }
            }
            else -> { val activity = owner as LockActivity
                // The event is logged only while the first-time pattern setup flag is false or
                // absent.
                if (!PrefsHelper.getInstance(activity).getBoolean("set_pattern_first_time_complete", false)) {
                    AdsUtils.logPrefixedEvent(activity, "redraw_pattern_reset", AdsUtils.showAds)
                }
                // The ?. chain skips the step change when progressBinding is null; isPendingLock
                // is set before setupPatternView rebuilds the pattern view.
                activity.progressBinding?.stepProgress?.previousStep()
                activity.isPendingLock = true
                activity.setupPatternView()
            }
        }
    }
}
