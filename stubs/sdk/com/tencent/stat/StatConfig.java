// Stands in for Tencent's analytics SDK (com.tencent.stat.StatConfig): records nothing.
package com.tencent.stat;

public class StatConfig {

    public static void setDebugEnable(boolean enable) {
    }
}
