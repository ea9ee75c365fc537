package app.locker.util

import android.app.Application
import android.content.Context
import com.zennolix.applocker.lockapps.password.locker.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import com.zennolix.applocker.lockapps.password.locker.ui.freshAppState
import org.junit.Before

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SharedCoreTest {
    private val context: Application = RuntimeEnvironment.getApplication()
    private val prefs by lazy { PrefsHelper.getInstance(context) }

    private fun relock(setting: String) =
        context.getSharedPreferences(context.getString(R.string.prefs_locker), Context.MODE_PRIVATE)
            .edit().putString("RELOCK_SETTING", setting).commit()

    @Before
    fun freshState() = freshAppState()

    @Test
    fun stringListPrefsComeBackAsAListThatCanGrow() {
        assertEquals(emptyList<String>(), prefs.getStringList("AFTER_SCREEN_OFF_LIST"))
        prefs.putStringList("AFTER_SCREEN_OFF_LIST", listOf("com.a", "com.b"))
        val list = prefs.getStringList("AFTER_SCREEN_OFF_LIST")!!
        list.add("com.c")
        prefs.putStringList("AFTER_SCREEN_OFF_LIST", list)
        assertEquals(listOf("com.a", "com.b", "com.c"), prefs.getStringList("AFTER_SCREEN_OFF_LIST"))
    }

    @Test
    fun appsUnlockedSinceScreenOffStayOpenUntilTheListIsCleared() {
        relock("AFTER_SCREEN_OFF")
        prefs.putStringList("AFTER_SCREEN_OFF_LIST", listOf("com.chat"))
        assertTrue(shouldLockApp(context, "com.chat"))
        assertFalse(shouldLockApp(context, "com.bank"))
        prefs.putStringList("AFTER_SCREEN_OFF_LIST", emptyList())
        assertFalse(shouldLockApp(context, "com.chat"))
    }

    @Test
    fun customTimeKeepsAnAppOpenOnlyWithinItsGracePeriod() {
        relock("CUSTOM_TIME")
        recordCustomTimerStart(context, "com.chat")
        prefs.putLong("CUSTOM_TIME_LONG", 60_000L)
        assertTrue(shouldLockApp(context, "com.chat"))
        assertFalse(shouldLockApp(context, "com.bank"))
        prefs.putLong("CUSTOM_TIME_LONG", 0L)
        assertFalse(shouldLockApp(context, "com.chat"))
    }

    @Test
    fun otherRelockSettingsGiveNoGracePeriod() {
        prefs.putStringList("AFTER_SCREEN_OFF_LIST", listOf("com.chat"))
        relock("AFTER_EXIT")
        assertFalse(shouldLockApp(context, "com.chat"))
    }
}
