/*
 * Write-only body for reporting one piece of content: its id and contentType, the reportType and
 * report text, and a reportUserId and reportNickName. The types are plain ints whose meanings are
 * not defined here, and every setter stores its value unchanged.
 */
package com.midenix.peanut.model.request;

public class ReportContentRequest {

    private String contentId;
    private String reportContent;
    private int contentType;
    private int reportType;
    private String reportUserId;
    private String reportNickName;

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setReportContent(String reportContent) {
        this.reportContent = reportContent;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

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
