/*
 * Checks the manifest and resources as Robolectric loads them. The launcher intent must resolve to
 * SplashActivity, and the six alias components must report the default enabled state, meaning no
 * runtime override is set.
 */
package com.zennolix.applocker.lockapps.password.locker

import android.app.Application
import android.content.pm.PackageManager
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ManifestTest {
    private val context: Application = RuntimeEnvironment.getApplication()

    @Test
    fun launcherOpensSplashAndCamouflageAliasesStartDisabled() {
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        assertEquals("$PACKAGE.ui.activities.SplashActivity", launch.component!!.className)
        // An alias switched through setComponentEnabledSetting would read enabled or disabled
        // here, not default.
        for (alias in listOf("calculator1", "calculator2", "calculator3", "compass1", "compass2", "compass3")) {
            val component = android.content.ComponentName(context, "com.domobile.applockwatcher.$alias")
            val state = context.packageManager.getComponentEnabledSetting(component)
            assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, state)
        }
        // Pins the string's value, so changing it breaks this test.
        assertEquals("prefs_locker", context.getString(R.string.prefs_locker))
    }

    private companion object {
        const val PACKAGE = "com.zennolix.applocker.lockapps.password.locker"
    }
}
