package com.zennolix.applocker.lockapps.password.locker

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.WindowManagerGlobal
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import java.io.File
import java.time.Duration

/**
 * The host's part of starting the app as a phone would (README: "Start the app"): resolves the
 * launcher activity from the manifest, starts it, runs the main looper, follows each activity the
 * app starts, prints each activity and overlay window that opens, and saves what is on screen as
 * target/screen.png. Not a test: surefire runs it only when named with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
class StartApp {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var top: Activity? = null
        val windows = mutableSetOf<View>()
        val seconds = System.getProperty("start.seconds", "15").toLong()
        repeat(8) {
            val next = intent ?: return@repeat
            val type = Class.forName(next.component!!.className).asSubclass(Activity::class.java)
            println("activity: ${type.name}")
            top = Robolectric.buildActivity(type, next).setup().get()
            intent = null
            val end = System.nanoTime() + Duration.ofSeconds(seconds).toNanos()
            while (intent == null && System.nanoTime() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
                for (view in WindowManagerGlobal.getInstance().rootViewsForStart()) {
                    if (windows.add(view)) println("window: ${view.javaClass.name}")
                }
                intent = shadowOf(app).nextStartedActivity ?: shadowOf(top).nextStartedActivity
            }
        }
        val view = top!!.window.decorView
        val bitmap = Bitmap.createBitmap(maxOf(view.width, 1), maxOf(view.height, 1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen: target/screen.png")
    }

    private fun WindowManagerGlobal.rootViewsForStart(): List<View> =
        WindowManagerGlobal::class.java.getDeclaredField("mRoots").let { field ->
            field.isAccessible = true
            (field.get(this) as List<*>).mapNotNull { (it as android.view.ViewRootImpl).view }
        }
}
