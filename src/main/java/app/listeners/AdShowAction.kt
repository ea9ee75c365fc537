package app.listeners

import app.locker.util.FileUtils

/**
 * Reads FileUtils.imageExtensions, discards the value and returns Unit.
 */
object AdShowAction : Function0<Unit> {
    override fun invoke(): Unit { FileUtils.imageExtensions }
}
