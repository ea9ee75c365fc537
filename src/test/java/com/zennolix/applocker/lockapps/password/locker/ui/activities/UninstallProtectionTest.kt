/*
 * Checks that UninstallProtectionActivity asks the system to add DeviceAdminListener as a device
 * admin, removes it again, and keeps the switch in step with the admin state. The test sets the
 * admin as active on the shadow DevicePolicyManager in place of the user's consent in the system
 * screen. Pausing and resuming the controller makes the screen read that state again.
 */
package com.zennolix.applocker.lockapps.password.locker.ui.activities

import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.os.Looper
import android.widget.Button
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.receiver.DeviceAdminListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import com.zennolix.applocker.lockapps.password.locker.ui.freshAppState
import org.junit.Before

/** Uninstall protection turns the device-admin receiver on and off. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class UninstallProtectionTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The component the system Intent must name; ComponentName equality compares package and
     * class.
     */
    private val admin = ComponentName(app, DeviceAdminListener::class.java)

    /**
     * The activate/deactivate button sits in a dialog that appears only after the main looper
     * runs. The looper is idled again after the click so its handling finishes before the caller
     * checks anything.
     */
    private fun activate() {
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btnActivateX)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Before
    fun freshState() = freshAppState()

    @Test
    fun turnOnAsksTheSystemAndTurnOffRemovesTheAdmin() {
        val controller = Robolectric.buildActivity(UninstallProtectionActivity::class.java).setup()
        val screen = controller.get()
        assertFalse(screen.binding.switchUninstallX.isChecked)

        screen.binding.turnOnLinearLayoutX.performClick()
        activate()
        val ask = shadowOf(screen).nextStartedActivity
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, ask.action)
        assertEquals(admin, ask.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, ComponentName::class.java))

        // The user allows it in the system screen; back on this screen the switch shows it.
        shadowOf(screen.devicePolicyManager).setActiveAdmin(admin)
        // The switch is refreshed on resume, so this pause and resume is what makes it show the
        // active admin.
        controller.pause().resume()
        assertTrue(screen.binding.switchUninstallX.isChecked)

        screen.binding.turnOnLinearLayoutX.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // With the admin active, the same dialog button reads Deactivate, and pressing it removes
        // the admin directly, with no system screen.
        assertEquals(app.getString(R.string.deactivate), ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btnActivateX)!!.text.toString())
        activate()
        assertFalse(screen.devicePolicyManager.isAdminActive(admin))
        assertFalse(screen.binding.switchUninstallX.isChecked)

        // The back arrow finishes the screen.
        screen.binding.ivBackX.performClick()
        assertTrue(screen.isFinishing)
    }
}
