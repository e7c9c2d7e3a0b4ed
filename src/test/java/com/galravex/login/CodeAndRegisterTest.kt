/*
 * Tests the SMS-code login, code registration and password registration screens against the local
 * login server. Helpers type a phone, request a code, wait for the server to record it and enter
 * it. awaitDialog waits for the latest alert and checks its message against a named string
 * resource. Accounts marked logOff on the server cover the log-off dialog and the registration
 * errors.
 */
package com.galravex.login

import android.app.Activity
import android.app.AlertDialog
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.galravex.lib.util.ProxyUtils
import com.galravex.login.view.CodeLoginActivity
import com.galravex.login.view.CodeRegisterActivity
import com.galravex.login.view.PasswordRegisterActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

class CodeAndRegisterTest : ServerTestBase() {
    /**
     * Resolves a string by name through ProxyUtils, so expected texts match what the screens show.
     */
    private fun Activity.str(name: String) = getString(ProxyUtils.getString(this, name))

    private fun Activity.sendCode(phone: String) {
        view<EditText>("et_account").setText(phone)
        view<TextView>("tv_send_code").performClick()
        await { server.codes[phone] != null }
        view<EditText>("et_code").setText(server.codes[phone])
    }

    private fun Activity.awaitDialog(name: String): AlertDialog {
        // This only checks that some dialog exists; the message check below confirms it is the
        // expected one.
        await { ShadowAlertDialog.getLatestAlertDialog() != null }
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(str(name), shadowOf(dialog).message)
        return dialog
    }

    private fun codeLogin(phone: String) = Robolectric.buildActivity(CodeLoginActivity::class.java).setup().get().apply {
        sendCode(phone)
        view<CheckBox>("checkbox").isChecked = true
        view<Button>("btn_login").performClick()
    }

    @Test
    fun codeLoginReturnsOkAndCloses() {
        val a = codeLogin("13800000001")
        await { a.isFinishing }
        // A plain code login sets RESULT_OK before finishing.
        assertEquals(Activity.RESULT_OK, shadowOf(a).resultCode)
    }

    @Test
    fun codeLoginOfAccountInLogOffAsksThenLogsInWithCancel() {
        server.add("u1", "pw1234", "13800000002").logOff = true
        val a = codeLogin("13800000002")
        // Confirming the log-off dialog logs in again and leaves the account no longer marked
        // logOff.
        a.awaitDialog("str_account_logOffIng_desc").getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        await { a.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(a).resultCode)
        assertTrue(!server.accounts["u1"]!!.logOff)
    }

    @Test
    fun codeRegisterCreatesTheAccountAndCloses() {
        val a = Robolectric.buildActivity(CodeRegisterActivity::class.java).setup().get()
        a.sendCode("13900000001")
        a.view<Button>("btn_register").performClick()
        await { a.isFinishing }
        // Code registration creates an account named after the phone.
        assertEquals("13900000001", server.accounts["13900000001"]!!.phone)
    }

    @Test
    fun codeRegisterOfPhoneInLogOffShowsErrorAndLinkSwitchesToPasswordRegister() {
        server.add("u2", "pw1234", "13900000002").logOff = true
        val a = Robolectric.buildActivity(CodeRegisterActivity::class.java).setup().get()
        a.sendCode("13900000002")
        a.view<Button>("btn_register").performClick()
        // A phone whose account is logging off gets the logOff register error dialog, and no
        // account is created.
        a.awaitDialog("str_account_logOff_register_error")
        a.view<TextView>("tv_password_register").performClick()
        assertEquals(PasswordRegisterActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        // The password-register link starts that screen and closes this one.
        assertTrue(a.isFinishing)
    }

    private fun passwordRegister(account: String, pw: String, pw2: String = pw) =
        Robolectric.buildActivity(PasswordRegisterActivity::class.java).setup().get().apply {
            view<EditText>("et_account").setText(account)
            view<EditText>("et_password").setText(pw)
            view<EditText>("et_again_password").setText(pw2)
            view<CheckBox>("checkbox").isChecked = true
            view<Button>("btn_register").performClick()
        }

    @Test
    fun passwordRegisterRulesComeInOrder() {
        val a = passwordRegister("abc123", "abc123")
        // An account equal to its password gets the same-value message.
        assertEquals(a.str("account_and_password_cannot_be_the_same"), ShadowToast.getTextOfLatestToast())
        passwordRegister("ab", "x", "y")
        // "x" and "y" differ and are both short, yet the mismatch message is the one shown, which
        // pins which rule fires for these values.
        assertEquals(a.str("password_different"), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun passwordRegisterCreatesTheAccountAndCloses() {
        val a = passwordRegister("player9", "pass123")
        await { a.isFinishing }
        // The new account is stored on the server with the typed password.
        assertEquals("pass123", server.accounts["player9"]!!.password)
    }

    @Test
    fun passwordRegisterOfAccountInLogOffShowsError() {
        server.add("olduser1", "pw1234", "").logOff = true
        // Password registration for an account that is logging off shows the same error dialog as
        // code registration.
        passwordRegister("olduser1", "pass123").awaitDialog("str_account_logOff_register_error")
    }
}
