package remoteconfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Remote Config show flags of the ad placements.
 */
object RemoteFlagHelper {
    /** The Remote Config defaults the splash sets; the answer for a key Remote Config has no value for. */
    var defaultValues: Map<String, Any> = emptyMap()

    /** A placement without a flag key ("") is always enabled. */
    fun isEnabled(key: String): Boolean {
        if (key.isEmpty()) return true
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        return if (remoteConfig.getString(key).isNotEmpty()) remoteConfig.getBoolean(key)
        else defaultValues[key] as? Boolean ?: false
    }
}
