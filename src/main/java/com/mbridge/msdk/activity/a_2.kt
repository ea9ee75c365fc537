package com.mbridge.msdk.activity

import android.content.Context
import com.mbridge.msdk.foundation.tools.af_2
import m1.f_2

object a_2 {
    // The name arguments only label the null checks on the returned application context
    @JvmStatic
    fun a(context: Context, valueName: String, parameterName: String): Context = context.applicationContext

    /**
     * Like a, but reads the context from an f_2; the name arguments are unused.
     */
    @JvmStatic
    fun b(activity: f_2, valueName: String, parameterName: String, otherParameterName: String): Context =
        activity.applicationContext

    /**
     * Logs what and hp joined with no separator.
     */
    @JvmStatic
    fun c(what: String, hp: String,tag:String) {
        af_2.b(tag, what + hp)
    }
}
