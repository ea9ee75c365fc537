package app.listeners

import android.text.InputFilter
import android.text.Spanned

// Rejects input that is contained in the blocked character set
class SpecialCharInputFilter(s: String?) : InputFilter {
    override fun filter(
        sequence: CharSequence?,
        i: Int,
        i2: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        // The whole inserted text must match a substring of the set, so "#" is blocked but "a#"
        // passes. Null keeps the input, and "" drops it.
        return if (sequence == null || !"~#.,^|$%&*!".contains("" + sequence)) null else ""
    }
}
