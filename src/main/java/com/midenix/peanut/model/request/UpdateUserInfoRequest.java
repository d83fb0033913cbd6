/*
 * Profile-update request body: a nickname and a birthday as strings, plus twelve int fields for
 * place, education, purpose, home town, industry, income, figure, height, nation and from. Each
 * field has a setter and no getter, so the object is filled field by field and read back only by
 * reflection.
 */
package com.midenix.peanut.model.request;

public class UpdateUserInfoRequest {

    /**
     * Only the two String fields stay null when unset. Every int field defaults to 0, so a caller
     * that sets only some of them still holds 0 in all the others.
     */
    private String nickName;
    private int provinceId;
    private int cityId;
    private String birthday;
    private int eductionId;
    private int purposeId;
    private int homeTownPID;
    private int homeTownCID;
    private int industryId;
    private int incomeId;
    private int figureId;
    private int height;
    private int nationId;
    private int from;

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setEductionId(int eductionId) {
        this.eductionId = eductionId;
    }

    public void setPurposeId(int purposeId) {
        this.purposeId = purposeId;
    }

    public void setHomeTownPID(int homeTownPID) {
        this.homeTownPID = homeTownPID;
    }

    public void setHomeTownCID(int homeTownCID) {
        this.homeTownCID = homeTownCID;
    }

    public void setIndustryId(int industryId) {
        this.industryId = industryId;
    }

    public void setIncomeId(int incomeId) {
        this.incomeId = incomeId;
    }

    public void setFigureId(int figureId) {
        this.figureId = figureId;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setNationId(int nationId) {
        this.nationId = nationId;
    }

    public void setFrom(int from) {
        this.from = from;
    }
}
