/*
 * Static helpers callable from Java: an integer offset formula, a boolean read from a named
 * SharedPreferences file behind Kotlin null checks, and a one-entry mutable map.
 */
package app.database

import android.content.Context
import kotlin.jvm.internal.Intrinsics

object PrefsHelper {
    @JvmStatic
    fun computeOffset(pos: Int, clusterIndex: Int, position: Int, value: Int): Int {
        // Division runs first and truncates. With pos 7, clusterIndex 2, position 3 and value 1, 7
        // / 2 = 3, then 3 * 3 + 1 = 10. A clusterIndex of zero throws ArithmeticException.
        return pos / clusterIndex * position + value

    }

    @JvmStatic
    fun getPrefBoolean(
        context: Context,
        nameRes: Int,
        mode: Int,
        expression: String,
        checkedValue: String?,
        parameterName: String,
        key: String,
        defaultValue: Boolean
    ): Boolean {
        val name = context.getString(nameRes)
        val prefs = context.getSharedPreferences(name, mode)
        // Shared null checks for the preferences object and the caller's argument
        Intrinsics.checkNotNullExpressionValue(prefs, expression)
        // A null checkedValue throws here, before the key is read; parameterName only names it in
        // the error.
        Intrinsics.checkNotNullParameter(checkedValue, parameterName)
        return prefs.getBoolean(key, defaultValue)
    }

    @JvmStatic
    fun singletonMap(key: String, value: String): HashMap<String, String> {
        val map = HashMap<String, String>()
        map[key] = value
        return map
    }
}
