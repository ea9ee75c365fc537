/*
 * Two small view helpers: one sizes a Glide request and gives it a placeholder, the other sets a
 * switch's checked state and returns the application context.
 */
package app.click.listeners

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.RequestOptions

/**
 * override fixes the target size at width by height, and resId is shown while the load is pending.
 */
fun <T> loadSizedImage(width: Int, height: Int, requestBuilder: RequestBuilder<T>, resId: Int) =
    requestBuilder.apply(RequestOptions().override(width, height)).placeholder(resId)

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
