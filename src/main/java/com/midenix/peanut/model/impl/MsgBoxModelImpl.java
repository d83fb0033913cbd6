/*
 * Manages the message inbox list: it fetches a page from the server, reads the stored list through
 * ContactsContract, and asks the server to delete one inbox entry. Server work reports through
 * callbacks, and the local read returns directly.
 */
package com.midenix.peanut.model.impl;

import android.content.ContentResolver;

import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.dao.ContactsContract;
import com.midenix.peanut.model.IMsgBoxModel;
import com.midenix.peanut.model.bean.MessageInboxView;
import com.midenix.peanut.model.request.DeleteMsgInboxRequest;
import com.midenix.peanut.model.request.GetMsgInBoxRequest;
import com.midenix.peanut.model.response.CommonResponse;
import com.midenix.peanut.model.response.GetMsgInboxResponse;
import com.midenix.peanut.net.NetWorkCallBack;
import com.midenix.peanut.net.NetworkDataApi;

import java.util.List;

/**
 * 消息盒子实现
 */
public class MsgBoxModelImpl implements IMsgBoxModel {

    @Override
    public void getMsgInBoxFromServer(int page, int size, int wide, int high, NetWorkCallBack callback) {
        // The page, size, wide and high values are copied into the request unchanged.
        GetMsgInBoxRequest getMsgInBoxReq = new GetMsgInBoxRequest();
        getMsgInBoxReq.setPage(page);
        getMsgInBoxReq.setSize(size);
        getMsgInBoxReq.setWide(wide);
        getMsgInBoxReq.setHigh(high);
        NetworkDataApi.getInstance().getMsgInbox(getMsgInBoxReq, GetMsgInboxResponse.class, callback);
    }

    /**
     * Reads directly from the content resolver with no server call; the result is whatever
     * ContactsContract.getMsgInbox returns.
     */
    @Override
    public List<MessageInboxView> getMsgInBoxFromDb() {
        //从记录中查找数据
        ContentResolver resolver = MyApplication.getInstance().getApplicationContext().getContentResolver();
        return ContactsContract.getMsgInbox(resolver);
    }

    @Override
    public void deleteMsgInbox(String msgInboxId, NetWorkCallBack callback) {
        // Only the inbox id is sent, and the reply is parsed as CommonResponse.
        DeleteMsgInboxRequest request = new DeleteMsgInboxRequest();
        request.setMsgInboxId(msgInboxId);
        NetworkDataApi.getInstance().deleteMsgInBox(request,CommonResponse.class,callback);
    }

}
