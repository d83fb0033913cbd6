package com.midenix.peanut.util;

import java.io.Closeable;
import java.io.IOException;

/**
 * IO流工具类
 */
public class IOUtils {

    /**
     * 关闭流，null is ignored and a failure to close is only logged.
     */
    public static void close(Closeable io) {
        if (io != null) {
            try {
                io.close();
            } catch (IOException e) {
                LogUtil.e(e);
            }
        }
    }
}
