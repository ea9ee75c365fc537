package app.update

import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener

object NoOpInstallListener : InstallStateUpdatedListener {
    /**
     * Install states are ignored.
     */
    override fun onStateUpdate(state: InstallState) {
        // මෙහි දී Play Update කිසිවක් සිදු නොකරයි.
    }
}
