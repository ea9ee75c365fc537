/*
 * Provides unrelated top-level helpers: API-guarded trace sections, cursor and preference
 * extensions, a tolerant "%s" formatter and a view-tag setter. Each beginTraceSection call must be
 * paired with an endTraceSection call on the same thread.
 */
package ads

import android.content.Context
import android.database.Cursor
import android.os.Trace
import android.preference.PreferenceManager
import android.view.View
import android.os.Build
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.R
import java.util.logging.Level
import java.util.logging.Logger

/**
 * Trace.beginSection exists only from API 18, so older devices skip tracing.
 */
fun beginTraceSection(sectionName: String) {
    if (Build.VERSION.SDK_INT >= 18) {
        Trace.beginSection(sectionName)
    }
}

fun endTraceSection() {
    if (Build.VERSION.SDK_INT >= 18) {
        Trace.endSection()
    }
}

/*Extension functions*/
fun Cursor.getLongColumn(column: String) = getLong(getColumnIndexOrThrow(column))
/**
 * A missing column throws IllegalArgumentException, and a SQL NULL value becomes an empty string.
 */
fun Cursor.getStringColumn(column: String) = getString(getColumnIndexOrThrow(column)).orEmpty()
/**
 * Stores the flag under "isInterAdShow" in the default preferences; apply() writes in the
 * background.
 */
fun Context.setInterAdShown(shown: Boolean) = PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("isInterAdShow",shown).apply()

/**
 * Fills each "%s" in turn with the next argument. Extra arguments go in brackets and unused
 * placeholders stay as they are, so ("a %s b", 1, 2) gives "a 1 b [2]".
 */
fun lenientFormat(
    template: String?,
    vararg args: Any?,
): String {
    var template = template
    template = template?.toString() ?: "null"

    // turn every argument into a string, tolerating a throwing toString()
    @Suppress("UNCHECKED_CAST")
    val argStrings = args as Array<Any?>
    for (index in args.indices) {
        val arg = args[index]
        // The converted strings overwrite the slots of the caller's array.
        argStrings[index] = if (arg == null) {
            "null"
        } else {
            try {
                arg.toString()
            } catch (e: Exception) {
                val objectToString = arg.javaClass.name + '@' + Integer.toHexString(System.identityHashCode(arg))
                Logger.getLogger("com.google.common.base.Strings")
                    .log(Level.WARNING, "Exception during lenientFormat for $objectToString", e)
                "<" + objectToString + " threw " + e.javaClass.name + ">"
            }
        }
    }

    // start substituting the arguments into the '%s' placeholders
    val builder = java.lang.StringBuilder(template!!.length + 16 * args.size)
    var templateStart = 0
    var i = 0
    while (i < args.size) {
        val placeholderStart = template.indexOf("%s", templateStart)
        if (placeholderStart == -1) {
            break
        }
        builder.append(template, templateStart, placeholderStart)
        builder.append(args[i++])
        // Resumes after the two-character placeholder; in the example above, scanning continues
        // from index 4.
        templateStart = placeholderStart + 2
    }
    builder.append(template, templateStart, template.length)

    // if we run out of placeholders, append the extra args in square braces
    if (i < args.size) {
        builder.append(" [")
        builder.append(args[i++])
        while (i < args.size) {
            builder.append(", ")
            builder.append(args[i++])
        }
        builder.append(']')
    }
    return builder.toString()
}


fun View.setViewModelStoreOwner(owner: ViewModelStoreOwner?) {
    // Stores the owner under the lifecycle library's view-tree tag so that lookups from this view
    // find it.
    this.setTag(R.id.view_tree_view_model_store_owner, owner)
}
