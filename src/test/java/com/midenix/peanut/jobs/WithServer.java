package com.midenix.peanut.jobs;

import com.midenix.peanut.Screens;
import com.midenix.peanut.server.PeanutServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

/** Base of the job tests: the server stand-in runs around each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class WithServer {
    protected PeanutServer server;

    @Before
    public void startServer() throws IOException {
        server = PeanutServer.start();
    }

    @After
    public void stopServer() {
        Screens.settle();
        Screens.closeAll();
        server.stop();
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
