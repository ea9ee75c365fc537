/*
 * Holds an OkHttp Authenticator that always declines by returning null, so no authenticated retry
 * is made, and a logger that writes errors under the OMIDLIB tag.
 */
package app.omid

import android.util.Log
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

class OmidLogger : Authenticator {
    override fun authenticate(route: Route?, response: Response): Request? {
        return null
    }

    companion object {
        @JvmStatic
        fun logError(errorMsg: String?, e: Exception?) {
            Log.e("OMIDLIB", errorMsg, e)
        }
    }
}
