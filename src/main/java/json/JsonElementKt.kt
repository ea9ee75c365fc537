package json

import oe.a0_2
import ye.h_2
import ye.r_2
import ye.u_2
import ye.y_2
import java.util.Collections

@JvmField
public val CONDITION_FALSE: Any = a0_2("CONDITION_FALSE")

/**
 * Creates a non-string primitive from the given number, or the null element if the given value is `null`.
 */
@Suppress("FunctionName")
public fun JsonPrimitive(number: Number?): y_2 = if (number == null) u_2.a_5 else r_2(number, false)

/**
 * Creates a string primitive from the given string, or the null element if the given string is `null`.
 */
@Suppress("FunctionName")
public fun JsonPrimitive(string: String?): y_2 = if (string == null) u_2.a_5 else r_2(string, true)

/**
 * Returns the boolean value of this primitive's content, ignoring case,
 * or `null` if the content is neither `true` nor `false`.
 */
public val y_2.booleanOrNull: Boolean?
    get() {
        // Content is read once, and matching ignores case, so "TRUE" gives true and "yes" gives
        // null.
        val c = a()
        return when {
            c.equals("true", ignoreCase = true) -> true
            c.equals("false", ignoreCase = true) -> false
            else -> null
        }
    }

/**
 * Returns the content of this primitive parsed as an int.
 * @throws [NumberFormatException] if the content is not a valid int
 */
public inline val y_2.int: Int get() = a().toInt()

/**
 * Returns this element as a primitive.
 * @throws [IllegalArgumentException] if the element is not a primitive
 */
public fun h_2.jsonPrimitive(): y_2 = this as? y_2 ?: throwNotJsonElement("JsonPrimitive")

public fun h_2.throwNotJsonElement(type: String): Nothing {
    // The message names the runtime class of the element, so a failed cast shows what was actually
    // found.
    throw IllegalArgumentException("Element ${this::class} is not a $type")
}

/**
 * Returns an immutable set containing only the given element.
 */
public fun <T> setOf(element: T): Set<T> = Collections.singleton(element)
