/*
 * Exercises FeedbackActivity's checks before sending, its image attachment and the mail Intent it
 * builds, then FaqActivity's links. Robolectric shadows record the Intents each screen starts.
 * receiveResult feeds back the answers from the picker and the mail app, so the whole flow runs
 * without any other app. The feedback test steps through rejected sends, the issue toggles,
 * picking an image and sending. It then removes the attachment and delivers the mail result that
 * closes the screen.
 */
package com.zennolix.applocker.lockapps.password.locker.ui.activities

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import com.zennolix.applocker.lockapps.password.locker.R
import java.io.File
import java.time.Duration
import java.util.zip.ZipFile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowToast
import com.zennolix.applocker.lockapps.password.locker.ui.freshAppState
import org.junit.Before
import com.zennolix.applocker.lockapps.password.locker.ui.waitFor

/** Feedback (issue toggles, message, image attachment zipped into the e-mail) and the FAQ's links. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class FeedbackTest {
    private val app = RuntimeEnvironment.getApplication()


    @Before
    fun freshState() = freshAppState()

    @Test
    fun feedbackSendsTheIssuesTheMessageAndTheZippedImage() {
        val screen = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        val b = screen.binding

        // Too short a message, then no issue chosen: nothing is sent.
        b.etMessage.setText("short")
        // "short" fails the length check; only the later toast, for a missing issue, is asserted.
        b.actionButton.performClick()
        b.etMessage.setText("The lock screen did not show")
        b.actionButton.performClick()
        // With a long enough message but no issue selected, a toast asks for one and no Intent is
        // started.
        assertEquals(app.getString(R.string.please_choose_one_item_to_submit), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(screen).nextStartedActivity)

        // filterAll is selected and filterLocked is pressed twice, so it ends unselected; the mail
        // body below is expected to name only the crashes issue.
        b.filterAll.performClick()
        b.filterLocked.performClick()
        b.filterLocked.performClick()
        // With no image attached, clearIcon starts a chooser for a result, and the chooser wraps
        // ACTION_GET_CONTENT.
        b.clearIcon.performClick()
        val pick = shadowOf(screen).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)?.action)
        // Only the file name inside the zip is checked, so these 300 bytes need not be a real
        // image.
        val image = File(app.filesDir, "screenshot.png").apply { writeBytes(ByteArray(300) { it.toByte() }) }
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image)))
        waitFor { screen.adapter.items.size == 1 }

        b.actionButton.performClick()
        // Sending starts a chooser around ACTION_SEND with finishRequestCode. The body opens with
        // "Type: " and the issue label, followed by the message on the next line. The stream is a
        // content Uri, and data.zip in the cache holds one entry named after the picked file.
        val mail = shadowOf(screen).nextStartedActivityForResult
        assertEquals(screen.finishRequestCode, mail.requestCode)
        val send = mail.intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val body = send.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(body, body.startsWith("Type: ${app.getString(R.string.crashes)}\nThe lock screen did not show"))
        assertEquals("content", send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)?.scheme)
        ZipFile(File(app.cacheDir, "data.zip")).use { zip -> assertEquals(listOf("screenshot.png"), zip.entries().toList().map { it.name }) }

        // The attachment's close icon takes it off the list again.
        waitFor { b.tagList.childCount == 1 }
        b.tagList.getChildAt(0).findViewById<View>(R.id.ivClose)!!.performClick()
        assertTrue(screen.adapter.items.isEmpty())
        assertEquals(View.VISIBLE, b.clearIcon.visibility)

        // Back from the mail app the screen closes with OK.
        shadowOf(screen).receiveResult(mail.intent, Activity.RESULT_OK, null)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun faqLinksOpenTheScreensOrReturnToSettings() {
        val faq = Robolectric.buildActivity(FaqActivity::class.java).setup().get()
        // container4 and container5 open their screens, and changePasswordLayout starts one with
        // pattern_change set to true.
        faq.binding.container4.performClick()
        assertEquals(UninstallProtectionActivity::class.java.name, shadowOf(faq).nextStartedActivity.component?.className)
        faq.binding.container5.performClick()
        assertEquals(SearchAppActivity::class.java.name, shadowOf(faq).nextStartedActivity.component?.className)
        faq.binding.changePasswordLayout.performClick()
        assertTrue(shadowOf(faq).nextStartedActivity.getBooleanExtra("pattern_change", false))

        // The fingerprint entry starts no screen: it puts FAQ_DATA set to "fingerprint" in the
        // result and finishes, leaving the caller to act on it.
        faq.binding.disableFingerprintLayout.performClick()
        assertEquals("fingerprint", shadowOf(faq).resultIntent.getStringExtra("FAQ_DATA"))
        assertTrue(faq.isFinishing)
    }
}
