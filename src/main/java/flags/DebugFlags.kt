package flags

/**
 * True while LockActivity is in the foreground; LockWindow then finishes the app's activities when
 * it closes.
 */
object DebugFlags {
    var enabled = false
}
