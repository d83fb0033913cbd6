/*
 * Plain holder for one medal cell: finished and unfinished descriptions, name, icon URI, position,
 * a state and a GetMedalListResponse reference, with no logic beyond accessors.
 */
package com.midenix.peanut.model.bean;

import com.midenix.peanut.model.response.GetMedalListResponse;

public class MedalView {
	private String finishDes;
	private String unfinishDes;
	private String name;
	private String iconUri;
	private int position;
	// 状态 1灰色解锁 2正常解锁
	private int state;
	private GetMedalListResponse response;

	public MedalView() {
	}

	/**
	 * Takes state first, unlike the field order. finishDes, unfinishDes, name and iconUri are all
	 * Strings, so swapped arguments compile without error; the response is kept by reference.
	 */
	public MedalView(int state, String finishDes, String unfinishDes,
			String name, String iconUri, int position,
			GetMedalListResponse response) {
		super();
		this.state = state;
		this.finishDes = finishDes;
		this.unfinishDes = unfinishDes;
		this.name = name;
		this.iconUri = iconUri;
		this.position = position;
		this.response = response;
	}

	public String getFinishDes() {
		return finishDes;
	}

	/**
	 * State holds whatever int was set; nothing here limits it to 1 or 2.
	 */
	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setFinishDes(String finishDes) {
		this.finishDes = finishDes;
	}

	public String getUnfinishDes() {
		return unfinishDes;
	}

	public void setUnfinishDes(String unfinishDes) {
		this.unfinishDes = unfinishDes;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIconUri() {
		return iconUri;
	}

	public void setIconUri(String iconUri) {
		this.iconUri = iconUri;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public GetMedalListResponse getResponse() {
		return response;
	}

	public void setResponse(GetMedalListResponse response) {
		this.response = response;
	}

}
