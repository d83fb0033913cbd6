/*
 * Reply type that adds nothing to the status, error and message fields of BaseResponse.
 */
package com.midenix.peanut.model.response;

public class BgLoginResponse extends BaseResponse {
}
