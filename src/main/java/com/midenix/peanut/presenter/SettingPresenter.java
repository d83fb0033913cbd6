/*
 * Presenter subclass that adds no members of its own.
 */
package com.midenix.peanut.presenter;

public class SettingPresenter extends Presenter {

}
