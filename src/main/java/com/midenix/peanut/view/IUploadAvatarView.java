package com.midenix.peanut.view;

public interface IUploadAvatarView {
	public void startHome();
}
