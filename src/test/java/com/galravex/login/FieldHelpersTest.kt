/*
 * Drives the login and register screens under Robolectric to check input filtering on the account
 * and code fields, when the register buttons turn on, the click debounce, the send-code countdown
 * and the SD-card folder task. Each test builds a screen with setupActivity and reaches its views
 * through the inherited view helper, which looks up ids by name. Checks that depend on time move
 * the main looper's clock forward with idle instead of sleeping.
 */
package com.galravex.login

import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.galravex.lib.util.deviceutils.SDCardUtilsRunnable
import com.galravex.login.util.setOnFastClickListener
import com.galravex.login.view.CodeLoginActivity
import com.galravex.login.view.CodeRegisterActivity
import com.galravex.login.view.PasswordRegisterActivity
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric.setupActivity
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

class FieldHelpersTest : ServerTestBase() {
    /**
     * Moves the main looper's clock ahead by ms and runs what was scheduled up to then, so delayed
     * callbacks fire without real waiting.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun codeLoginDropsSpacesAndCutsLengths() = with(setupActivity(CodeLoginActivity::class.java)) {
        val account = view<EditText>("et_account")
        // The space is dropped as it is entered: "ab c" is stored as "abc".
        account.setText("ab c")
        assertEquals("abc", account.text.toString())
        // Fifteen digits are cut to the first eleven.
        account.setText("123456789012345")
        assertEquals("12345678901", account.text.toString())
        // The code field keeps the first six of eight digits.
        view<EditText>("et_code").setText("12345678")
        assertEquals("123456", view<EditText>("et_code").text.toString())
    }

    @Test
    fun registerButtonsNeedEveryField() {
        with(setupActivity(CodeRegisterActivity::class.java)) {
            val button = view<Button>("btn_register")
            // The button stays off until both account and code hold text, and clearing the account
            // turns it off again, so the check reruns on every text change.
            assertFalse(button.isEnabled)
            view<EditText>("et_account").setText("13800000000")
            assertFalse(button.isEnabled)
            view<EditText>("et_code").setText("1234")
            assertTrue(button.isEnabled)
            view<EditText>("et_account").setText("")
            assertFalse(button.isEnabled)
        }
        with(setupActivity(PasswordRegisterActivity::class.java)) {
            val button = view<Button>("btn_register")
            // Before each field is filled at least one of the three is still empty, so the button
            // must be off; it turns on only after the third.
            for (field in listOf("et_account", "et_password", "et_again_password")) {
                assertFalse(button.isEnabled)
                view<EditText>(field).setText("abc123")
            }
            assertTrue(button.isEnabled)
        }
    }

    @Test
    fun fastSecondClickIsIgnored() {
        var clicks = 0
        val view = View(RuntimeEnvironment.getApplication())
        // Two clicks with no clock advance count once. After 600 ms of looper time a third click
        // counts, so the ignore window has ended by then.
        view.setOnFastClickListener { clicks++ }
        view.performClick()
        view.performClick()
        assertEquals(1, clicks)
        idle(600)
        view.performClick()
        assertEquals(2, clicks)
    }

    @Test
    fun sendCodeCountsDownSixtySeconds() = with(setupActivity(CodeRegisterActivity::class.java)) {
        val send = view<TextView>("tv_send_code")
        // The label before the click is kept so the test can check that it comes back after the
        // countdown.
        val text = send.text
        view<EditText>("et_account").setText("13800000000")
        send.performClick()
        // The code request goes over HTTP, so await pumps the looper until the view is disabled
        // and shows digits followed by "s".
        await { !send.isEnabled && send.text.matches(Regex("\\d+s")) }
        // The server's sms/send stores a six-digit code under the phone it was sent, which shows
        // the request carried the typed number.
        assertNotNull(server.codes["13800000000"])
        // After 60 000 ms of looper time the countdown is over: the view is enabled and shows its
        // first label again.
        idle(60_000)
        assertTrue(send.isEnabled)
        assertEquals(text, send.text)
    }

    @Test
    fun sdCardRunnableMakesTheSdkFolder() {
        // The test expects no GMSDK folder under Robolectric's external storage directory before
        // the task runs.
        val dir = File(Environment.getExternalStorageDirectory(), "GMSDK")
        assertFalse(dir.exists())
        // Running the task directly on the test thread must leave the folder there as a directory.
        SDCardUtilsRunnable.INSTANCE.run()
        assertTrue(dir.isDirectory)
    }
}
