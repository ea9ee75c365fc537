/*
 * Runnable keyed by kind: kind 1 closes the target LockWindow, and any other kind does nothing.
 */
package app.database

import app.click.listeners.LockWindow

class ExclusiveTxRunnable(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            1 -> {
                val target = target as LockWindow
                target.closeWindow()
            }
        }
    }
}
