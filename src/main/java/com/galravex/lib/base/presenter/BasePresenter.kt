/*
 * Presenters receive their view as Any and keep it, cast to V.
 */
package com.galravex.lib.base.presenter

interface IBasePresenter {
    fun attachView(view: Any)
}

abstract class BasePresenter<V> : IBasePresenter {
    protected var view: V? = null

    @Suppress("UNCHECKED_CAST")
    override fun attachView(view: Any) {
        // The cast is erased, so a mismatched view fails only where it is later used as V.
        this.view = view as V
    }
}
