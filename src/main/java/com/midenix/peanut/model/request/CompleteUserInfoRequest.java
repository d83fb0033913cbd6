/*
 * Write-only body for completing a profile: sex, province and city ids, a birthday string,
 * education and purpose ids, and a position. Each field has only a setter, with no range or format
 * checks.
 */
package com.midenix.peanut.model.request;

public class CompleteUserInfoRequest {

    private int sex;
    private int provinceId;
    private int cityId;
    private String birthday;
    private int eductionId;
    private int purposeId;
    private double longitude;
    private double latitude;

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    /**
     * The birthday is kept as a plain string, and no date format is enforced here.
     */
    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setEductionId(int eductionId) {
        this.eductionId = eductionId;
    }

    public void setPurposeId(int purposeId) {
        this.purposeId = purposeId;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }
}
