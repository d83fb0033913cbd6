/*
 * Calls NetworkDataApi.getGiftList three times against the in-process server, each time set to
 * fail in another way. The callback records "success" or the error number and message it gets in
 * onFailure. Each call resets that record and waits until the callback sets it again, so the three
 * checks run strictly one after another.
 */
package com.midenix.peanut.net;

import com.midenix.peanut.server.PeanutServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;

import static com.midenix.peanut.Screens.idleUntil;
import static org.junit.Assert.assertEquals;

/** A request that fails reaches the callback's onFailure with the code and message the presenters act on. */
@RunWith(RobolectricTestRunner.class)
public class JoddJsonRequestTest {
    private PeanutServer server;
    /**
     * Set only by callBack, and null while a request is still outstanding.
     */
    private String outcome;

    private final NetWorkCallBack callBack = new NetWorkCallBack() {
        public boolean onStart(String apiName) {
            return false;
        }

        public boolean onLoading(String apiName, long count, long current, boolean isUploading) {
            return false;
        }

        public boolean onSuccess(String apiName, Object response) {
            outcome = "success";
            return true;
        }

        public boolean onFailure(String apiName, Throwable error, int errorNo, String strMsg) {
            // Joins errorNo and strMsg with one space, so code 500 with message m becomes "500 m".
            outcome = errorNo + " " + strMsg;
            return true;
        }
    };

    @Before
    public void setUp() throws Exception {
        server = PeanutServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String giftListOutcome() {
        // Reset first, else idleUntil would return at once with the previous check's result.
        outcome = null;
        NetworkDataApi.getInstance().getGiftList(callBack);
        idleUntil(() -> outcome != null);
        return outcome;
    }

    @Test
    public void failuresReachOnFailureWithCodeAndMessage() throws Exception {
        // A handler that throws must reach onFailure as 500 with the server-error message.
        server.on("/space/getGiftList.gg", false, call -> {
            throw new IllegalStateException("broken");
        });
        assertEquals("500 服务器返回错误", giftListOutcome());

        // A reply whose giftList value is the plain string "none" must fail to parse, giving
        // ERROR_CODE and the parse-failure message.
        server.on("/space/getGiftList.gg", false, call -> PeanutServer.ok("giftList", "none"));
        assertEquals(NetWorkConstants.ERROR_CODE + " 数据解析失败", giftListOutcome());

        int closedPort;
        // Port 0 gets a free port from the system; closing the socket at the end of try leaves a
        // port nothing listens on.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // The next request goes to that closed port, so the connection fails and NETWORK_ERROR is
        // expected.
        System.setProperty("peanut.server", "http://127.0.0.1:" + closedPort);
        assertEquals(NetWorkConstants.NETWORK_ERROR + " 网络连接失败，请检查网络是否可用", giftListOutcome());
    }
}
