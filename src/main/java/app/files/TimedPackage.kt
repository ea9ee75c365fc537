package app.files

/**
 * An app unlocked under the custom relock timer: when it was unlocked and its package name.
 */
data class TimedPackage(
    val time: Long,
    val packageName: String
)
