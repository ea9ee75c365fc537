package com.mbridge.msdk.activity

import android.content.Context
import android.util.Log
import androidx.fragment.app.FragmentActivity

object a_2 {
    // The name arguments only label the null checks on the returned application context
    @JvmStatic
    fun a(context: Context, valueName: String, parameterName: String): Context = context.applicationContext

    /**
     * Like a, but reads the context from a FragmentActivity; the name arguments are unused.
     */
    @JvmStatic
    fun b(activity: FragmentActivity, valueName: String, parameterName: String, otherParameterName: String): Context =
        activity.applicationContext

    /**
     * Logs what and hp joined with no separator.
     */
    @JvmStatic
    fun c(what: String, hp: String,tag:String) {
        Log.d(tag, what + hp)
    }
}
