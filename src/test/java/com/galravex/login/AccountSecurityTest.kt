/*
 * Drives the account-security screens through Robolectric against the local login server: password
 * change with the stored phone, the forgotten-password link, phone rebinding, real-name checks,
 * and the customer-service screens. Helpers add a server account, store it in LoginSp, and
 * complete the SMS step by reading the code the server recorded for a phone.
 */
package com.galravex.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galravex.lib.util.ProxyUtils
import com.galravex.login.bean.LoginBean
import com.galravex.login.sp.LoginSp
import com.galravex.login.view.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

class AccountSecurityTest : ServerTestBase() {
    /**
     * Adds account p1 with password old123 and stores its uid and phone, so the screens opened
     * next see a logged-in user with this phone.
     */
    private fun loginAs(phone: String) = server.add("p1", "old123", phone).also {
        LoginSp.setLogin(LoginBean(uid = it.uid, phone = phone))
    }

    /** Sends the code to the phone, submits it and returns the started SetNewTwoPasswordActivity intent. */
    private fun verify(a: Activity, phone: String): Intent {
        a.view<TextView>("tv_send_code").performClick()
        // Waits until the server has recorded a code for this phone, so the code typed next is the
        // real one.
        await { server.codes[phone] != null }
        a.view<EditText>("et_code").setText(server.codes[phone])
        a.view<Button>("btn_login").performClick()
        // A correct code closes this screen and starts the next one.
        await { a.isFinishing }
        val next = shadowOf(a).nextStartedActivity
        assertEquals(SetNewTwoPasswordActivity::class.java.name, next.component!!.className)
        return next
    }

    @Test
    fun changePasswordVerifiesTheStoredPhoneThenSetsTheNewPassword() {
        loginAs("13800000001")
        val a = Robolectric.buildActivity(ChangePasswordVerificationPhone::class.java).setup().get()
        // The stored phone is shown masked: 3 leading and 4 trailing digits kept.
        assertEquals("138****0001", a.view<TextView>("et_account").text.toString())
        // Opens the new-password screen with the intent produced by verification, which carries
        // the tmpToken.
        val set = Robolectric.buildActivity(SetNewTwoPasswordActivity::class.java, verify(a, "13800000001")).setup().get()
        set.view<EditText>("et_password").setText("new456")
        set.view<Button>("btn_submit").performClick()
        await { set.isFinishing }
        // The reset reached the server: p1's password is now new456.
        assertEquals("new456", server.accounts["p1"]!!.password)
    }

    @Test
    fun forgetPasswordLinkVerifiesTheTypedPhone() {
        server.add("p2", "old123", "13800000002")
        val login = Robolectric.buildActivity(PasswordLoginActivity::class.java).setup().get()
        login.view<View>("tv_forget_password").performClick()
        // Builds the find-password screen from the intent the login screen started, as tapping the
        // link would.
        val find = Robolectric.buildActivity(FindUserNamePhoneChangePwdActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
        find.view<EditText>("et_account").setText("13800000002")
        // A typed phone works here because this screen reads the input rather than the stored
        // number; verification must return a non-empty tmpToken.
        assertTrue(verify(find, "13800000002").getStringExtra("tmpToken")!!.isNotEmpty())
    }

    @Test
    fun changePhoneRefusesEmptyThenBindsTheNewNumber() {
        loginAs("13800000001")
        val a = Robolectric.buildActivity(ChangePhoneActivity::class.java).setup().get()
        a.view<Button>("btn_bind").performClick()
        // An empty phone shows the please_input_account prompt.
        assertEquals(a.getString(ProxyUtils.getString(a, "please_input_account")), ShadowToast.getTextOfLatestToast())
        a.view<EditText>("et_account").setText("13900000009")
        a.view<TextView>("tv_send_code").performClick()
        await { server.codes["13900000009"] != null }
        a.view<EditText>("et_code").setText("wrong")
        a.view<Button>("btn_bind").performClick()
        awaitToast("验证码错误")
        // A wrong code leaves the new phone unset in the "changephone" preferences.
        assertEquals("", a.getSharedPreferences("changephone", Context.MODE_PRIVATE).getString("phone", ""))
        a.view<EditText>("et_code").setText(server.codes["13900000009"])
        a.view<Button>("btn_bind").performClick()
        // With the right code, the new number is saved locally and on the server account.
        await { a.getSharedPreferences("changephone", Context.MODE_PRIVATE).getString("phone", "") == "13900000009" }
        assertEquals("13900000009", server.accounts["p1"]!!.phone)
    }

    @Test
    fun realNameShowsTheTextChecksTheNameAndStoresTheAgeStatus() {
        val a = Robolectric.buildActivity(RealNameActivity::class.java).setup().get()
        // The text loads asynchronously, so the test waits until it matches.
        await { a.view<TextView>("text").text.toString() == "根据防沉迷规定，游戏需实名认证，未成年人游戏时间受限。" }
        val bind = a.view<Button>("btn_bind")
        bind.performClick()
        // Clicking with empty fields shows the name prompt.
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast())
        // Advances the paused main looper by one second before the second click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        a.view<EditText>("et_account").setText("张三")
        a.view<EditText>("et_card").setText("110101199001011234")
        bind.performClick()
        // A passing check stores an age status of 2 in LoginSp.
        await { LoginSp.ageStatus == 2 }
    }

    @Test
    fun realNameBackLogsOutWhenOpenedWithLoginData() {
        val bean = LoginBean(uid = loginAs("13800000001").uid)
        // With a LoginBean under "data", pressing back clears the stored uid and finishes the
        // screen.
        val intent = Intent(RuntimeEnvironment.getApplication(), RealNameActivity::class.java).putExtra("data", bean)
        val a = Robolectric.buildActivity(RealNameActivity::class.java, intent).setup().get()
        a.view<View>("iv_back").performClick()
        assertEquals("", LoginSp.getUid())
        assertTrue(a.isFinishing)
    }

    @Test
    fun customerServiceListsTheChatServiceAndContactScreenCloses() {
        // Two JSON entries with title and content fields, the text format chatService holds.
        LoginSp.chatService = "[{\"title\":\"QQ\",\"content\":\"10001\"},{\"title\":\"电话\",\"content\":\"400-1\"}]"
        val rv = Robolectric.buildActivity(CustomerService::class.java).setup().get().view<RecyclerView>("recyclerview")
        // A RecyclerView creates no child views until it is measured and laid out, so the test
        // gives it an 800 by 800 pixel size.
        rv.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 800, 800)
        val rows = (0 until rv.childCount).map { i ->
            listOf("tv_title", "tv_content").joinToString(" ") { rv.getChildAt(i).findViewById<TextView>(ProxyUtils.getControl(rv.context, it)).text }
        }
        // Each row shows its title and its content, in list order.
        assertEquals(listOf("QQ 10001", "电话 400-1"), rows)
        val contact = Robolectric.buildActivity(ContactServiceActivity::class.java).setup().get()
        // The back view on this screen is named ivback, and clicking it finishes the screen.
        contact.view<View>("ivback").performClick()
        assertTrue(contact.isFinishing)
    }
}
