/*
 * Callbacks for a notes tab: list refresh, with separate empty and server-error cases, row clicks
 * that pass the tapped note, and success or failure for delete and praise.
 */
package com.midenix.peanut.view;

import com.midenix.peanut.model.bean.ImageView;
import com.midenix.peanut.model.bean.UserNotesView;

import java.util.ArrayList;
import java.util.List;

/**
 * Notes tab contract: list refresh, item clicks and the delete and praise results.
 */
public interface ISpaceNotesView {
    public void refreshListView(List<UserNotesView> data);
    public void onNotesListNull();
    public void onGetNotesListServerError();
    public void onClickDelNote(UserNotesView data);
    public void onClickNotesPraise(UserNotesView data);
    /**
     * Passes the whole photo list plus the index of the tapped photo within it.
     */
    public void onClickPhoto(ArrayList<ImageView> photos, int position);
    public void onDelNoteSuccess();
    public void onDelNoteFail();
    public void onNotesPraiseSuccess();
    public void onNotesPraiseFail();
}
