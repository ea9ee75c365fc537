package app.window

import android.content.Context
import android.view.KeyEvent
import android.widget.FrameLayout
import app.locker.util.BackPressHandler

/**
 * The view a window added straight to the WindowManager is built on: it holds the window's
 * content and routes the Back key, which no activity handles there, to goHome and then to
 * backPressEvent. isSystemUi marks a window that guards the Recents screen; Back does not leave it.
 */
open class BaseWindow(context: Context) : FrameLayout(context) {
    var backPressEvent: BackPressHandler? = null
    var isSystemUi = false

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.action == KeyEvent.ACTION_UP) {
                if (!isSystemUi) goHome()
                backPressEvent?.onBackPressed()
            }
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    open fun goHome() {
    }
}
