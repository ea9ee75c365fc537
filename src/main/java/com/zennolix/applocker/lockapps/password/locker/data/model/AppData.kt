/*
 * Serializable record of an app's name, package, category and lock flags.
 */
package com.zennolix.applocker.lockapps.password.locker.data.model

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class AppData(
    val id: Long = 0,
    val name: String,
    val packageName: String,
    val category: String,
    var isLocked: Boolean,
    var isSystemApp: Boolean,
    var isRecommendedApp:Boolean,
    var description:String,
): Serializable {
    /**
     * Body properties are outside equals, hashCode and copy; copies reset them to defaults.
     */
    var icon: Any? = null

    var isSelected = false

    var viewType: Int = 1

    var appCategory:String=""
}
