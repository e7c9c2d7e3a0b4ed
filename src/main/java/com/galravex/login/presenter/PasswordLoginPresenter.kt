/*
 * Handles password login and the saved-account list. A successful login saves the account before
 * the view hears of it, and getLoginAccount reads the table newest first.
 */
package com.galravex.login.presenter

import com.galravex.lib.GMSDKUtil
import com.galravex.lib.base.presenter.BasePresenter
import com.galravex.login.db.DBManager
import com.galravex.login.db.entity.PasswordLoginAccountEntity
import com.galravex.login.interfaces.IPasswordLoginContract
import com.galravex.login.request.PasswordLoginRequest

class PasswordLoginPresenter : BasePresenter<IPasswordLoginContract.IView>(), IPasswordLoginContract.IPresenter {
    override fun gotoLogin(account: String, password: String, deviceId: String, is_cancel: Int) {
        val request = PasswordLoginRequest()
        request.setCallback(loginCallback {
            // Saved only after the server accepts the login, so failed attempts leave the list
            // unchanged.
            saveAccount(account, password)
            view?.loginSuccess(it)
        })
        request.sendPostRequest(
            mutableMapOf("account" to account, "password" to password, "device_id" to deviceId, "is_cancel" to is_cancel)
        )
    }

    override fun getLoginAccount(): MutableList<PasswordLoginAccountEntity> {
        // Queries the database on the calling thread.
        val accounts = DBManager.getInstance(GMSDKUtil.context).passwordLoginAccountDao().getAll()
        // An empty table tells the view to hide the drop-down.
        view?.showAccountDropDownList(accounts.isNotEmpty())
        return accounts
    }
}
