package app.locker.util

/**
 * The language codes the app is translated into; a device language outside this list falls back
 * to "en". "in" is the legacy code for Indonesian.
 */
object Languages {
    val codes = listOf(
        "ar", "bn", "zh", "fr", "de", "hi", "in", "it", "ms", "nl",
        "ru", "ko", "es", "tr", "uk", "pt", "th", "ja", "vi", "en"
    )
}
