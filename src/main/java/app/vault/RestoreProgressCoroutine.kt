/*
 * Turns a zero-based index into a one-based progress count, so index 0 reports 1.
 */
package app.vault

fun restoreProgress(onProgress: (Int) -> Unit, i: Int) {
    onProgress(i + 1)
}
