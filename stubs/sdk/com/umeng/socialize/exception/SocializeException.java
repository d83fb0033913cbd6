// Stands in for Umeng's social SDK (com.umeng.socialize.exception.SocializeException): why a
// sign-in or a share failed.
package com.umeng.socialize.exception;

public class SocializeException extends RuntimeException {

    public SocializeException(String message) {
        super(message);
    }
}
