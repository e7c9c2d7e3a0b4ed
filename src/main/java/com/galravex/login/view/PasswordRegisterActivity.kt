/*
 * Registration screen that takes an account name and a password typed twice, checks them locally
 * and hands the account and password to the presenter. init wires every widget: it finds views by
 * resource name, resets the input states shared through Utils, and attaches the agreement links,
 * length watchers, show-password toggles and the register handler. The register click runs a fixed
 * chain of checks that stops at the first failure with a toast, and calls gotoRegister only when
 * all of them pass. The view callback logOffAccountRegisterError shows its message in a dialog
 * kept in basicDialogHolder.
 */
package com.galravex.login.view

import android.content.Intent
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.galravex.lib.base.view.BaseMvpActivity
import com.galravex.lib.network.net.HttpConstant
import com.galravex.lib.util.GMToastUtils
import com.galravex.lib.util.ProxyUtils
import com.galravex.login.interfaces.IPasswordRegisterContract
import com.galravex.login.presenter.PasswordRegisterPresenter
import com.galravex.login.util.Alert
import com.galravex.login.util.MaxLengthWatcher
import com.galravex.login.util.Utils
import com.galravex.login.widget.dialog.BaseDialogHolder

class PasswordRegisterActivity : BaseMvpActivity<IPasswordRegisterContract.IPresenter>(),
    IPasswordRegisterContract.IView {

    /**
     * Agreement checkbox, read only in the register handler as the last check before registering.
     */
    private lateinit var checkBox: CheckBox
    private lateinit var userAgreement: TextView
    private lateinit var privacyAgreement: TextView
    private lateinit var childPrivacy: TextView
    private lateinit var back: ImageView

    /**
     * Toggles that switch their password field between masked and plain text.
     */
    private lateinit var isShowAgainPassword: CheckBox
    private lateinit var isShowPassword: CheckBox
    private lateinit var etAccount: EditText
    private lateinit var etAgainPassword: EditText
    private lateinit var etPassword: EditText
    private lateinit var btnRegister: Button
    private lateinit var third_privacy: TextView

    /**
     * Created on the first error dialog and reused for later ones, so repeated errors share one
     * holder.
     */
    var basicDialogHolder: BaseDialogHolder? = null

    /**
     * The layout is found by name through ProxyUtils rather than by a generated resource constant.
     */
    override fun setView() {
        setContentView(ProxyUtils.getLayout(this, "activity_password_register"))
    }

    override fun createPresenter(): IPasswordRegisterContract.IPresenter =
        PasswordRegisterPresenter()

    override fun init() {
        // findViewById can only find these views after setView has set the content view, so init
        // depends on that order.
        checkBox = findViewById(ProxyUtils.getControl(this, "checkbox"))
        userAgreement = findViewById(ProxyUtils.getControl(this, "user_agreement"))
        privacyAgreement = findViewById(ProxyUtils.getControl(this, "privacy_agreement"))
        childPrivacy = findViewById(ProxyUtils.getControl(this, "child_privacy"))
        back = findViewById(ProxyUtils.getControl(this, "ivback"))
        isShowAgainPassword = findViewById(ProxyUtils.getControl(this, "is_show_again_password"))
        isShowPassword = findViewById(ProxyUtils.getControl(this, "is_show_password"))
        etAccount = findViewById(ProxyUtils.getControl(this, "et_account"))
        etAgainPassword = findViewById(ProxyUtils.getControl(this, "et_again_password"))
        etPassword = findViewById(ProxyUtils.getControl(this, "et_password"))
        btnRegister = findViewById(ProxyUtils.getControl(this, "btn_register"))
        third_privacy = findViewById(ProxyUtils.getControl(this, "third_privacy"))
        // Reset the input states tracked by Utils.isOnClick3
        Utils.accountInputState = 0
        Utils.passwordInputState = 0
        Utils.againPasswordInputState = 0
        // Called after the three states above are reset to 0, so it starts from a known state on
        // each init.
        Utils.isOnClick3(this, etAccount, etPassword, etAgainPassword, btnRegister)
        // Each link opens WebViewActivity with a "url" extra. A non-blank SDK_ value is used as
        // is, and otherwise the matching fallback constant is used.
        userAgreement.setOnClickListener({
            if (HttpConstant.SDK_RESIGN_PRIVACY != "") {
                val intent = Intent(this, WebViewActivity::class.java)
                intent.putExtra("url", HttpConstant.SDK_RESIGN_PRIVACY)
                startActivity(intent)
            } else {
                val intent = Intent(this, WebViewActivity::class.java)
                intent.putExtra("url", "" + HttpConstant.user_resign_privacy)
                startActivity(intent)
            }
        })
        privacyAgreement.setOnClickListener({
            if (HttpConstant.SDK_USER_PRIVACY != "") {
                val intent = Intent(this, WebViewActivity::class.java)
                intent.putExtra("url", HttpConstant.SDK_USER_PRIVACY)
                startActivity(intent)
            } else {
                val intent = Intent(this, WebViewActivity::class.java)
                intent.putExtra("url", "" + HttpConstant.user_privacy)
                startActivity(intent)
            }

        })
        childPrivacy.setOnClickListener({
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
        third_privacy.setOnClickListener({
            if (HttpConstant.SDK_SHARE_LIST != "") {
                val intent = Intent(this, WebViewActivity::class.java)
                intent.putExtra("url", HttpConstant.SDK_SHARE_LIST)
                startActivity(intent)
            } else {
                val intent = Intent(this, WebViewActivity::class.java)
                intent.putExtra("url", "" + HttpConstant.third_list_privacy)
                startActivity(intent)
            }
        })
        // All three fields get a MaxLengthWatcher with limit 20. The register checks below add a
        // 6-character minimum.
        etPassword.addTextChangedListener(
            MaxLengthWatcher(
                20,
                etPassword,
                this
            )
        )
        etAgainPassword.addTextChangedListener(
            MaxLengthWatcher(
                20,
                etAgainPassword,
                this
            )
        )
        etAccount.addTextChangedListener(MaxLengthWatcher(20, etAccount, this))

        // Each of the three fields gets the same Utils space-input handling.
        Utils.setEditTextInhibitInputSpace(etAccount);
        Utils.setEditTextInhibitInputSpace(etPassword);
        Utils.setEditTextInhibitInputSpace(etAgainPassword);
        back.setOnClickListener {
            finish()
        }
        // Both password fields start masked and the toggles below change that.
        etPassword.transformationMethod = PasswordTransformationMethod.getInstance()
        etAgainPassword.transformationMethod = PasswordTransformationMethod.getInstance()
        // HideReturnsTransformationMethod shows the text in plain form, and
        // PasswordTransformationMethod masks it again.
        isShowPassword.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                etPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                etPassword.transformationMethod = PasswordTransformationMethod.getInstance()
            }
            // Puts the cursor back at the end of the text after the display mode changes.
            etPassword.setSelection(etPassword.getText().length)
        }
        isShowAgainPassword.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                etAgainPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                etAgainPassword.transformationMethod = PasswordTransformationMethod.getInstance()
            }
            etAgainPassword.setSelection(etAgainPassword.getText().length)
        }
        btnRegister.setOnClickListener {
            // With no network, the form is not validated at all and only the network error alert
            // appears.
            if (Utils.isNetwork(this)) {
                var mName = etAccount.text.toString()
                var psw = etPassword.text.toString()
                var psw2 = etAgainPassword.text.toString()

                // The order of these checks decides which message the user sees. For example,
                // account "abc12" with password "abc12" in both fields fails the same-as-account
                // check first, so the short-account message never shows.
                if (mName.isEmpty()) {
                    GMToastUtils.show(ProxyUtils.getString(this, "input_account"))
                    return@setOnClickListener
                } else if (psw.isEmpty() || psw2.isEmpty()) {
                    GMToastUtils.show(ProxyUtils.getString(this, "input_password"))
                    return@setOnClickListener
                } else if (psw != psw2) {
                    GMToastUtils.show(ProxyUtils.getString(this, "password_different"))
                    return@setOnClickListener
                } else if (psw == mName) {
                    GMToastUtils.show(
                        ProxyUtils.getString(
                            this,
                            "account_and_password_cannot_be_the_same"
                        )
                    )
                    return@setOnClickListener
                } else if (mName.length < 6) {
                    GMToastUtils.show(ProxyUtils.getString(this, "account_size"))
                    return@setOnClickListener
                } else if (psw.length < 6) {
                    GMToastUtils.show(ProxyUtils.getString(this, "password_size"))
                    return@setOnClickListener
                } else if (!Utils.isLatterAndDigit(psw)) {
                    GMToastUtils.show(ProxyUtils.getString(this, "numberAndEnglish"))
                    return@setOnClickListener
                } else if (!Utils.isLatterAndDigit(mName)) {
                    GMToastUtils.show(ProxyUtils.getString(this, "account_num_Edg"))
                    return@setOnClickListener
                } else if (!checkBox.isChecked) {
                    // Unlike the other messages, this one is a fixed literal rather than a
                    // ProxyUtils lookup, so it does not change with the app's string resources.
                    GMToastUtils.show("请勾选同意《用户协议》《隐私协议》《儿童隐私保护协议》《第三方信息共享清单》")
                    return@setOnClickListener
                } else {
                    // Only the account and the first password are sent, because the confirmation
                    // has already been checked equal.
                    mPresenter.gotoRegister(mName, psw)
                }
            } else {
                Alert.AlertNetWorkError(this)
            }
        }
    }

    override fun logOffAccountRegisterError() {
        // Here ProxyUtils.getString is passed to Activity.getString, so it yields a resource id.
        // The text is then resolved before the dialog is shown.
        var msgStr = getString(ProxyUtils.getString(this, "str_account_logOff_register_error"))
        showRegisterError(msgStr)
    }

    /**
     * The holder is created on first use, and every later error is shown through the same
     * instance.
     */
    private fun showRegisterError(msgStr: String) {
        if (basicDialogHolder == null) {
            basicDialogHolder = BaseDialogHolder(this)
        }
        basicDialogHolder?.show(msgStr)
    }
}
