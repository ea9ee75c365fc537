/*
 * Starts looping video playback once a MediaPlayer reports it is prepared, on the owning
 * LockWindow's video view for type 0 or on a LockActivity's video view for any other type; the
 * target must match that cast.
 */
package app.click.listeners

import android.media.MediaPlayer
import com.zennolix.applocker.lockapps.password.locker.ui.activities.LockActivity

/**
 * Starts looping video playback once the media player is prepared
 */
internal class VideoPreparedListener(private val target: Any, private val type:Int) : MediaPlayer.OnPreparedListener {
    override fun onPrepared(mp: MediaPlayer) {
        when(type) {
            0 -> {
                val lockWindow = target as LockWindow
                mp.isLooping = true
                // A missing binding or video view on the window skips the start without an error.
                lockWindow.viewBinding?.viewVideo?.start()
            }
            else -> {
                val activity = target as LockActivity
                mp.isLooping = true
                activity.binding.videoView.start()
            }
        }
    }
}
