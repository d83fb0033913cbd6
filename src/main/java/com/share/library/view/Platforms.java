/*
 * Order must match CustomShareBoard.NAMES; names must match SHARE_MEDIA.
 */
package com.share.library.view;

/**
 * 第三方平台
 */
public enum Platforms {
	QQ, SINA, WEIXIN
}
