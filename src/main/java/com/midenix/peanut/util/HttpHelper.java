/*
 * Runs a plain GET with 10-second connect and read timeouts. On a 200 answer it hands the open
 * connection to an HttpResult. The caller reads the body through getInputStream() and must call
 * close() to release the connection.
 */
package com.midenix.peanut.util;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 简单的HTTP下载
 */
public class HttpHelper {

    /**
     * GET请求url。Returns null when the request fails or the server does not answer 200; the
     * caller closes the result.
     */
    public static HttpResult download(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            // getResponseCode sends the request and waits for the status, so any other code, even
            // another 2xx, is treated as failure.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                return new HttpResult(conn);
            }
            conn.disconnect();
        } catch (Exception e) {
            LogUtil.e(e);
        }
        return null;
    }

    /**
     * Owns the open connection until close() is called.
     */
    public static class HttpResult {
        private HttpURLConnection mConnection;
        private InputStream mInputStream;

        private HttpResult(HttpURLConnection connection) {
            mConnection = connection;
        }

        /**
         * null if the body cannot be read
         */
        public InputStream getInputStream() {
            // The body stream is opened on the first call and cached, so repeated calls return the
            // same stream.
            if (mInputStream == null) {
                try {
                    mInputStream = mConnection.getInputStream();
                } catch (Exception e) {
                    LogUtil.e(e);
                }
            }
            return mInputStream;
        }

        public void close() {
            // A body that was never opened leaves the field null, which IOUtils.close skips, so
            // the connection is still released.
            IOUtils.close(mInputStream);
            mConnection.disconnect();
        }
    }
}
