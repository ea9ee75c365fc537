package app.listeners

import androidx.core.content.ContextCompat
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.ui.activities.LockActivity
import com.applovin.exoplayer2.ui.d_2
import com.applovin.impl.j2_2
import com.applovin.impl.qr
import com.applovin.impl.rg
import com.applovin.impl.sm
import com.applovin.impl.u9_2
import com.applovin.impl.sdk.j_2
import com.applovin.mediation.nativeAds.MaxNativeAdView
import media.MediaLoader
import tasks.PendingTask

// Shared runnable; `kind` selects which posted action runs on `target`.
class RunnableTask(private val target: Any, private val kind: Int) : Runnable {
    /**
     * `kind` picks the action, and `target` must be that kind's type or the cast throws.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val self = target as LockActivity
                // If patternBinding is null nothing happens. Otherwise the message reverts to the
                // grey "connect at least 4 dots" prompt.
                self.patternBinding?.messageText?.apply {
                    setTextColor(ContextCompat.getColor(self, R.color.txt_grey))
                    text = self.getString(R.string.connect_at_least_4_dots)
                }
            }

            // Kinds 1 to 8 only hand the target to a function of its own class.
            1 -> d_2.u(target as d_2)
            2 -> j2_2.i(target as j2_2)
            3 -> qr.b(target as qr)
            4 -> rg.s(target as rg)
            5 -> j_2.n(target as j_2)
            6 -> sm.e(target as sm)
            7 -> u9_2.I(target as u9_2)
            8 -> MaxNativeAdView.c(target as MaxNativeAdView)
            // Any kind not listed, including negatives, is treated as a PendingTask.
            9 -> ((target as MediaLoader)).onLoaded()
            else -> PendingTask.execute(target as PendingTask)
        }
    }
}
