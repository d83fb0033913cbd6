/*
 * Supplies chat messages from two sources: the server through NetworkDataApi, and local storage
 * through MessageContract and the application ContentResolver. Server fetches and sends report
 * only through their callbacks, while the local read returns its list directly.
 */
package com.midenix.peanut.model.impl;

import android.content.ContentResolver;

import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.dao.MessageContract;
import com.midenix.peanut.model.IChatModel;
import com.midenix.peanut.model.bean.MessageView;
import com.midenix.peanut.model.request.GetMsgRequest;
import com.midenix.peanut.model.request.SendMsgRequest;
import com.midenix.peanut.model.response.GetMsgReponse;
import com.midenix.peanut.model.response.SendMsgResponse;
import com.midenix.peanut.net.NetWorkCallBack;
import com.midenix.peanut.net.NetworkDataApi;

import java.util.ArrayList;

public class ChatModelImpl implements IChatModel {

    @Override
    public ArrayList<MessageView> getMsgFromServer(String userId, int isAll, String beginTime, NetWorkCallBack callback) {
        // 从服务器获取数据
        GetMsgRequest getMsgReq = new GetMsgRequest();
        // The beginTime argument is stored in the request's msgInboxId field, not in a time field.
        getMsgReq.setReceiveId(userId);
        getMsgReq.setMsgInboxId(beginTime);
        getMsgReq.setIsAll(isAll);
        // The reply is parsed as GetMsgReponse and reaches the caller only through the callback,
        // and this method always returns null.
        NetworkDataApi.getInstance().getMsg(getMsgReq, GetMsgReponse.class, callback);
        //这里先不管返回的null
        return null;
    }

    @Override
    public ArrayList<MessageView> getMsgFromDb(String userId, int uid, int page) {
        // Reads one page of stored messages straight from the ContentResolver; userId, uid and
        // page pass unchanged to MessageContract.getMsgByPage.
        ContentResolver resolver = MyApplication.getInstance().getContentResolver();
        return MessageContract.getMsgByPage(resolver, userId, uid, page);
    }

    @Override
    public void sendMsg(int _id, MessageView sendMsg, NetWorkCallBack callback) {
        // The local _id is sent as clientMsgId, and the receiver and text are copied from sendMsg.
        SendMsgRequest sendMsgReq = new SendMsgRequest();
        sendMsgReq.setReceiveId(sendMsg.getReceiveId());
        sendMsgReq.setMessage(sendMsg.getContent());
        sendMsgReq.setClientMsgId(_id);
        NetworkDataApi.getInstance().sendMsg(sendMsgReq, SendMsgResponse.class, callback);
    }

}
