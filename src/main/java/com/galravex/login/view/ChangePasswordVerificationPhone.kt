/*
 * Verifies the user's stored phone number with an SMS code before a password change. onCreate
 * inflates a layout looked up by name, then initView binds the views and input rules, then
 * initData attaches the back, send-code and submit handlers; initView has to run before initData
 * because the handlers use the lateinit views. Submitting posts the phone, code, uid and an event
 * value through VerificationTwoRequest. On success the response payload goes as "tmpToken" to
 * SetNewTwoPasswordActivity and this screen closes. Subclasses can replace the layout name, the
 * number used and the view setup.
 */
package com.galravex.login.view

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.galravex.lib.base.view.BaseActivity
import com.galravex.lib.network.net.BaseHttpRequest
import com.galravex.lib.network.net.bean.ResponseBean
import com.galravex.lib.util.GMToastUtils
import com.galravex.lib.util.ProxyUtils
import com.galravex.login.request.VerificationTwoRequest
import com.galravex.login.sp.LoginSp
import com.galravex.login.util.sendSms2
import com.galravex.login.util.setOnFastClickListener
import com.galravex.login.util.MaxLengthWatcher
import com.galravex.login.util.Utils

open class ChangePasswordVerificationPhone : BaseActivity() {

    /**
     * Assigned in onCreate, so it points at the most recently created screen; cleared when that
     * screen is destroyed.
     */
    companion object{
        @JvmStatic
        var instance: ChangePasswordVerificationPhone? = null
    }

    private lateinit var back :ImageView
    private lateinit var btnSubmit :Button
    private lateinit var sendCode : TextView
    protected lateinit var phone :TextView
    private lateinit var code : EditText


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is resolved by name at runtime, so a subclass that overrides layoutName gets
        // its own layout from this same onCreate.
        setContentView(ProxyUtils.getLayout(this,layoutName) )
        instance = this
        initView()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (instance === this) instance = null
    }

    protected open val layoutName = "changepassword_verphone"

    /** The number that the code goes to and that is verified. */
    protected open fun phoneNumber(): String = LoginSp.getphone()

    open fun initView() {
        back = findViewById(ProxyUtils.getControl(this, "iv_back"))
        btnSubmit = findViewById(ProxyUtils.getControl(this, "btn_login"))
        phone = findViewById(ProxyUtils.getControl(this, "et_account"))
        sendCode = findViewById(ProxyUtils.getControl(this, "tv_send_code"))
        code = findViewById(ProxyUtils.getControl(this, "et_code"))

        // Display only; the SMS and the submit both read phoneNumber(), not this text.
        phone.text = Utils.maskPhone(LoginSp.getphone())
        // Utils.inputState is static and shared across screens, so it is set back to 0 here before
        // isOnClick1 links the code field to the submit button.
        Utils.inputState = 0
        Utils.isOnClick1(this,code,btnSubmit)
        // Limits the code field to 6 characters.
        code.addTextChangedListener(MaxLengthWatcher(6, code, this))


    }

    fun initData() {
        back.setOnClickListener { finish() }
        //发送验证码
        sendCode.setOnFastClickListener {
            val put_phone = phoneNumber()
            // phoneNumber() returns a non-null String, so only an empty stored number reaches the
            // toast branch, and in that case no SMS is sent.
            if(put_phone.isNullOrEmpty()){
                GMToastUtils.show(resources.getString(ProxyUtils.getString(this,"please_input_phone")))
            }else{
                sendSms2(sendCode,put_phone)
            }
        }

        //提交数据
        btnSubmit.setOnClickListener{
            // 绑定验证码为空
            if (code.text.isNullOrEmpty()) {
                GMToastUtils.show(resources.getString(ProxyUtils.getString(this, "input_code")))
            } else {
                // Only emptiness is checked here; whether the code is correct is left to the
                // server.
                sendChangeRequest()

            }
        }
    }

    fun sendChangeRequest() {
        val request = VerificationTwoRequest()
        request.setCallback(object : BaseHttpRequest.Callback<ResponseBean<*>>{
            override fun onRequestDefeat(data: ResponseBean<*>) {
                GMToastUtils.show(data.msg)
            }

            override fun onRequestSuccess(data: ResponseBean<*>) {
                    GMToastUtils.show("验证成功")
                    // The payload is used in whatever form the server returns it and is passed on
                    // as its string form.
                    val token = data.data
                    val intent1 = Intent(this@ChangePasswordVerificationPhone, SetNewTwoPasswordActivity::class.java)
                    .putExtra("tmpToken", token.toString())
                    startActivity(intent1)
                    // Closing here means that pressing back on the new-password screen does not
                    // reopen this verification step.
                    finish()

            }

        })
        // The code is read from the field at the moment of sending, and the phone comes from
        // phoneNumber(), so a subclass override changes which number is verified.
        request.sendPostRequest(mutableMapOf("phone" to phoneNumber(),"code" to code.text.toString(),"uid" to LoginSp.getUid(),"event" to 1))
    }

}
