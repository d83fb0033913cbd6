package com.midenix.peanut.jobs;

import com.midenix.peanut.R;
import com.midenix.peanut.Screens;
import com.midenix.peanut.view.activityimpl.SimpleLoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.stream.Collectors;

import static com.midenix.peanut.Screens.click;
import static com.midenix.peanut.Screens.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J04: QQ, Sina and WeChat sign-in; the sign-in services can't be reached, so the app shows its own failure toasts. */
public class ThirdPartyLoginTest extends WithServer {

    @Test
    public void unreachableSignInServicesShowToastsAndStay() {
        SimpleLoginActivity start = Screens.start();
        click(start, R.id.login_with_qq);
        idleUntil(() -> "授权出错".equals(ShadowToast.getTextOfLatestToast()));
        click(start, R.id.login_with_sina);
        idleUntil(() -> "用户信息获取异常".equals(ShadowToast.getTextOfLatestToast()));
        click(start, R.id.login_with_wechat);
        idleUntil(() -> "授权出错".equals(ShadowToast.getTextOfLatestToast()));
        // Sina and WeChat toast what the Umeng service answered
        assertEquals("[SINA oauth onError, WEIXIN oauth onError]", ShadowLog.getLogsForTag("UmengOauthUtils").stream()
                .map(log -> log.msg.split(" >>>>")[0]).collect(Collectors.toList()).toString());
        assertNull(shadowOf(start).getNextStartedActivity());
    }
}
