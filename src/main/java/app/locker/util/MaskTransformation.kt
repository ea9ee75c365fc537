package app.locker.util

import android.text.method.PasswordTransformationMethod
import android.view.View

/**
 * Shows every PIN digit as a dot at once (the platform method shows the last digit for a moment).
 */
class MaskTransformation : PasswordTransformationMethod() {
    override fun getTransformation(source: CharSequence, view: View): CharSequence = MaskedText(source)

    private class MaskedText(private val source: CharSequence) : CharSequence {
        override val length: Int get() = source.length
        override fun get(index: Int): Char = '\u25CF'
        override fun subSequence(startIndex: Int, endIndex: Int): CharSequence =
            MaskedText(source.subSequence(startIndex, endIndex))
        override fun toString(): String = "\u25CF".repeat(length)
    }
}
