/*
 * Declares the server calls behind a user's profile space: tags, questions and answers, notes,
 * photos, collections, scores, greetings, profile fields and password changes. Every method
 * returns void and reports its outcome only through a NetWorkCallBack. That callback is the last
 * parameter in every method except upload, which takes it first. The Me variants omit the userId
 * that getUserNotesList and getUserInfo take.
 */
package com.midenix.peanut.model;

import com.midenix.peanut.model.bean.UserTagView;
import com.midenix.peanut.net.NetWorkCallBack;

import java.util.List;

public interface ISpaceModel {
    void getUserTagList(NetWorkCallBack callBack);
    void updateUserTag(List<UserTagView> tags,NetWorkCallBack callBack);

    void getRandomQuestion(String userId,NetWorkCallBack callBack);
    void answer(String qaId,String userId,String content,int flag,NetWorkCallBack callBack);
    void getUserQuestion(String userId,NetWorkCallBack callBack);

    void getCommonQAList(String userId,int pageNum,int pageSize,NetWorkCallBack callBack);
    void getCommonQA(String qaId,String userId,int type,int ischecked,NetWorkCallBack callBack);
    void getQAById(String qaId,String otherUserId,int pageNum,int pageSize,NetWorkCallBack callBack);

    void updatePassword(String oldPwd,String newPwd,NetWorkCallBack callBack);

    /**
     * These note and info calls take pageSize before pageNum, which is the reverse of
     * getCommonQAList, getQAById, getCollectMe and getMeCollect, so check the order when passing
     * paging values.
     */
    void getUserNotesList(int type,int pageSize,int pageNum,int ischecked,String userId,NetWorkCallBack callBack);

    void getMeNotesList(int type,int pageSize,int pageNum,int ischecked,NetWorkCallBack callBack);

    void delUserNotes(String noteId,NetWorkCallBack callBack);

    void getMeQAList(int type,int pageSize,NetWorkCallBack callBack);

    void sendMsg(String mailIds,String content,NetWorkCallBack callBack);


    void getUserInfo(int type,int pageSize,int pageNum,int ischecked,String userId,NetWorkCallBack callBack);

    void getMeUserInfo(int type,int pageSize,int pageNum,int ischecked,NetWorkCallBack callBack);

    void collect(String collectUserId,NetWorkCallBack callBack);

    void cancelCollect(String collectUserId,String qaId,NetWorkCallBack callBack);

    void getCollectMe(int pageNum,int pageSize,NetWorkCallBack callBack);

    void getMeCollect(int pageNum,int pageSize,NetWorkCallBack callBack);

    void notesPraise(String noteId,String userId,NetWorkCallBack callBack);
    
    void score(String userId,int score,NetWorkCallBack callBack);
    void sayHi(String userId,NetWorkCallBack callBack);
    /**
     * Takes fourteen profile fields by position, two of them Strings and twelve ints. Swapping two
     * int arguments still compiles but sends the wrong fields.
     */
    void updateUserInfo(String interest,int job,int maritalStatus,String charm,int workingCity,int height,int education,int income,int hasBaby,int want,int ifHukou,int love,int house,int car,NetWorkCallBack callBack);
    void updateUserSign(String sign,NetWorkCallBack callBack);
    void photoPraise(String photoId, String userId,String photoOwnerId,int flag,NetWorkCallBack callBack);
    void upload(NetWorkCallBack callBack, String pathName);
    
    void delPhoto(String photoId,NetWorkCallBack callBack);
    
}
