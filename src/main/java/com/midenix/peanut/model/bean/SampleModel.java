/*
 * Holds a title, an int type and an image URL, all set once by the constructor; none has a getter
 * or setter.
 */
package com.midenix.peanut.model.bean;

/**
 * 示例数据
 */
public class SampleModel {

	private String title;
	private int type;
	private String imageUrl;

	public SampleModel(String title, int type, String imageUrl) {
		this.title = title;
		this.type = type;
		this.imageUrl = imageUrl;
	}
}
