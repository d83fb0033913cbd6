package com.midenix.peanut.view.custome;

import com.midenix.peanut.model.IdNamePair;

/**
 * Results of the user info dialogs. Degree and purpose ids are 1-based positions in their lists.
 */
public interface UserInfoDialogListener {
    public void selectAddress(IdNamePair province, IdNamePair city) throws IllegalAccessException;

    public void selectBirthday(String birthday);

    public void selectDegree(int id, String degree);

    public void selectPurpose(int id, String purpose);
}
