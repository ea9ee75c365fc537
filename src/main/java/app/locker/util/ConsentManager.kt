package app.locker.util

import android.app.Activity
import android.content.Context
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform

/**
 * The GDPR consent step (Google's User Messaging Platform): updates the consent information and
 * shows the consent form when the user's region requires one.
 */
class ConsentManager private constructor(context: Context) {
    val consentInformation: ConsentInformation = UserMessagingPlatform.getConsentInformation(context)

    interface ConsentCompleteListener {
        fun onConsentResult(isSuccess: Boolean)
    }

    /** Reports true once consent is settled (form shown and closed, or none needed), false on an error. */
    fun gatherConsent(activity: Activity, listener: ConsentCompleteListener) {
        consentInformation.requestConsentInfoUpdate(
            activity,
            ConsentRequestParameters.Builder().build(),
            {
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { formError ->
                    listener.onConsentResult(formError == null)
                }
            },
            { listener.onConsentResult(false) }
        )
    }

    companion object {
        @Volatile
        private var instance: ConsentManager? = null

        fun getInstance(context: Context): ConsentManager =
            instance ?: synchronized(this) {
                instance ?: ConsentManager(context.applicationContext).also { instance = it }
            }
    }
}
