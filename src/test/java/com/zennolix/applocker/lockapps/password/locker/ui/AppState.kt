package com.zennolix.applocker.lockapps.password.locker.ui

import app.locker.util.PrefsHelper
import com.zennolix.applocker.lockapps.password.locker.ui.bottomSheets.MainPermissionBottomSheet
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import remoteconfig.RemoteFlagHelper
import kotlin.concurrent.thread

/**
 * A fresh process: PrefsHelper drops the previous test's application, and Remote Config holds no
 * defaults until a splash sets them (so no ad placement is on).
 */
fun freshAppState() {
    PrefsHelper::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    FirebaseRemoteConfig.getInstance().setDefaultsAsync(emptyMap())
    RemoteFlagHelper.defaultValues = emptyMap()
    MainPermissionBottomSheet.instance = null
}

/** Runs a DAO call off the main thread, where Room allows it. */
fun <T> offMain(block: () -> T): T {
    var result: Result<T>? = null
    thread { result = runCatching(block) }.join()
    return result!!.getOrThrow()
}
