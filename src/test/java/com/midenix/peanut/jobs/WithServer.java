package com.midenix.peanut.jobs;

import com.android.volley.RequestQueue;
import com.easemob.chat.EMChatManager;
import com.midenix.peanut.Screens;
import com.midenix.peanut.net.NetworkRequestManager;
import com.midenix.peanut.server.PeanutServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;

/** Base of the job tests: the server stand-in runs around each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class WithServer {
    protected PeanutServer server;

    @Before
    public void startServer() throws IOException {
        server = PeanutServer.start();
    }

    /**
     * What the test left under way is ended, so that nothing of it lands in the next test's start; the
     * process-wide chat service is reachable again.
     */
    @After
    public void stopServer() {
        Screens.settle();
        Screens.closeAll();
        RequestQueue queue = ReflectionHelpers.getStaticField(NetworkRequestManager.class, "mRequestQueue");
        if (queue != null) {
            queue.cancelAll(request -> true);
            queue.stop();
            ReflectionHelpers.setStaticField(NetworkRequestManager.class, "mRequestQueue", null);
        }
        server.stop();
        EMChatManager.getInstance().setReachable(true);
    }

    /** A user who has finished signing up. */
    protected PeanutServer.Account user(String phone, String password) {
        PeanutServer.Account a = server.newAccount();
        a.mobileNo = phone;
        a.password = password;
        a.regStep = "perfectInfo";
        return a;
    }

    /** Another signed-up user, as the home tabs recommend and score them. */
    protected PeanutServer.Account other(String nickName, int sex, int age) {
        PeanutServer.Account a = server.newAccount();
        a.nickName = nickName;
        a.sex = sex;
        a.age = age;
        a.regStep = "perfectInfo";
        return a;
    }
}
