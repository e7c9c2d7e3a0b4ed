/*
 * Rebinds the account from its stored phone number to a new one that the user types in. setView
 * inflates the layout, binds the views and sets the input limits; init attaches the click
 * handlers; createPresenter supplies ChangePhonePresenter2. The SMS code goes to the typed new
 * number, and the bind request sends the old number from LoginSp, the new number and the code.
 * When the presenter reports success through changeSuccess, the typed number is written to the
 * "changephone" preferences file.
 */
package com.galravex.login.view

import android.content.Context
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.galravex.lib.base.view.BaseMvpActivity
import com.galravex.lib.util.GMToastUtils
import com.galravex.lib.util.ProxyUtils
import com.galravex.login.interfaces.IChangePhoneContract2
import com.galravex.login.presenter.ChangePhonePresenter2
import com.galravex.login.sp.LoginSp
import com.galravex.login.util.sendSms2
import com.galravex.login.util.toast
import com.galravex.login.util.MaxLengthWatcher
import com.galravex.login.util.Utils

/**
 * 绑定新手机号的界面（将已经绑定过的手机号更换绑定成新的手机号）
 */
class ChangePhoneActivity : BaseMvpActivity<IChangePhoneContract2.IPresenter>(),IChangePhoneContract2.IView{

    /**
     * Assigned in setView, so it points at the most recently created screen; cleared when that
     * screen is destroyed.
     */
    companion object{
        @JvmStatic
        var instance: ChangePhoneActivity? = null
    }

    private lateinit var mIvBack: ImageView
    private lateinit var mTvSendCode: TextView
    private lateinit var mEtAccount: EditText
    private lateinit var mEtCode: EditText
    private lateinit var mBtnBind: Button


    override fun setView() {
        setContentView(ProxyUtils.getLayout(this, "activity_bind_newphone"))
        instance = this

        mIvBack = findViewById(ProxyUtils.getControl(this, "iv_back"))
        mTvSendCode = findViewById(ProxyUtils.getControl(this, "tv_send_code"))
        mEtAccount = findViewById(ProxyUtils.getControl(this, "et_account"))
        mEtCode = findViewById(ProxyUtils.getControl(this, "et_code"))
        mBtnBind = findViewById(ProxyUtils.getControl(this, "btn_bind"))


        // Spaces are blocked in both fields, so a number or code cannot pick up stray whitespace.
        Utils.setEditTextInhibitInputSpace(mEtAccount)
        Utils.setEditTextInhibitInputSpace(mEtCode)
        // These static Utils counters are shared across screens and are reset before isOnClick2
        // ties both fields to the bind button.
        Utils.firstInputState = 0
        Utils.secondInputState = 0

        Utils.isOnClick2(this, mEtAccount, mEtCode, mBtnBind)
        // Caps the new number at 11 characters and the code at 6.
        mEtAccount.addTextChangedListener(MaxLengthWatcher(11, mEtAccount, this))
        mEtCode.addTextChangedListener(MaxLengthWatcher(6, mEtCode, this))


    }

    override fun createPresenter(): IChangePhoneContract2.IPresenter = ChangePhonePresenter2()

    /**
     * The server took the new number: keep it locally.
     */
    override fun changeSuccess() {
        // 本地储存新手机号
        getSharedPreferences("changephone", Context.MODE_PRIVATE).edit().putString("phone",mEtAccount.text.toString()).commit()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (instance === this) instance = null
    }

    override fun init() {
        mIvBack.setOnClickListener { finish() }//返回
        //获取验证码
        mTvSendCode.setOnClickListener {
            val phone = mEtAccount.text.toString()
            // The text is already a String, so only an empty field triggers the toast, and in that
            // case no SMS is sent.
            if(phone.isNullOrEmpty()){
                GMToastUtils.show(resources.getString(ProxyUtils.getString(this,"please_input_phone")))
            }else{
                sendSms2(mTvSendCode,phone)
            }

        }

        //绑定手机号
        mBtnBind.setOnClickListener {
            //判断手机号
            if (mEtAccount.text.isEmpty()) {
                // The number is checked before the code, and each failed check returns early, so
                // at most one toast is shown per tap.
                toast(this,getString(ProxyUtils.getString(this,"please_input_account")))
                return@setOnClickListener
            }
            //判断验证码
            if (mEtCode.text.isEmpty()) {
                toast(this,getString(ProxyUtils.getString(this,"please_phone_code")))
                return@setOnClickListener
            }
            // The old number is read from LoginSp at tap time, not from the "changephone" file
            // that changeSuccess writes.
            var oldphone = LoginSp.getphone()
            var newphone = mEtAccount.text.toString()
            //提交绑定     旧手机号 |  新手机号 |  验证码
            mPresenter.gotoChange(oldphone,newphone, mEtCode.text.toString())
        }
    }

}
