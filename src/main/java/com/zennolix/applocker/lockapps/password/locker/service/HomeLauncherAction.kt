package com.zennolix.applocker.lockapps.password.locker.service

import android.content.Context
import app.click.listeners.LockWindow

object HomeLauncherAction : (Context) -> Unit {
    override fun invoke(context: Context) {
        // A launcher coming to the front closes a lock window still open over the app left.
        if (LockWindow.isOpen) LockScreenService.Companion.patternWindowRef?.get()?.closeWindow()
    }
}
