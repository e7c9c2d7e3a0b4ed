/*
 * Runs a phone-number and SMS-code login screen in an MVP setup. setView inflates the layout and
 * binds widgets by resource name, init wires the click handlers, and the presenter from
 * createPresenter performs the login. A login request goes out only after the agreement checkbox
 * and both fields pass their checks. loginSuccess, the IView callback, either closes the screen
 * with RESULT_OK or, when the account is being logged off, shows a dialog whose confirm button
 * repeats the login with a flag of 1. The four agreement links each open WebViewActivity with a
 * URL taken from HttpConstant.
 */
package com.galravex.login.view

import android.app.Activity
import android.content.Intent
import android.util.Log
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.galravex.lib.base.view.BaseMvpActivity
import com.galravex.lib.network.net.HttpConstant
import com.galravex.lib.network.net.bean.ResponseBean
import com.galravex.lib.util.GMToastUtils
import com.galravex.lib.util.ProxyUtils
import com.galravex.login.SDKLoginManager
import com.galravex.login.bean.LoginBean
import com.galravex.login.interfaces.ICodeLoginContract
import com.galravex.login.presenter.CodeLoginPresenter
import com.galravex.login.util.sendSms2
import com.galravex.login.util.MaxLengthWatcher
import com.galravex.login.util.Utils
import com.galravex.login.widget.dialog.BaseDialogHolder

class CodeLoginActivity : BaseMvpActivity<ICodeLoginContract.IPresenter>(), ICodeLoginContract.IView {
    private val TAG = "CodeLoginActivity";
    private lateinit var mIvBack: ImageView
    lateinit var mTvSendCode: TextView
    lateinit var mEtAccount: EditText
    private lateinit var mEtCode: EditText
    private lateinit var mBtnLogin: Button
    lateinit var mTvCountDownTime: TextView
    private lateinit var checkBox: CheckBox
    private lateinit var userAgreement: TextView
    private lateinit var privacyAgreement: TextView
    private lateinit var childPrivacy: TextView
    private lateinit var third_privacy: TextView

    override fun setView() {
        // The layout and every view are looked up at runtime by string name through ProxyUtils, so
        // each name here must match a resource that exists under that exact name.
        setContentView(ProxyUtils.getLayout(this, "activity_code_login"))
        mIvBack = findViewById(ProxyUtils.getControl(this, "iv_back"))
        mTvSendCode = findViewById(ProxyUtils.getControl(this, "tv_send_code"))
        mEtAccount = findViewById(ProxyUtils.getControl(this, "et_account"))
        mEtCode = findViewById(ProxyUtils.getControl(this, "et_code"))
        mBtnLogin = findViewById(ProxyUtils.getControl(this, "btn_login"))
        mTvCountDownTime = findViewById(ProxyUtils.getControl(this, "tv_countdown_time"))
        checkBox = findViewById(ProxyUtils.getControl(this, "checkbox"))
        userAgreement = findViewById(ProxyUtils.getControl(this, "user_agreement"))
        privacyAgreement = findViewById(ProxyUtils.getControl(this, "privacy_agreement"))
        childPrivacy = findViewById(ProxyUtils.getControl(this, "child_privacy"))
        third_privacy = findViewById(ProxyUtils.getControl(this, "third_privacy"))

        Utils.setEditTextInhibitInputSpace(mEtCode)
        Utils.setEditTextInhibitInputSpace(mEtAccount)

        mEtAccount.addTextChangedListener(
            MaxLengthWatcher(
                11,
                mEtAccount,
                this
            )
        ) //用户名输入框最大输入11位数字
        mEtCode.addTextChangedListener(
            MaxLengthWatcher(
                6,
                mEtCode,
                this
            )
        ) //验证码输入框最大输入6位数字
        // Both flags live on the shared Utils object, so these assignments overwrite any values
        // left there before isOnClick2 ties this screen's two fields to the login button.
        Utils.firstInputState = 1;
        Utils.secondInputState = 1;
        Utils.isOnClick2(this, mEtAccount, mEtCode, mBtnLogin);

    }

    override fun createPresenter(): ICodeLoginContract.IPresenter {
        return CodeLoginPresenter()
    }

    override fun init() {
        mIvBack.setOnClickListener {
            finish()
        }
        // Only emptiness is checked before sending, so any non-empty text reaches sendSms2. The
        // watcher above caps that text at 11 characters.
        mTvSendCode.setOnClickListener {
            val phone = mEtAccount.text.toString()
            if (phone.isEmpty()) {
                GMToastUtils.show(resources.getString(ProxyUtils.getString(this, "please_input_phone")))
            } else {
                sendSms2(mTvSendCode, phone)
            }
        }
        mBtnLogin.setOnClickListener {
            // 0 marks an ordinary login. A value of 1 is passed only from the log-off dialog's
            // confirm button.
            login(0);

        }
        // Each agreement link uses the SDK_* URL when it is not empty and otherwise falls back to
        // the matching lowercase HttpConstant field. The "" + prefix makes the extra a String
        // whatever that field's type is.
        userAgreement.setOnClickListener {

            //跳转sdk内有url的
            if (HttpConstant.SDK_RESIGN_PRIVACY != "") {
                val intent = Intent(this, WebViewActivity::class.java)
                intent.putExtra("url", HttpConstant.SDK_RESIGN_PRIVACY);
                startActivity(intent);
            } else {
                val intent = Intent(this, WebViewActivity::class.java)
                intent.putExtra("url", "" + HttpConstant.user_resign_privacy);
                startActivity(intent);
            }

        }
        privacyAgreement.setOnClickListener {
            //跳转sdk内有url的
            if (HttpConstant.SDK_USER_PRIVACY != "") {
                val intent = Intent(this, WebViewActivity::class.java)
                intent.putExtra("url", HttpConstant.SDK_USER_PRIVACY);
                startActivity(intent);
            } else {
                val intent = Intent(this, WebViewActivity::class.java)
                intent.putExtra("url", "" + HttpConstant.user_privacy);
                startActivity(intent);
            }


        }
        childPrivacy.setOnClickListener {
            //跳转sdk内有url的
            if (  HttpConstant.SDK_CHILDREN_PRIVACY != "") {
                val intent = Intent(this, WebViewActivity::class.java)
                intent.putExtra("url",   HttpConstant.SDK_CHILDREN_PRIVACY);
                startActivity(intent);
            } else {
                val intent = Intent(this, WebViewActivity::class.java)
                intent.putExtra("url", "" + HttpConstant.children_privacy);
                startActivity(intent);
            }


        }

        third_privacy.setOnClickListener {
            // The two log lines only mark entry into this handler and the branch that uses the
            // SDK_* URL.
            Log.d(TAG,"三方信息清单");
            //跳转sdk内有url的
            if (  HttpConstant.SDK_SHARE_LIST != "") {
                val intent = Intent(this, WebViewActivity::class.java)
                intent.putExtra("url",   HttpConstant.SDK_SHARE_LIST);
                Log.d(TAG,"三方信息清单2");

                startActivity(intent);
            } else {
                val intent = Intent(this, WebViewActivity::class.java)
                intent.putExtra("url", "" + HttpConstant.third_list_privacy);
                startActivity(intent);
            }


        }
    }

    /**
     * 登录
     */
    private fun login(is_cancel:Int) {
        // Checks run in this order: checkbox, phone, then code. The first failure shows a toast
        // and returns, so the presenter is called only when the box is ticked and both fields are
        // non-empty.
        if (!checkBox.isChecked) {
            GMToastUtils.show("请勾选同意《用户协议》《隐私协议》《儿童隐私保护协议》《第三方信息共享清单》")
            return;
        }
        val phone = mEtAccount.text.toString()
        val sms = mEtCode.text.toString()

        if (phone.isEmpty()) {
            GMToastUtils.show(ProxyUtils.getString(this, "please_input_phone"));
            return;
        }
        if (sms.isEmpty()) {
            GMToastUtils.show(ProxyUtils.getString(this, "input_code"));
            return;
        }
        // is_cancel is forwarded unchanged, so a login confirmed through the dialog sends 1 and
        // the same phone and code as before.
        mPresenter.gotoLogin(phone, sms,is_cancel);
    }

    /**
     * Created lazily on the first log-off prompt and then reused. Because the callback is
     * registered only at creation, repeated prompts do not stack callbacks.
     */
    var basicDialogHolder: BaseDialogHolder? = null
    private fun showLogOffDialog(msgStr: String) {

        if (basicDialogHolder == null) {
            basicDialogHolder = BaseDialogHolder(this)
            basicDialogHolder!!.setDialogHolderCallback(object : BaseDialogHolder.DialogHolderCallback {
                override fun onHandleCallback(isOkBtn: Boolean) {
                    // Tapping any button other than OK does nothing and leaves the screen open. OK
                    // runs login again, which repeats the checkbox and field checks before
                    // sending.
                    if (isOkBtn) {
                      //登录
                        login(1);
                    }
                }
            })
        }
        // Shown on every call with the current message, even when the holder already existed.
        basicDialogHolder?.show(msgStr)
    }

    override fun loginSuccess(data: ResponseBean<LoginBean>) {
        val logOffing: Int? = SDKLoginManager.getAccountLogOffing()
        // A null result, or any value other than 1, counts as not logging off. For example, 0 sets
        // RESULT_OK and closes the screen, while 1 shows the dialog and keeps the screen open.
        if (logOffing!=null && logOffing==1){
            //账号正在注销
            var string = getString(ProxyUtils.getString(this, "str_account_logOffIng_desc"));
            showLogOffDialog(string);
        }else{
            //未注销
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
}
