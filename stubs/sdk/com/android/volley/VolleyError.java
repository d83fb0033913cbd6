// Stands in for Volley 1.2.1's own com.android.volley.VolleyError: the app was built against a
// Volley whose VolleyError also carries an error code and message (getErrorCode()/getErrorMsg()).
// Volley's own constructors, networkResponse and the network time stay for Volley's subclasses
// and internals.
package com.android.volley;

public class VolleyError extends Exception {
    public final NetworkResponse networkResponse;
    private long networkTimeMs;
    private int errorCode;
    private String errorMsg;

    public VolleyError() {
        networkResponse = null;
    }

    public VolleyError(NetworkResponse response) {
        networkResponse = response;
    }

    public VolleyError(String exceptionMessage) {
        super(exceptionMessage);
        networkResponse = null;
    }

    public VolleyError(String exceptionMessage, Throwable reason) {
        super(exceptionMessage, reason);
        networkResponse = null;
    }

    public VolleyError(Throwable cause) {
        super(cause);
        networkResponse = null;
    }

    /**
     * An error the app reports to its own callbacks: errorCode and errorMsg reach
     * NetWorkCallBack.onFailure, cause is what getCause() returns there.
     */
    public VolleyError(int errorCode, String errorMsg, Throwable cause) {
        super(errorMsg, cause);
        networkResponse = null;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    void setNetworkTimeMs(long networkTimeMs) {
        this.networkTimeMs = networkTimeMs;
    }

    public long getNetworkTimeMs() {
        return networkTimeMs;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
