package app.vault

import android.view.View

class ShowProgressCoroutine(private val fragment: IntruderSelfieFragment) {

    /**
     * Touches a view, so it must run on the main thread.
     */
    fun run() {
        fragment.binding.progressView.visibility = View.VISIBLE
    }
}
