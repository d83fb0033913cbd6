/*
 * Reads notifications from local storage through NotiContract and fetches them from the server
 * through NetworkDataApi.getNoticList. The server method builds the same GetMsgRequest as
 * ChatModelImpl.getMsgFromServer but calls the notification endpoint.
 */
package com.midenix.peanut.model.impl;

import android.content.ContentResolver;

import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.dao.NotiContract;
import com.midenix.peanut.model.bean.MessageView;
import com.midenix.peanut.model.request.GetMsgRequest;
import com.midenix.peanut.model.response.GetMsgReponse;
import com.midenix.peanut.net.NetWorkCallBack;
import com.midenix.peanut.net.NetworkDataApi;

import java.util.ArrayList;

/**
 * Noti相关
 */
public class NotiModelImpl {

    public ArrayList<MessageView> getNotiList(){
        ContentResolver resolver = MyApplication.getInstance().getContentResolver();
        return NotiContract.getNoticList(resolver);
    }

    public ArrayList<MessageView> getMsgFromServer(String userId, int isAll, String beginTime, NetWorkCallBack callback) {
        // 从服务器获取数据
        GetMsgRequest getMsgReq = new GetMsgRequest();
        getMsgReq.setReceiveId(userId);
        // As in the chat fetch, beginTime is stored in the msgInboxId field.
        getMsgReq.setMsgInboxId(beginTime);
        getMsgReq.setIsAll(isAll);
        // Results reach the caller only through the callback, and this method always returns null.
        NetworkDataApi.getInstance().getNoticList(getMsgReq, GetMsgReponse.class, callback);
        //这里先不管返回的null
        return null;
    }

}
