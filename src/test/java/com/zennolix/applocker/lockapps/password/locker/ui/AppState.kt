package com.zennolix.applocker.lockapps.password.locker.ui

import app.locker.util.PrefsHelper
import kotlin.concurrent.thread

/** PrefsHelper keeps the first test's application; each test starts with a fresh one. */
fun resetPrefsHelper() {
    PrefsHelper::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
}

/** Runs a DAO call off the main thread, where Room allows it. */
fun <T> offMain(block: () -> T): T {
    var result: Result<T>? = null
    thread { result = runCatching(block) }.join()
    return result!!.getOrThrow()
}
