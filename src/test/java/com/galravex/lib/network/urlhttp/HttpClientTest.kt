/*
 * Tests URLHttpClient and BaseHttpRequest against a local login server. An event listener on the
 * client records start, end and failed into a shared list. Helpers turn the asynchronous callbacks
 * into return values by waiting until a result is set. The tests cover a 200 reply through both
 * execute and enqueue, failures from a 404 and from a refused connection, and typed data versus
 * the server's message.
 */
package com.galravex.lib.network.urlhttp

import android.os.Looper
import com.galravex.lib.network.net.BaseHttpRequest
import com.galravex.lib.network.net.HttpConstant
import com.galravex.lib.network.net.bean.ResponseBean
import com.galravex.login.ServerTestBase
import com.galravex.login.bean.RealNameDescBean
import com.galravex.login.request.RealNameFindTextRequest
import com.galravex.login.request.SendCodeRequest
import com.galravex.server.LoginServer
import org.junit.Assert.*
import org.junit.Test
import java.io.IOException

class HttpClientTest : ServerTestBase() {
    val events = mutableListOf<String>()
    /**
     * Every call made through this client appends to events, so each test checks the whole
     * sequence.
     */
    val client = URLHttpClient().apply {
        eventListenerFactory = EventListener.Factory {
            object : EventListener {
                override fun callStart(c: Call) { events += "start" }
                override fun callEnd(c: Call) { events += "end" }
                override fun callFailed(c: Call, t: Throwable?) { events += "failed" }
            }
        }
    }

    private fun send(url: String): List<Any?> {
        var r: List<Any?>? = null
        client.enqueue(Request(client, url, "POST", ""), object : CallBack {
            override fun onResponse(res: Response) { r = listOf(res.body) }
            override fun onFailure(code: Int, m: String?, t: Throwable?) {
                // Failures are expected to arrive on the main thread.
                assertSame(Looper.getMainLooper(), Looper.myLooper())
                // A failure becomes [code, throwable] and a response becomes [body], so a test can
                // tell them apart.
                r = listOf(code, t)
            }
        })
        await { r != null }
        return r!!
    }

    @Test
    fun code200ReachesOnResponseAndCallEnd() {
        val url = HttpConstant.BASE_URL + "yidun/init"
        assertTrue(client.execute(Request(client, url, "POST", "")).body.contains("bid-1"))
        assertTrue((send(url)[0] as String).contains("bid-1"))
        // execute and enqueue each produce one start and one end.
        assertEquals(listOf("start", "end", "start", "end"), events)
    }

    @Test
    fun notFoundAndRefusedReachOnFailureOnMainThread() {
        // A 404 arrives as onFailure with that code and no throwable.
        assertEquals(listOf(404, null), send(HttpConstant.BASE_URL + "nope"))
        val dead = LoginServer()
        // Starting and then stopping a server gives a URL with nothing listening on it.
        val url = dead.start()
        dead.stop()
        val (code, t) = send(url + "yidun/init")
        // A connection failure reports code 0 with an IOException, and both failures log failed
        // instead of end.
        assertEquals(0, code)
        assertTrue(t is IOException)
        assertEquals(listOf("start", "failed", "start", "failed"), events)
    }

    private fun <T> BaseHttpRequest<T>.result(go: BaseHttpRequest<T>.() -> Unit): Any {
        var r: Any? = null
        setCallback(object : BaseHttpRequest.Callback<T> {
            override fun onRequestSuccess(d: T) { r = d }
            override fun onRequestDefeat(d: ResponseBean<*>) { r = d.msg }
        })
        go()
        await { r != null }
        return r!!
    }

    @Test
    fun requestGivesDataOrTheServersMessage() {
        val ok = RealNameFindTextRequest().result { sendGetRequest() } as ResponseBean<RealNameDescBean>
        assertTrue(ok.data.str.startsWith("根据防沉迷规定"))
        // A send without a phone is refused, and the result is the server's message rather than
        // data.
        assertEquals("手机号为空", SendCodeRequest().result { sendPostRequest() })
    }
}
