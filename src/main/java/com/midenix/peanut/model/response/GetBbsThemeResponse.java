/*
 * Response carrying a list of BbsTheme entries; the list stays null until the setter stores a
 * reference.
 */
package com.midenix.peanut.model.response;

import com.midenix.peanut.model.bean.BbsTheme;

import java.util.List;

public class GetBbsThemeResponse extends BaseResponse {

    private List<BbsTheme> themeList;

    public List<BbsTheme> getThemeList() {
        return themeList;
    }

    public void setThemeList(List<BbsTheme> themeList) {
        this.themeList = themeList;
    }
}
