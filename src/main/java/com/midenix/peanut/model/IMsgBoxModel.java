/*
 * Declares paging inbox messages from the server by module and class, reading them locally, and
 * deleting one by msgId.
 */
package com.midenix.peanut.model;

import com.midenix.peanut.model.bean.MessageInboxView;
import com.midenix.peanut.net.NetWorkCallBack;

import java.util.List;

public interface IMsgBoxModel {
	void getMsgInBoxFromServer(int pageNum,int pageSize,int moduleId,int classId,NetWorkCallBack callBack);
	List<MessageInboxView> getMsgInBoxFromDb();
	void deleteMsgInbox(String msgId,NetWorkCallBack callBack);
}
