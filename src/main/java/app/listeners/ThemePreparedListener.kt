/*
 * Once the theme preview's media is prepared, sets it to loop and starts the activity's video view
 * playing.
 */
package app.listeners

import android.media.MediaPlayer
import com.zennolix.applocker.lockapps.password.locker.ui.activities.ApplyThemeActivity

class ThemePreparedListener(private val activity: ApplyThemeActivity) :
    MediaPlayer.OnPreparedListener {
    override fun onPrepared(player: MediaPlayer) {
        player.isLooping = true
        activity.binding.viewVideo.start()
    }
}
