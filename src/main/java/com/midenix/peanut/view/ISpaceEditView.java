package com.midenix.peanut.view;

/**
 * Callbacks for a sign update: sensitive word, success, failure, server error and other error.
 */
public interface ISpaceEditView {
    void onSensitiveWword();

    void onUpdateUserSignSuccess();

    void onUpdateUserSignFail();

    void onUpdateUserSignServerError();

    void onUpdateUserSignError();
}
