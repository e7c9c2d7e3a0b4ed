package com.galravex.login

import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import com.galravex.login.db.DBManager
import com.galravex.login.sp.AccountSp
import com.galravex.login.view.PasswordLoginActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

class PasswordLoginTest : ServerTestBase() {
    lateinit var activity: PasswordLoginActivity

    private fun open() {
        val launch = RuntimeEnvironment.getApplication().packageManager.getLaunchIntentForPackage("com.galravex.gamesdk")!!
        assertEquals(PasswordLoginActivity::class.java.name, launch.component!!.className)
        activity = Robolectric.buildActivity(PasswordLoginActivity::class.java, launch).setup().get()
    }

    private fun login(account: String, password: String) = with(activity) {
        view<EditText>("et_psw_login_account").setText(account)
        view<EditText>("et_psw_login_password").setText(password)
        view<CheckBox>("checkbox").isChecked = true
        view<Button>("btn_psw_login").performClick()
    }

    @Test
    fun goodPasswordLogsInSavesTheAccountAndCloses() {
        server.add("player1", "abc123", "")
        open()
        login("player1", "abc123")
        await { activity.isFinishing }
        assertEquals("player1", AccountSp.account)
        assertEquals("player1", DBManager.getInstance(activity).passwordLoginAccountDao().getAll()[0].account)
    }
}
