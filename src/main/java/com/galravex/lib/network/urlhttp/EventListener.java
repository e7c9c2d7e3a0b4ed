/*
 * Observer for a Call's start, end and failure; the Factory creates one listener per Call.
 */
package com.galravex.lib.network.urlhttp;

/**
 * Call的开始、结束和失败事件
 */
public interface EventListener {
    void callStart(Call call);

    void callEnd(Call call);

    void callFailed(Call call, Throwable throwable);

    interface Factory {
        EventListener create(Call call);
    }
}
