/*
 * Handles two toggles chosen by c. For 0 it expands or collapses the fourth FAQ answer in
 * FaqActivity, swapping the arrow and text colours. For any other c it restarts fingerprint unlock
 * in LockActivity when a reset is pending. b is cast on each click, so it must match the branch.
 */
package app.listeners

import android.view.View
import android.view.animation.TranslateAnimation
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.service.LockScreenService
import com.zennolix.applocker.lockapps.password.locker.ui.activities.FaqActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.LockActivity
import app.click.listeners.UiTaskRunnable

class ToggleClickListener(private var b: AppCompatActivity,private var c: Int) : View.OnClickListener {
    override fun onClick(p0: View?) {
        when(c){
            0->{
                val a = b as FaqActivity
                if (a.binding.llAnswer4.visibility==View.GONE){
                    a.binding.ivArrow4.setImageDrawable(ContextCompat.getDrawable(a,R.drawable.up_arrow_01))
                    a.binding.tvQuestion4.setTextColor(ContextCompat.getColor(a,R.color.bottom_green))
                    a.binding.tv04.setTextColor(ContextCompat.getColor(a,R.color.bottom_green))
                    a.binding.llAnswer4.visibility= View.VISIBLE
                    val p = TranslateAnimation(
                        0.0f,
                        0.0f,
                        a.binding.llAnswer4.height.toFloat(),
                        0.0f
                    )
                    // With zero duration, the slide from llAnswer4's height to 0 ends at once, and
                    // fillAfter keeps that final zero offset applied.
                    p.duration = 0L
                    p.fillAfter = true
                    a.binding.llAnswer4.startAnimation(p)
                }else{
                    a.binding.tvQuestion4.setTextColor(ContextCompat.getColor(a,R.color.faq_regular_text))
                    a.binding.tv04.setTextColor(ContextCompat.getColor(a,R.color.faq_icon))
                    a.binding.ivArrow4.setImageDrawable(ContextCompat.getDrawable(a,R.drawable.arrow_drop_down_n))
                    a.binding.llAnswer4.visibility= View.GONE
                    val p = TranslateAnimation(
                        0.0f,
                        0.0f,
                        0.0f,
                        a.binding.llAnswer4.height.toFloat()
                    )
                    p.duration = 500L
                    a.binding.llAnswer4.startAnimation(p)
                }
            }
            else->{
                val a = b as LockActivity
                // Nothing happens unless LockScreenService.resetPending is set.
                if(LockScreenService.resetPending) {
                    a.activityBinding?.messageText?.text =
                        a.getString(R.string.please_place_finger_to_unlock)
                    a.activityBinding?.messageText?.visibility = View.VISIBLE
                    // Passing null removes every pending callback and message, so repeated taps
                    // leave just one delayed UiTaskRunnable, due 3000 ms after the latest tap.
                    a.fallbackHandler.removeCallbacksAndMessages(null)
                    a.fallbackHandler.postDelayed(
                        UiTaskRunnable(
                            a,
                            1
                        ), 3000L
                    )
                    // Fingerprint setup runs right away, after the delayed task has been
                    // scheduled.
                    a.setUpFingerprint()
                }
            }
        }

    }
}
