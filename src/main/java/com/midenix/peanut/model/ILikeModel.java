/*
 * Declares like records fetched from the server with a stickyFlag through a callback, or returned
 * directly from the database.
 */
package com.midenix.peanut.model;

import com.midenix.peanut.model.bean.LikeView;
import com.midenix.peanut.net.NetWorkCallBack;

import java.util.List;

public interface ILikeModel {
	public void getLikeFromServer(int stickyFlag,NetWorkCallBack callBack);
	public List<LikeView> getLikeFromDb();
}
