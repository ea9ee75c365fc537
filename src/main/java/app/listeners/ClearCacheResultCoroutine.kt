/*
 * Once the cache is cleared, this shows a short success toast and writes the given size into the
 * clear-data screen's cache label.
 */
package app.listeners

import android.widget.Toast
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.ui.activities.ClearDataActivity

suspend fun clearCacheResult(activity: ClearDataActivity, cacheSize: Long) {
    Toast.makeText(
        activity,
        activity.getString(R.string.cache_cleared_successfully),
        Toast.LENGTH_SHORT
    ).show()
    // The size is shown exactly as passed in, with no conversion to megabytes here.
    activity.binding.tvCacheSizeX.text = "Cache $cacheSize MB"
}
