package app.update

import com.google.android.play.core.install.InstallState

object NoOpInstallListener : la.b_2 {
    /**
     * The cast still throws if state is not an InstallState.
     */
    override fun a(state: Any?) {
        // මෙහි දී Play Update කිසිවක් සිදු නොකරයි.
        (state as InstallState)
    }
}
