/*
 * Reuses the phone-verification flow, but clears the phone field after setup and reads the number
 * the user types.
 */
package com.galravex.login.view

/** 忘记密码：手机号由用户输入，其余步骤同ChangePasswordVerificationPhone */
class FindUserNamePhoneChangePwdActivity : ChangePasswordVerificationPhone() {
    override val layoutName = "activity_find_password"

    override fun initView() {
        super.initView()
        // Runs after super.initView so the base setup cannot refill the cleared field.
        phone.text = ""
    }

    override fun phoneNumber() = phone.text.toString()
}
