/*
 * Provides one eagerly created instance, reached through getInstance.
 */
package com.share.library;

public class SinaUtil {


    private static SinaUtil ourInstance = new SinaUtil();

    public static SinaUtil getInstance() {
        return ourInstance;
    }

    /**
     * Private, so no other class can create a second instance.
     */
    private SinaUtil() {
    }

    public void oauth(){

    }


}
