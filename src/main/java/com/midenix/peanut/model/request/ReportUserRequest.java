/*
 * Write-only body for reporting a user: an int reportType plus reportUserId and reportNickName,
 * stored without checks; unlike ReportContentRequest, it names no content.
 */
package com.midenix.peanut.model.request;

public class ReportUserRequest {

    private int reportType;
    private String reportUserId;
    private String reportNickName;

    public void setReportType(int reportType) {
        this.reportType = reportType;
    }

    public void setReportUserId(String reportUserId) {
        this.reportUserId = reportUserId;
    }

    public void setReportNickName(String reportNickName) {
        this.reportNickName = reportNickName;
    }
}
