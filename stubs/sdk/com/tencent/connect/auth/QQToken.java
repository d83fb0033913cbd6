// Stands in for Tencent's QQ open SDK (com.tencent.connect.auth.QQToken): the token a QQ call is
// made with; QQ can't be reached here, so it holds nothing.
package com.tencent.connect.auth;

public class QQToken {
}
