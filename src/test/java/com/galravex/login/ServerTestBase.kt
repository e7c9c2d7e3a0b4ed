/*
 * Base for the Robolectric login tests. Before each test it starts a fresh LoginServer on a free
 * loopback port, sets BASE_URL to its address, gives GMSDKUtil the application and sets an IMEI;
 * after each test it stops the server. await and awaitToast pump the main looper while answers
 * arrive, and view finds a control by its resource name.
 */
package com.galravex.login

import android.app.Activity
import android.os.Looper
import android.telephony.TelephonyManager
import android.view.View
import com.galravex.lib.GMSDKUtil
import com.galravex.lib.network.net.HttpConstant
import com.galravex.lib.util.ProxyUtils
import com.galravex.server.LoginServer
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Starts the stand-in login server and points the SDK at it. */
@RunWith(RobolectricTestRunner::class)
abstract class ServerTestBase {
    lateinit var server: LoginServer

    @Before
    fun startServer() {
        // A new server for each test, so accounts, codes and switches never carry over from one
        // test to the next.
        server = LoginServer()
        HttpConstant.BASE_URL = server.start()
        GMSDKUtil.context = RuntimeEnvironment.getApplication()
        // Every test starts with the IMEI "imei-1"; a test may clear it afterwards.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager::class.java)).setImei("imei-1")
    }

    @After
    fun stopServer() = server.stop()

    /** Runs the main looper until the condition holds: the answers come back from the client's pool. */
    fun await(condition: () -> Boolean) {
        // Allows five seconds of wall time. On timeout the failure reports the latest toast,
        // because that is where these screens show failed requests.
        val end = System.currentTimeMillis() + 5000
        while (!condition()) {
            if (System.currentTimeMillis() > end) fail("timed out; last toast: " + ShadowToast.getTextOfLatestToast())
            shadowOf(Looper.getMainLooper()).idle()
            // The short sleep gives the HTTP client's threads time to post their answers before
            // the looper is pumped again.
            Thread.sleep(5)
        }
    }

    fun awaitToast(text: String) = await { ShadowToast.getTextOfLatestToast() == text }

    fun <T : View> Activity.view(name: String): T = findViewById(ProxyUtils.getControl(this, name))
}
