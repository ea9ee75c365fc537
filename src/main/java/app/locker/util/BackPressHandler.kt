package app.locker.util

/**
 * Receives the Back key of a window that has no activity (see app.window.BaseWindow).
 */
interface BackPressHandler {
    fun onBackPressed()
}
