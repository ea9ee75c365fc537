package app.click.listeners

import android.content.Context
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.FragmentActivity

/**
 * Loads resource resId at width × height through the given Glide request builder.
 */
fun loadSizedImage(width: Int, height: Int, requestBuilder: com.bumptech.glide.h_2, resId: Int) =
    requestBuilder.a(a6.h_2().h(width, height)).i(resId)

/**
 * Sets isChecked, then returns the activity's application context instead of the activity itself.
 */
fun SwitchCompat.applyCheckedAndGetContext(
    checked: Boolean,
    context: FragmentActivity,
    valueName: String,
    firstParamName: String,
    secondParamName: String
): Context {
    this.isChecked = checked
    return context.applicationContext
}
