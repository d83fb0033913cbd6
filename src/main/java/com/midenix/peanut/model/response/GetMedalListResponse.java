/*
 * Response holding one boolean flag and nine int counters on top of BaseResponse. There is no
 * logic beyond storing and returning values. Every field keeps its default, false or 0, until its
 * setter runs. The counters' setters are grouped ahead of their getters.
 */
package com.midenix.peanut.model.response;

public class GetMedalListResponse extends BaseResponse {

    /**
     * The getter is isIdentityCard() but the setter is setIsIdentityCard(), so the two accessor
     * names differ by the Is prefix.
     */
    private boolean isIdentityCard;

    /**
     * All counters accept any int, including negatives, with no clamping or cross-checks between
     * them.
     */
    private int msgToNum;
    private int userLevel;
    private int likeUserCount;
    private int sendNotesCount;
    private int sendCommentCount;
    private int sendTopicCount;
    private int lookUserCount;
    private int qaCount;
    private int scoreUserCount;

    public boolean isIdentityCard() {
        return isIdentityCard;
    }

    public void setIsIdentityCard(boolean isIdentityCard) {
        this.isIdentityCard = isIdentityCard;
    }

    public int getMsgToNum() {
        return msgToNum;
    }

    public void setMsgToNum(int msgToNum) {
        this.msgToNum = msgToNum;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    /**
     * From here on the counters' setters come first and their getters follow below; each pair
     * reads and writes the same field directly.
     */
    public void setLikeUserCount(int likeUserCount) {
        this.likeUserCount = likeUserCount;
    }

    public void setSendNotesCount(int sendNotesCount) {
        this.sendNotesCount = sendNotesCount;
    }

    public void setSendCommentCount(int sendCommentCount) {
        this.sendCommentCount = sendCommentCount;
    }

    public void setSendTopicCount(int sendTopicCount) {
        this.sendTopicCount = sendTopicCount;
    }

    public void setLookUserCount(int lookUserCount) {
        this.lookUserCount = lookUserCount;
    }

    public void setQaCount(int qaCount) {
        this.qaCount = qaCount;
    }

    public void setScoreUserCount(int scoreUserCount) {
        this.scoreUserCount = scoreUserCount;
    }

    public int getLikeUserCount() {
        return likeUserCount;
    }

    public int getSendNotesCount() {
        return sendNotesCount;
    }

    public int getSendCommentCount() {
        return sendCommentCount;
    }

    public int getSendTopicCount() {
        return sendTopicCount;
    }

    public int getLookUserCount() {
        return lookUserCount;
    }

    public int getQaCount() {
        return qaCount;
    }

    public int getScoreUserCount() {
        return scoreUserCount;
    }
}
