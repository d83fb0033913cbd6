/*
 * Holds a single advertisement slot key with a plain getter and setter.
 */
package com.midenix.peanut.model.bean;

/**
 * 广告
 */
public class Advertisement {

	private String windowKey;	// 广告位key

	public String getWindowKey() {
		return windowKey;
	}

	public void setWindowKey(String windowKey) {
		this.windowKey = windowKey;
	}
}
