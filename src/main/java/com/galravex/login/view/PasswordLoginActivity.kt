/*
 * Runs the password login screen. It finds its views by resource name through ProxyUtils and
 * pre-fills the first saved account from the presenter. It offers a popup list of saved accounts,
 * then passes credentials plus a device identifier to the presenter's gotoLogin, which reports
 * back through loginSuccess, getAccountSuccess or getAccountDefeat. State is shared through
 * HttpConstant statics (IMEI, YIDUN_KEY, SWITCH and the agreement URLs) and through the QuickLogin
 * instance held by SDKLoginManager. Inside init, the popup and adapter are built before
 * setListener runs, because setListener dereferences the adapter with !!. The one-pass branch
 * needs initYiDun to store a QuickLogin instance before yiDunLogin can do anything.
 */
package com.galravex.login.view

import android.Manifest
import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.ColorDrawable
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.netease.nis.quicklogin.QuickLogin
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener
import com.galravex.lib.GMSDKUtil
import com.galravex.lib.base.view.BaseMvpActivity
import com.galravex.lib.network.net.BaseHttpRequest
import com.galravex.lib.network.net.HttpConstant
import com.galravex.lib.network.net.bean.ResponseBean
import com.galravex.lib.util.GMToastUtils
import com.galravex.lib.util.ProxyUtils
import com.galravex.lib.util.deviceutils.GMNetworkUtils
import com.galravex.lib.util.oaid.OAIDConstants
import com.galravex.login.LoginConstants
import com.galravex.login.SDKLoginManager
import com.galravex.login.adapter.LoginAccountAdapter
import com.galravex.login.bean.InitYiDunBean
import com.galravex.login.bean.LoginBean
import com.galravex.login.interfaces.IPasswordLoginContract
import com.galravex.login.presenter.BoxTokenPresenter
import com.galravex.login.presenter.PasswordLoginPresenter
import com.galravex.login.request.InitYiDunRequest
import com.galravex.login.util.Alert
import com.galravex.login.util.QuickLoginUiConfig
import com.galravex.login.util.Utils
import com.galravex.login.util.setOnFastClickListener
import com.galravex.login.widget.RecycleViewLinearDivider
import com.galravex.login.widget.dialog.BaseDialogHolder

/**
 * Covers deprecated platform calls used below, such as TelephonyManager.imei, getRunningTasks and
 * startActivityForResult.
 */
@Suppress("DEPRECATION")
class PasswordLoginActivity : BaseMvpActivity<IPasswordLoginContract.IPresenter>(),
    IPasswordLoginContract.IView, ActivityCompat.OnRequestPermissionsResultCallback {
     var TAG = "PasswordLoginActivity"

    private lateinit var checkBox: CheckBox
    private lateinit var userAgreement: TextView
    private lateinit var privacyAgreement: TextView
    private lateinit var childPrivacy: TextView
    private lateinit var third_privacy: TextView
    private lateinit var btnLogin: Button
    private lateinit var tvCodeLogin: TextView
    private lateinit var tvForgetPassword: TextView
    private lateinit var tvRegister: TextView
    lateinit var etAccount: EditText
    lateinit var etPassword: EditText
    /**
     * Self-reference assigned in setView.
     */
    var activity: PasswordLoginActivity? = null
    private lateinit var isShowPassword: CheckBox
     lateinit var tvQuestion: LinearLayout
    private lateinit var mProgressBar: ImageView
    /**
     * Created on the first showLogOffDialog call and reused afterwards.
     */
    var basicDialogHolder: BaseDialogHolder? = null
    private lateinit var mTvVersionCode: TextView
    /**
     * Assigned in addrecyclerview; setListener and hidePopWindow-related code assume it is
     * non-null once init has run.
     */
    private var mLoginAccountAdapter: LoginAccountAdapter? = null
    lateinit var mCbAccount: CheckBox
    /**
     * Built in init; hidePopWindow dereferences it with !!, so it must not be called before init
     * has completed.
     */
    private var mPopWindow: PopupWindow? = null
    private lateinit var mLoadAnim: Animation

     /**
      * Filled from the input fields at each login attempt; loginSuccess reads account after the
      * presenter responds. The locals of the same names in init shadow these and do not write
      * them.
      */
     var account = ""
     var password = ""

    override fun setView() {
        setContentView(ProxyUtils.getLayout(this, "activity_password_login"))

        val telephony = this.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // Without READ_PHONE_STATE the getter throws SecurityException, so IMEI becomes null and
        // login falls back to OAID or Android ID.
        HttpConstant.IMEI = try { telephony.imei } catch (e: SecurityException) { null }
        activity = this
    }

    override fun createPresenter(): IPasswordLoginContract.IPresenter {
        return PasswordLoginPresenter()
    }

    override fun init() {
        // Returns before any view lookup, so none of the lateinit views or the popup exist when
        // USE_LOGIN is anything other than 1.
        if (LoginConstants.USE_LOGIN != 1) {
            GMToastUtils.show("权限不足")
            finish()
            return
        }
        tvQuestion = findViewById(ProxyUtils.getControl(this, "tv_question_"))

        checkBox = findViewById(ProxyUtils.getControl(this, "checkbox"))
        userAgreement = findViewById(ProxyUtils.getControl(this, "user_agreement"))
        privacyAgreement = findViewById(ProxyUtils.getControl(this, "privacy_agreement"))
        childPrivacy = findViewById(ProxyUtils.getControl(this, "child_privacy"))
        third_privacy = findViewById(ProxyUtils.getControl(this, "third_privacy"))
        btnLogin = findViewById(ProxyUtils.getControl(this, "btn_psw_login"))
        etAccount = findViewById(ProxyUtils.getControl(this, "et_psw_login_account"))
        etPassword = findViewById(ProxyUtils.getControl(this, "et_psw_login_password"))
        mCbAccount = findViewById(ProxyUtils.getControl(this, "cb_psw_login_account"))
        tvCodeLogin = findViewById(ProxyUtils.getControl(this, "tv_code_login"))
        tvForgetPassword = findViewById(ProxyUtils.getControl(this, "tv_forget_password"))
        tvRegister = findViewById(ProxyUtils.getControl(this, "tv_register"))
        isShowPassword =
            findViewById<CheckBox>(ProxyUtils.getControl(this, "cb_show_password"))
        mProgressBar = findViewById(ProxyUtils.getControl(this, "iv_psw_progressbar"))
        mTvVersionCode = findViewById(ProxyUtils.getControl(this, "tv_versionCode"))

        mTvVersionCode.text = "SDK版本号:${GMSDKUtil.SDKVersionName}"
        mLoadAnim = AnimationUtils.loadAnimation(this, ProxyUtils.getAnim(this, "xqhy_loading"))
        mLoadAnim.interpolator = LinearInterpolator()

        Utils.setEditTextInhibitInputSpace(etAccount)
        Utils.setEditTextInhibitInputSpace(etPassword)
        // These are static fields in Utils, so they are reset every time this screen initialises,
        // before isOnClick2 wires the login button to the two fields.
        Utils.firstInputState = 0
        Utils.secondInputState = 0
        //设置登录按钮是否可点击
        Utils.isOnClick2(this, etAccount, etPassword, btnLogin)

        // 易盾一键登录参数，开关打开时显示问题入口
        val initYiDunRequest = InitYiDunRequest()
        // Acts only when the body has data and switch == 1. Example: switch=1, businessId="abc"
        // stores "abc" in YIDUN_KEY, sets SWITCH to 1 and shows tvQuestion. switch=0 changes
        // nothing. A null businessId passes the != "" test but the let block skips, so only SWITCH
        // is set.
        initYiDunRequest.setCallback(object : BaseHttpRequest.Callback<ResponseBean<InitYiDunBean?>?> {
            override fun onRequestSuccess(data: ResponseBean<InitYiDunBean?>?) {
                Log.e("GAMESDKCONTANT", "" + data?.data?.businessId)
                if (data?.data != null) {



                    if (data.data?.switch  == 1) {
                        if (data.data?.businessId != "") {
                            data.data?.businessId?.let { it1 ->
                                HttpConstant.YIDUN_KEY = it1
                            }
                            HttpConstant.SWITCH = data.data?.switch!!
                            if (HttpConstant.SWITCH==1){
                                tvQuestion.visibility=View.VISIBLE
                            }

                            Log.e(TAG, "易盾参数:" + HttpConstant.YIDUN_KEY)
                        } else {
                            Log.e(TAG, "易盾一键登录参数为空")
                        }
                    }

                }
            }

            // On failure nothing changes, so tvQuestion keeps the visibility given by the layout.
            override fun onRequestDefeat(data: ResponseBean<*>?) {}
        })
        initYiDunRequest.sendPostRequest()


        // Each click sends a new request and hands the result to InitYiDunCallback together with
        // this activity.
        tvQuestion.setOnClickListener(View.OnClickListener {
            val initYiDunRequest = InitYiDunRequest()
            initYiDunRequest.setCallback(InitYiDunCallback(this))
            initYiDunRequest.sendPostRequest()
        })


        //用户注销协议
        userAgreement.setOnClickListener(OnClickListener {
            // Every agreement link follows this pattern: use the SDK_* URL when it is not empty,
            // otherwise fall back to the matching HttpConstant field. The URL goes to
            // WebViewActivity under the "url" extra.
            if (HttpConstant.SDK_RESIGN_PRIVACY != "") {
                val intent = Intent(this, WebViewActivity::class.java)
                intent.putExtra("url", HttpConstant.SDK_RESIGN_PRIVACY)
                startActivity(intent)
            } else {
                Log.d(TAG, "init2: " + HttpConstant.user_resign_privacy)
                val intent = Intent(this, WebViewActivity::class.java)
                intent.putExtra("url", "" + HttpConstant.user_resign_privacy)
                startActivity(intent)
            }
        })


        privacyAgreement.setOnClickListener(OnClickListener {
            if (HttpConstant.SDK_USER_PRIVACY != "") {
                val intent = Intent(this, WebViewActivity::class.java)
                intent.putExtra("url", HttpConstant.SDK_USER_PRIVACY)
                startActivity(intent)
            } else {
                Log.d(TAG, "init4: " + HttpConstant.user_privacy)
                val intent = Intent(this, WebViewActivity::class.java)
                intent.putExtra("url", "" + HttpConstant.user_privacy)
                startActivity(intent)
            }
        })



        childPrivacy.setOnClickListener(OnClickListener {
            if (HttpConstant.SDK_CHILDREN_PRIVACY != "") {
                val intent = Intent(this, WebViewActivity::class.java)
                intent.putExtra("url", HttpConstant.SDK_CHILDREN_PRIVACY)
                startActivity(intent)
            } else {
                val intent = Intent(this, WebViewActivity::class.java)
                intent.putExtra("url", "" + HttpConstant.children_privacy)
                startActivity(intent)
            }
        })
        third_privacy.setOnClickListener {
            Log.d(TAG, "三方信息清单")
            if (HttpConstant.SDK_SHARE_LIST != "") {
                val intent = Intent(this, WebViewActivity::class.java)
                intent.putExtra("url", HttpConstant.SDK_SHARE_LIST)
                Log.d(TAG, "三方信息清单2")
                startActivity(intent)
            } else {
                val intent = Intent(this, WebViewActivity::class.java)
                intent.putExtra("url", "" + HttpConstant.third_list_privacy)
                startActivity(intent)
            }
        }
        val account: String
        var password = ""
        // Only the first saved account (index 0) is used for both fields; with no saved accounts,
        // both fields start empty.
        account = if (mPresenter.getLoginAccount().isEmpty()) {
            ""
        } else {
            mPresenter.getLoginAccount()[0].account ?: ""
        }
        if (!mPresenter.getLoginAccount().isEmpty()) {
            password = mPresenter.getLoginAccount()[0].password ?: ""
        }
        etAccount.setText(account)
        etPassword.setText(password)
        // Places the cursor after the pre-filled account text.
        etAccount.setSelection(account.length)
        val popupView =
            LayoutInflater.from(this).inflate(ProxyUtils.getLayout(this, "pop_psw_login_account"), null)
        val constraintLayout: ConstraintLayout =
            popupView.findViewById(ProxyUtils.getControl(this, "constraintLayout"))
        // Passes the pre-filled account so the adapter can mark it as the current one.
        addrecyclerview(constraintLayout, account)
        // Width comes from the dp_221 dimension; height wraps the list.
        mPopWindow = PopupWindow(
            popupView,
            resources.getDimensionPixelSize(ProxyUtils.getDimen(this, "dp_221")),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // The transparent background together with outside-touchable and focusable lets a tap
        // outside the popup dismiss it.
        mPopWindow!!.setBackgroundDrawable(getDrawable(ProxyUtils.getDrawable(this, "transparent")))
        mPopWindow!!.setOutsideTouchable(true)
        mPopWindow!!.setFocusable(true)
        // Unchecking here keeps the dropdown toggle in step with the popup. The unchecked state
        // then calls hidePopWindow on a window that is already dismissed.
        mPopWindow!!.setOnDismissListener {
            mCbAccount.isChecked = false
        }

        setListener()
    }

    /**
     * Builds the saved-account list in code and adds it to the popup's ConstraintLayout, separated
     * by 1dp vertical dividers.
     */
    private fun addrecyclerview(constraintLayout: ConstraintLayout, account: String) {
        val recyclerView = RecyclerView(this)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.addItemDecoration(
            RecycleViewLinearDivider(
                LinearLayout.VERTICAL,
                resources.getDimensionPixelSize(ProxyUtils.getDimen(this, "dp_1"))
            )
        )
        mLoginAccountAdapter = LoginAccountAdapter(mPresenter.getLoginAccount(), this)
        mLoginAccountAdapter!!.setCurAccount(account)
        recyclerView.adapter = mLoginAccountAdapter
        constraintLayout.addView(recyclerView)
    }

    /**
     * Called by the presenter to show or hide the dropdown toggle, depending on whether there are
     * saved accounts.
     */
    override fun showAccountDropDownList(isShow: Boolean) {
        if (isShow) {
            mCbAccount.visibility = View.VISIBLE
        } else {
            mCbAccount.visibility = View.GONE
        }
    }

    private fun setListener() {
        //控制变更图标的切换，点击改变输入框的selection位置
        etPassword.transformationMethod = PasswordTransformationMethod.getInstance()
        isShowPassword.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                etPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                etPassword.transformationMethod = PasswordTransformationMethod.getInstance()
            }
            // Keeps the cursor at the end of the password after the transformation is swapped.
            etPassword.setSelection(etPassword.text.length)
        }

        //登录
        btnLogin.setOnFastClickListener { login(0) }

        //免密登录
        tvCodeLogin.setOnFastClickListener {
            // Navigation requires a connected network that is not behind a Wi-Fi proxy; the
            // register and forgot-password entries use the same check.
            if (GMNetworkUtils.isNetworkConnected(this@PasswordLoginActivity) && !GMNetworkUtils.isWifiProxy(
                    this@PasswordLoginActivity
                )
            ) {
                val intent = Intent(this@PasswordLoginActivity, CodeLoginActivity::class.java)
                // Request code 1 matches onActivityResult, which closes this screen when the code
                // login returns RESULT_OK.
                startActivityForResult(intent, 1)
            } else {
                GMToastUtils.showLength("网络不给力哦！请检查网络")
            }
        }

        //免费注册
        tvRegister.setOnFastClickListener {
            if (GMNetworkUtils.isNetworkConnected(this@PasswordLoginActivity) && !GMNetworkUtils.isWifiProxy(
                    this@PasswordLoginActivity
                )
            ) {
                val intent = Intent(this@PasswordLoginActivity, PasswordRegisterActivity::class.java)
                startActivity(intent)
            } else {
                GMToastUtils.showLength("网络不给力哦！请检查网络")
            }
        }

        //忘记密码
        tvForgetPassword.setOnClickListener {
            if (GMNetworkUtils.isNetworkConnected(this) && !GMNetworkUtils.isWifiProxy(this)) {
                val intent =
                    Intent(this@PasswordLoginActivity, FindUserNamePhoneChangePwdActivity::class.java)
                startActivity(intent)
            } else {
                GMToastUtils.showLength("网络不给力哦！请检查网络")
            }
        }
        // A tap on a saved account fills both fields, moves each cursor to the end and closes the
        // popup.
        mLoginAccountAdapter!!.setOnClickListener(object : LoginAccountAdapter.OnClickListener {
            override fun onItemClick(loginAccount: String, loginPassword: String) {
                etAccount.setText(loginAccount)
                etAccount.setSelection(loginAccount.length)
                etPassword.setText(loginPassword)
                etPassword.setSelection(loginPassword.length)
                hidePopWindow()
            }

            override fun onDeleteAccount(accountListSize: Int) {
                // The toggle is hidden only when both the adapter's reported size and the
                // presenter's stored list are empty. The UI work is posted to the main thread.
                if (accountListSize <= 0 && mPresenter.getLoginAccount().size <= 0) {
                    runOnUiThread {
                        mCbAccount.visibility = View.GONE
                        mCbAccount.isChecked = false
                        hidePopWindow()
                    }
                }
            }
        })
        // The checkbox acts as the dropdown arrow: checked shows the popup, unchecked hides it.
        mCbAccount.setOnCheckedChangeListener {

                _,  //下拉按钮
                isChecked ->
            if (isChecked) {
                showPopwindow()
            } else {
                hidePopWindow()
            }
        }
    }

    fun hidePopWindow() {
        mPopWindow!!.dismiss()
    }

    /**
     * Guards against a call before init has built the popup.
     */
    private fun showPopwindow() {
        if (mPopWindow == null) {
            return
        }
        // Anchors the list directly below the account field with no offset.
        mPopWindow!!.showAsDropDown(etAccount, 0, 0)
    }
    /**
     * Checks run in this order: network, non-empty account, non-empty password, agreement
     * checkbox, then the device identifier. With the permission granted, a non-null IMEI is used;
     * otherwise OAID, or Android ID when OAID is null. Without the permission, Android ID is used.
     * If the chosen identifier is null, gotoLogin is not called and only a log line results.
     */
    fun login(is_cancel: Int) {
        if (GMNetworkUtils.isNetworkConnected(this) && !GMNetworkUtils.isWifiProxy(this)) {
            account = etAccount.text.toString()
            password = etPassword.text.toString()
            val hasPermission: Boolean
            if (TextUtils.isEmpty(account)) {
                GMToastUtils.show(ProxyUtils.getString(this, "input_account"))
            } else if (TextUtils.isEmpty(password)) {
                GMToastUtils.show(ProxyUtils.getString(this, "input_password"))
            } else {
                if (!checkBox.isChecked) {
                    GMToastUtils.show("请勾选同意《用户协议》《隐私协议》《儿童隐私保护协议》《第三方信息共享清单》")
                } else {
                    // The grant is looked up for the package named in this call, through
                    // PackageManager.checkPermission.
                    hasPermission = packageManager.checkPermission(
                        Manifest.permission.READ_PHONE_STATE,
                        "com.galravex.gamesdk"
                    ) == PackageManager.PERMISSION_GRANTED
                    if (GMNetworkUtils.isNetworkConnected(this)) {
                        if (hasPermission) {
                            val imei = HttpConstant.IMEI
                            if (imei != null) {
                                mPresenter.gotoLogin(
                                    account, password,
                                    imei, is_cancel
                                )
                                Log.e(TAG, imei)
                            } else {
                                // OAID is preferred; Android ID is used only when
                                // OAIDConstants.OAID is null.
                                val oaid = OAIDConstants.OAID ?: getphoneID()
                                if (oaid != null) {
                                    mPresenter.gotoLogin(
                                        account, password,
                                        oaid, is_cancel
                                    )
                                }
                                Log.e(
                                    TAG,
                                    "" + oaid
                                )
                            }
                        } else {
                            val phoneID = getphoneID()
                            if (phoneID != null) {
                                mPresenter.gotoLogin(
                                    account, password,
                                    phoneID, is_cancel
                                )
                            }
                            Log.e(
                                TAG,
                                "PassWordActivityAndroidId" + getphoneID()
                            )
                        }
                    } else {
                        Alert.AlertNetWorkError(this)
                    }
                }
            }
        } else {
            GMToastUtils.showLength("网络不给力哦！请检查网络")
        }
    }

    /**
     * During an account log-off period, this shows the log-off dialog (isYiDunLogin=false) and
     * keeps the screen open. Otherwise it hands the account captured in login to BoxTokenPresenter
     * and closes the screen.
     */
    override fun loginSuccess(data: ResponseBean<LoginBean>) {
        if (SDKLoginManager.getAccountLogOffing() == 1) {
            //账号注销期间
            val msg = getString(ProxyUtils.getString(this@PasswordLoginActivity, "str_account_logOffIng_desc"))
            showLogOffDialog(false, msg)
        } else {

            BoxTokenPresenter().onHandleBoxToken("" + account)
            finish()

        }
    }

    /**
     * The presenter supplies an account and password; the loading indicator is stopped before both
     * are forwarded to KeyRegisterActivity as extras.
     */
    override fun getAccountSuccess(account: String, password: String) {
        dimissLoading()
        val intent = Intent(this, KeyRegisterActivity::class.java)
        intent.putExtra("account", account)
        intent.putExtra("password", password)
        startActivity(intent)
    }

    override fun getAccountDefeat() {
        dimissLoading()
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            finish()
        }
    }

    /**
     * showLoading and dimissLoading make a pair: the spinner is visible only while its animation
     * runs.
     */
    fun showLoading() {
        mProgressBar.visibility = View.VISIBLE
        mProgressBar.startAnimation(mLoadAnim)
    }

    fun dimissLoading() {
        mProgressBar.visibility = View.GONE
        mProgressBar.clearAnimation()
    }


    /**
     * Reads Settings.Secure.ANDROID_ID, which can be null; login skips gotoLogin in that case.
     */
    fun getphoneID(): String? {
        return Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
    }


    /**
     * Creates the QuickLogin instance for yidunId and stores it in SDKLoginManager with debug mode
     * on and the dialog UI config applied. It then starts yiDunLogin with is_cancel 0. The
     * context, gameId and appid parameters are not read.
     */
    fun initYiDun(
        context: Activity,
        yidunId: String,
        gameId: String,
        appid: String,
    ) {
        Log.d("TAG","执行易盾初始化")
        SDKLoginManager.setQuickLogin(QuickLogin.getInstance(this, yidunId))
        SDKLoginManager.getQuickLogin()?.setDebugMode(true)
        SDKLoginManager.getQuickLogin()?.setUnifyUiConfig(
            QuickLoginUiConfig.getDialogUiConfig(
                this
            )
        )
        yiDunLogin(0)
    }

    /**
     * Every QuickLogin call is null-safe, so nothing happens until initYiDun has stored an
     * instance. On a prefetched number, this screen finishes, the UI config is reapplied, and
     * onePass runs with an OnePassTokenListener carrying is_cancel.
     */
    fun yiDunLogin(is_cancel: Int) {
        SDKLoginManager.getQuickLogin()
            ?.prefetchMobileNumber(object : QuickLoginPreMobileListener {
                override fun onGetMobileNumberSuccess(productid: String, mobileNumber: String) {
                    finish()
                    Log.d("TAG", "onGetMobileNumberSuccess")
                    SDKLoginManager.getQuickLogin()?.setUnifyUiConfig(
                        QuickLoginUiConfig.getDialogUiConfig(
                            this@PasswordLoginActivity
                        )
                    )
                    SDKLoginManager.getQuickLogin()
                        ?.onePass(OnePassTokenListener(this@PasswordLoginActivity, is_cancel))
                }

                override fun onGetMobileNumberError(productid: String, msg: String) {
                    Log.d(TAG, "获取易盾手机号码失败！" + msg + productid)
                    Log.d(
                        TAG,
                        GMNetworkUtils.getNetworkType(this@PasswordLoginActivity).toString()
                    )
                    // When mobile data is off, the user is asked to enable it; otherwise the
                    // library's message and product id are shown.
                    if (!GMNetworkUtils.isMobileEnableReflex(this@PasswordLoginActivity)) {
                        GMToastUtils.show("使用一键登录功能请先打开流量开关")
                    } else {
                        GMToastUtils.show("获取易盾手机号码失败！" + msg + productid)
                    }
                }
            })
    }



    /**
     * Checks whether the given activity's own class is the top activity of the top task.
     */
    private fun isForeground(activity: Activity): Boolean {
        return isForeground(activity, activity.javaClass.name)
    }

    /**
     * The holder and its callback are created once, so the isYiDunLogin value from the first call
     * stays bound to the callback; later calls only change the message.
     */
    fun showLogOffDialog(isYiDunLogin: Boolean, msgStr: String?) {
        if (basicDialogHolder == null) {
            basicDialogHolder = BaseDialogHolder(this)
            basicDialogHolder!!.setDialogHolderCallback(LogOffDialogCallback(isYiDunLogin, this))
        }
        basicDialogHolder!!.show(msgStr)
    }

    /**
     * Returns false for a null context or an empty name. Otherwise it compares className with the
     * top activity of the first task from getRunningTasks(1); an empty or null list also gives
     * false.
     */
    fun isForeground(context: Context?, className: String): Boolean {
        if (context == null || TextUtils.isEmpty(className)) {
            return false
        }
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val list = am.getRunningTasks(1)
        if (list != null && list.size > 0) {
            val cpn = list[0].topActivity
            if (className == cpn?.className) {
                return true
            }
        }
        return false
    }

    // 返回键不交给系统处理，其余按键都视为已处理
    override fun onKeyDown(
        keyCode: Int,
        event: KeyEvent?
    ): Boolean {
        // super.onKeyDown is never called, so Activity's default key handling is bypassed for
        // every key.
        return keyCode != KeyEvent.KEYCODE_BACK
    }
}
