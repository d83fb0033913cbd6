package com.midenix.peanut.model.impl;

import com.midenix.peanut.model.request.SendMsgRequest;
import com.midenix.peanut.model.response.SendMsgResponse;
import com.midenix.peanut.net.NetWorkCallBack;
import com.midenix.peanut.net.NetworkDataApi;

public class HomeModelImpl {

	/**
	 * 用户打招呼
	 * @param _id 本地_id
	 * @param userId 接收者userId
	 * @param noteId 备注
	 * @param msg 消息内容
	 * @param callback 网络回调
	 */
	public void sendMsg(int _id, String userId, String noteId, String msg, NetWorkCallBack callback) {
		SendMsgRequest sendMsgReq = new SendMsgRequest();
		sendMsgReq.setReceiveId(userId);
		sendMsgReq.setMessage(msg);
		sendMsgReq.setClientMsgId(_id);
		// Differs from ChatModelImpl.sendMsg only by noteId. Both send _id as the client message
		// id and expect a SendMsgResponse.
		sendMsgReq.setNoteId(noteId);
		NetworkDataApi.getInstance().sendMsg(sendMsgReq, SendMsgResponse.class, callback);
	}
}
