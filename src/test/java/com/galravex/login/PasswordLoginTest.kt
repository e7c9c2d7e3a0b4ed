/*
 * Exercises the password login screen against the in-process login server: good and bad logins,
 * the log-off prompt, the saved-account drop-down, password visibility, the agreement link,
 * one-click login and the generated-account screen. Each test sets up server accounts or saved
 * rows first. open() then starts the screen from the package's launch intent, and login() fills
 * the fields, ticks the agreement box and taps the button. Server answers arrive off the main
 * thread, so results are waited for with await or awaitToast before asserting.
 */
package com.galravex.login

import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.method.*
import android.view.View
import android.view.ViewGroup
import android.widget.*
import androidx.recyclerview.widget.RecyclerView
import com.galravex.lib.network.net.HttpConstant
import com.galravex.lib.util.ProxyUtils
import com.galravex.login.db.DBManager
import com.galravex.login.db.entity.PasswordLoginAccountEntity
import com.galravex.login.sp.AccountSp
import com.galravex.login.sp.LoginSp
import com.galravex.login.view.*
import com.netease.nis.quicklogin.QuickLogin
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

class PasswordLoginTest : ServerTestBase() {
    /**
     * Set by open(); login, str and next all read it, so open() must run before them.
     */
    lateinit var activity: PasswordLoginActivity

    private fun open() {
        // This also checks that the package's launcher entry is this screen, not only that the
        // screen can be built.
        val launch = RuntimeEnvironment.getApplication().packageManager.getLaunchIntentForPackage("com.galravex.gamesdk")!!
        assertEquals(PasswordLoginActivity::class.java.name, launch.component!!.className)
        activity = Robolectric.buildActivity(PasswordLoginActivity::class.java, launch).setup().get()
    }

    private fun login(account: String, password: String) = with(activity) {
        view<EditText>("et_psw_login_account").setText(account)
        view<EditText>("et_psw_login_password").setText(password)
        // The agreement box has to be ticked, or the tap only shows a prompt toast and sends no
        // request.
        view<CheckBox>("checkbox").isChecked = true
        view<Button>("btn_psw_login").performClick()
    }

    /**
     * Looks up a string resource by name through ProxyUtils, so expected texts follow the app's
     * resources.
     */
    private fun str(name: String) = activity.getString(ProxyUtils.getString(activity, name))

    /**
     * Takes the next started-activity intent off Robolectric's record and fails unless it targets
     * cls.
     */
    private fun next(cls: Class<*>): Intent = shadowOf(activity).nextStartedActivity
        .also { assertEquals(cls.name, it.component!!.className) }

    /**
     * One second of looper time between attempts lets work delayed by the previous attempt run
     * before the next one starts.
     */
    private fun later() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    @Test
    fun goodPasswordLogsInSavesTheAccountAndCloses() {
        // Registers player1 with no phone, so login/password answers with a token and bindPhone 1.
        server.add("player1", "abc123", "")
        open()
        login("player1", "abc123")
        await { activity.isFinishing }
        // The account is written both to AccountSp and to the saved-account table; getAll()[0]
        // relies on it being the only row.
        assertEquals("player1", AccountSp.account)
        assertEquals("player1", DBManager.getInstance(activity).passwordLoginAccountDao().getAll()[0].account)
    }

    @Test
    fun withoutImeiOrOaidLogsInWithTheAndroidId() {
        server.add("player1", "abc123", "")
        val app = RuntimeEnvironment.getApplication()
        // login/password fails when device_id is empty, so reaching isFinishing shows the client
        // still sent an id after the IMEI was cleared. ANDROID_ID is given a value here for that
        // case.
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setImei(null)
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "android-1")
        open()
        login("player1", "abc123")
        await { activity.isFinishing }
    }

    @Test
    fun badPasswordEmptyAccountAndUntickedBoxToast() {
        server.add("player1", "abc123", "")
        open()
        login("player1", "wrong")
        // The server's failure message for a wrong password is shown as the toast text.
        awaitToast("账号或密码错误")
        later()
        // An empty account is refused before any request is sent, which is why the toast is
        // checked at once with no await.
        login("", "abc123")
        assertEquals(str("input_account"), ShadowToast.getTextOfLatestToast())
        later()
        activity.etAccount.setText("player1")
        // With the box unticked, the tap only shows a toast asking the user to accept the user
        // agreement.
        activity.view<CheckBox>("checkbox").isChecked = false
        activity.view<Button>("btn_psw_login").performClick()
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("请勾选同意《用户协议》"))
    }

    @Test
    fun logOffDialogOkLogsInAgainCancellingLogOff() {
        // logOff makes login/password answer with logOffing 1, and the screen then asks before
        // going on instead of closing.
        server.add("gone", "pw1", "").logOff = true
        open()
        login("gone", "pw1")
        await { ShadowAlertDialog.getLatestAlertDialog() != null }
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(str("str_account_logOffIng_desc"), shadowOf(dialog).message)
        assertFalse(activity.isFinishing)
        // The positive button logs in again. The server clears logOff only when is_cancel is "1",
        // so the last assertion shows the retry sent it.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        await { activity.isFinishing }
        assertFalse(server.accounts["gone"]!!.logOff)
    }

    @Test
    fun savedAccountsDropDownPicksAndDeletes() {
        val dao = DBManager.getInstance(RuntimeEnvironment.getApplication()).passwordLoginAccountDao()
        // Two saved rows; the screen fills in "new", the one saved later, and the list shows it
        // first.
        dao.save(PasswordLoginAccountEntity("old", "p1"))
        dao.save(PasswordLoginAccountEntity("new", "p2"))
        open()
        val toggle = activity.view<CheckBox>("cb_psw_login_account")
        assertEquals(View.VISIBLE, toggle.visibility)
        assertEquals("new", activity.etAccount.text.toString())
        assertEquals("p2", activity.etPassword.text.toString())
        // Ticking the toggle opens a popup whose content view holds the RecyclerView as its first
        // child.
        toggle.isChecked = true
        val list = (shadowOf(activity.application).latestPopupWindow.contentView as ViewGroup).getChildAt(0) as RecyclerView
        // Measures the list at an exact width of 600 with unbounded height and lays it out before
        // each lookup, so its rows exist as children after every change to the adapter.
        val row = { i: Int, name: String ->
            list.measure(600 or View.MeasureSpec.EXACTLY, 0)
            list.layout(0, 0, 600, 2000)
            list.getChildAt(i).findViewById<View>(ProxyUtils.getControl(activity, name))
        }
        assertEquals(listOf("new", "old"), (0..1).map { (row(it, "tv_psw_login_account") as TextView).text.toString() })
        // Picking a row fills both fields from it and closes the drop-down, which unticks the
        // toggle.
        row(1, "tv_psw_login_account").performClick()
        assertEquals("old", activity.etAccount.text.toString())
        assertEquals("p1", activity.etPassword.text.toString())
        assertFalse(toggle.isChecked)
        // The clear icon deletes the row from both the table and the adapter. The toggle stays
        // visible while a row remains and is hidden once none do.
        row(0, "iv_psw_login_clear").performClick()
        assertEquals(listOf("old"), dao.getAll().map { it.account })
        assertEquals(1, list.adapter!!.itemCount)
        assertEquals(View.VISIBLE, toggle.visibility)
        row(0, "iv_psw_login_clear").performClick()
        assertTrue(dao.getAll().isEmpty())
        assertEquals(0, list.adapter!!.itemCount)
        assertEquals(View.GONE, toggle.visibility)
    }

    @Test
    fun showPasswordTogglesTheTransformation() {
        open()
        val box = activity.view<CheckBox>("cb_show_password")
        // The password is masked at first. Ticking the box swaps in
        // HideReturnsTransformationMethod, which shows the text, and unticking masks it again.
        assertTrue(activity.etPassword.transformationMethod is PasswordTransformationMethod)
        box.isChecked = true
        assertTrue(activity.etPassword.transformationMethod is HideReturnsTransformationMethod)
        box.isChecked = false
        assertTrue(activity.etPassword.transformationMethod is PasswordTransformationMethod)
    }

    @Test
    fun userAgreementOpensTheFallbackElseTheSdkAddress() {
        open()
        val link = activity.view<TextView>("user_agreement")
        link.performClick()
        // While SDK_RESIGN_PRIVACY is empty, the link passes user_resign_privacy as
        // WebViewActivity's url extra; once it is set, the SDK address is passed instead.
        assertEquals(HttpConstant.user_resign_privacy, next(WebViewActivity::class.java).getStringExtra("url"))
        HttpConstant.SDK_RESIGN_PRIVACY = "https://sdk.example/resign"
        try {
            link.performClick()
            assertEquals("https://sdk.example/resign", next(WebViewActivity::class.java).getStringExtra("url"))
        } finally {
            HttpConstant.SDK_RESIGN_PRIVACY = ""
        }
    }

    @Test
    fun questionLinkLogsInWithTheCarrierNumber() {
        // yidun/init returns this switch value, and the question link becomes visible once that
        // answer has arrived.
        server.yidunSwitch = 1
        open()
        await { activity.tvQuestion.visibility == View.VISIBLE }
        // With no mobileNumber set, one-click login fails, and the screen shows a toast asking for
        // mobile data to be turned on.
        activity.tvQuestion.performClick()
        awaitToast("使用一键登录功能请先打开流量开关")
        // login/onepass takes access_code as the phone and creates an account for it when none
        // matches, so the await shows the number reached the server and was also stored by
        // LoginSp.
        QuickLogin.mobileNumber = "13800000000"
        try {
            activity.tvQuestion.performClick()
            await { server.accounts.values.any { it.phone == "13800000000" } && LoginSp.getphone() == "13800000000" }
        } finally {
            // mobileNumber is static, so it is cleared even on failure to keep later tests off the
            // carrier path.
            QuickLogin.mobileNumber = null
        }
        assertTrue(activity.isFinishing)
    }

    @Test
    fun generatedAccountShowsOnKeyRegisterScreen() {
        open()
        // Calls the callback directly, so no server call is made. The intent it starts is used to
        // build KeyRegisterActivity and read its fields.
        activity.getAccountSuccess("acc", "pw")
        val key = Robolectric.buildActivity(KeyRegisterActivity::class.java, next(KeyRegisterActivity::class.java)).setup().get()
        assertTrue(key.view<TextView>("tv_account").text.contains("acc"))
        assertTrue(key.view<TextView>("tv_password").text.contains("pw"))
    }
}
