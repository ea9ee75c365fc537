package app.locker.util

/**
 * The yearly plan's price label ("<currency> <amount>"), set once billing reports prices; empty
 * until then.
 */
object StringHolder {
    var value = ""
}
