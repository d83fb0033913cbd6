/*
 * Declares praise records fetched from the server with a stickyFlag through a callback, or
 * returned directly from the database.
 */
package com.midenix.peanut.model;

import com.midenix.peanut.model.bean.UserPraiseView;
import com.midenix.peanut.net.NetWorkCallBack;

import java.util.List;

public interface IPraiseModel {
	public void getPraiseFromServer(int stickyFlag,NetWorkCallBack callBack);
	public List<UserPraiseView> getPraiseFromDb();
}
