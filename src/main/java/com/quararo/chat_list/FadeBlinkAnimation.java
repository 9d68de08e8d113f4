/*
 * Blinks a view once: its alpha goes from 0 to 1 over 1000 ms, then, with one reversed repeat,
 * back to 0, for two seconds in all. When the animation ends the view is hidden through ViewUtils.
 * ChatFragment uses it on the unread overlay.
 */
package com.quararo.chat_list;

import app.netinfo.ViewUtils;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

public class FadeBlinkAnimation extends AlphaAnimation implements Animation.AnimationListener {

    private View view;

    public FadeBlinkAnimation(View view) {
        super(0.0f, 1.0f);

        this.view = view;

        setInterpolator(new LinearInterpolator());
        setDuration(1000);
        setRepeatCount(1);
        setRepeatMode(Animation.REVERSE);
        setAnimationListener(this);
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        ViewUtils.setVisible(view, false);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
