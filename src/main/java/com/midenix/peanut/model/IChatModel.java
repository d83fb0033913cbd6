/*
 * Declares chat message loading from the local database by page, loading from the server with
 * lastId, and sending messages by category.
 */
package com.midenix.peanut.model;

import com.midenix.peanut.model.bean.MessageView;
import com.midenix.peanut.net.NetWorkCallBack;

import java.util.ArrayList;

public interface IChatModel {
	ArrayList<MessageView> getMsgFromDb(String userId,int pageNum,int pageSize);
	ArrayList<MessageView> getMsgFromServer(String userId,int stickyFlag,String lastId,NetWorkCallBack callBack);
	void sendMsg(int category,MessageView view,NetWorkCallBack callBack);
}
