package app.omid

import android.util.Log
import http.AuthHandler
import http.HttpRequest
import http.HttpResponse
import http.HttpRoute

class OmidLogger : AuthHandler {
    override fun authenticate(route: HttpRoute?, response: HttpResponse): HttpRequest? {
        // Always returns null, so no request is built in answer to a challenge.
        return null
    }

    companion object {
        @JvmStatic
        fun logError(errorMsg: String?, e: Exception?) {
            Log.e("OMIDLIB", errorMsg, e)
        }
    }
}
