/*
 * Closes the pattern lock window whenever it is invoked, if the service still holds a reference to
 * it.
 */
package com.zennolix.applocker.lockapps.password.locker.service

import android.content.Context

object LockScreenRefresher : (Context) -> Unit {
    override fun invoke(context: Context) {
        LockScreenService.Companion.patternWindowRef?.get()?.closeWindow()
    }
}
