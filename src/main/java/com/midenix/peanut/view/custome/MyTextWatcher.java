/*
 * Gives TextWatcher's three callbacks empty bodies, so a subclass overrides only the ones it
 * needs.
 */
package com.midenix.peanut.view.custome;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 输入监听的空实现, 使用时只需重写关心的方法
 */
public class MyTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
