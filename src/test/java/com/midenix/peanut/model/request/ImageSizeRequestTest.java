package com.midenix.peanut.model.request;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The profile requests cap each thumbnail size at 999, and each size stays what it was set to. */
public class ImageSizeRequestTest {

    @Test
    public void sizesAreCappedAndIndependent() {
        // the order SpaceModelImpl sets them in: height first
        GetMeUserInfoRequest me = new GetMeUserInfoRequest();
        me.setSmallHeight(300);
        me.setSmallWidth(1200);
        me.setBigHeight(2000);
        me.setBigWidth(640);
        assertEquals(999, me.getSmallWidth());
        assertEquals(300, me.getSmallHeight());
        assertEquals(640, me.getBigWidth());
        assertEquals(999, me.getBigHeight());

        GetUserInfoRequest her = new GetUserInfoRequest();
        her.setSmallHeight(480);
        her.setSmallWidth(320);
        assertEquals(480, her.getSmallHeight());
    }
}
