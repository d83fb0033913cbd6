/*
 * Implements all four Animator.AnimatorListener callbacks with empty bodies, so a subclass
 * overrides only the events it needs.
 */
package com.midenix.peanut.view.custome;

import android.animation.Animator;

/**
 * 动画监听的空实现, 使用时只需重写关心的方法
 */
public class MyAmimatorListener implements Animator.AnimatorListener {

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
