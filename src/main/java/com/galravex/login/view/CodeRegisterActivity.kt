/*
 * Lets a user register with a phone number and a verification code. setView inflates the layout
 * and binds each control by resource name through ProxyUtils. createPresenter supplies a
 * CodeRegisterPresenter, and init attaches the click handlers. A register tap that passes the
 * empty-field checks goes to the presenter's gotoRegister, and the presenter can call back
 * logOffAccountRegisterError, which shows the message in a dialog the activity creates lazily.
 * init reads the lateinit views that setView assigns, so setView must run first.
 */
package com.galravex.login.view

import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.galravex.lib.base.view.BaseMvpActivity
import com.galravex.lib.util.GMToastUtils
import com.galravex.lib.util.ProxyUtils
import com.galravex.login.interfaces.ICodeRegisterContract
import com.galravex.login.presenter.CodeRegisterPresenter
import com.galravex.login.util.Utils
import com.galravex.login.util.sendSms
import com.galravex.login.widget.dialog.BaseDialogHolder

class CodeRegisterActivity : BaseMvpActivity<ICodeRegisterContract.IPresenter>(), ICodeRegisterContract.IView{

    private lateinit var mIvBack: ImageView
    private lateinit var mTvSendCode: TextView
    private lateinit var mTvCountDownTime: TextView
    private lateinit var mEtAccount: EditText
    private lateinit var mEtCode: EditText
    private lateinit var mBtnRegister: Button
    private lateinit var mTvPasswordRegister: TextView
    var basicDialogHolder: BaseDialogHolder? = null

    /**
     * Ids are looked up from layout names as strings, so renaming a view in the layout means
     * renaming the matching string here too.
     */
    override fun setView() {
        setContentView(ProxyUtils.getLayout(this, "activity_code_register"))
        mIvBack = findViewById(ProxyUtils.getControl(this, "iv_back"))
        mTvSendCode = findViewById(ProxyUtils.getControl(this, "tv_send_code"))
        mTvCountDownTime = findViewById(ProxyUtils.getControl(this, "tv_countdown_time"))
        mEtAccount = findViewById(ProxyUtils.getControl(this, "et_account"))
        mEtCode = findViewById(ProxyUtils.getControl(this, "et_code"))
        mBtnRegister = findViewById(ProxyUtils.getControl(this, "btn_register"))
        mTvPasswordRegister = findViewById(ProxyUtils.getControl(this, "tv_password_register"))
        Utils.setEditTextInhibitInputSpace(mEtCode)
        Utils.setEditTextInhibitInputSpace(mEtAccount)
        // Utils.firstInputState and Utils.secondInputState are reset to 0 each time the view is set
        // up, before isOnClick2 wires the two fields to the register button.
        Utils.firstInputState = 0
        Utils.secondInputState = 0
        Utils.isOnClick2(this, mEtAccount, mEtCode, mBtnRegister)
    }

    /**
     * Called by the base class to obtain mPresenter, which the register handler uses.
     */
    override fun createPresenter(): ICodeRegisterContract.IPresenter {
        return CodeRegisterPresenter()
    }

    override fun init() {
        mIvBack.setOnClickListener {
            finish()
        }
        // Only emptiness is checked here, so any non-empty text, such as "12", is passed to
        // sendSms along with the send-code label.
        mTvSendCode.setOnClickListener {
            val phoneNum: String = mEtAccount.text.toString()
            if (phoneNum.isEmpty()) {
                GMToastUtils.show(resources.getString(ProxyUtils.getString(this, "please_input_phone")))
            } else {
                sendSms(mTvSendCode, phoneNum)
            }
        }
        // The phone number is checked before the code, so when both fields are empty only the
        // phone prompt appears.
        mBtnRegister.setOnClickListener {
            val phoneNum = mEtAccount.text.toString()
            val pwd = mEtCode.text.toString()
            if (phoneNum.isEmpty()) {
                GMToastUtils.show(ProxyUtils.getString(this, "please_input_phone"))
                return@setOnClickListener
            }
            if (pwd.isEmpty()) {
                GMToastUtils.show(ProxyUtils.getString(this, "input_code"))
                return@setOnClickListener
            }
            mPresenter.gotoRegister(phoneNum, pwd)
        }
        // finish() after starting the password screen removes this screen from the back stack, so
        // going back skips it.
        mTvPasswordRegister.setOnClickListener {
            startActivity(Intent(this,PasswordRegisterActivity::class.java))
            finish()
        }
    }

    /**
     * Presenter callback for this specific registration failure; the text is resolved by resource
     * name and shown through the shared dialog.
     */
    override fun logOffAccountRegisterError() {
        val str = getString(ProxyUtils.getString(this, "str_account_logOff_register_error"))
        showRegisterError(str)
    }

    /**
     * The first error creates the dialog holder and keeps it in basicDialogHolder. Later errors
     * reuse that same holder and call show with the new text.
     */
    private fun showRegisterError(msgStr: String) {
        if (basicDialogHolder == null) {
            basicDialogHolder = BaseDialogHolder(this)
        }
        basicDialogHolder?.show(msgStr)
    }
}
