/*
 * Base for MVP screens built on BaseActivity, so GMSDKUtil.context is already set when setView
 * runs.
 */
package com.galravex.lib.base.view

import android.os.Bundle
import com.galravex.lib.base.presenter.IBasePresenter

/**
 * onCreate: setView, 创建presenter并交给它view, 然后init
 */
abstract class BaseMvpActivity<P : IBasePresenter> : BaseActivity() {
    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mPresenter: P

    abstract fun setView()

    abstract fun createPresenter(): P

    abstract fun init()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setView()
        mPresenter = createPresenter()
        // Attaching before init means presenter calls made from init already find the view.
        mPresenter.attachView(this)
        init()
    }
}
