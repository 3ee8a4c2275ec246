/*
 * Stand-in for SwipeDecor of the swipe deck library com.mindorks.placeholderview, which no
 * registry serves: how SwipePlaceHolderView sizes and places its cards.
 */
package com.mindorks.placeholderview;

import android.view.Gravity;
import android.view.ViewGroup;

public class SwipeDecor {
    int viewWidth = ViewGroup.LayoutParams.MATCH_PARENT;
    int viewHeight = ViewGroup.LayoutParams.MATCH_PARENT;
    int viewGravity = Gravity.CENTER;
    int paddingTop;
    float relativeScale;

    public SwipeDecor setViewWidth(int width) {
        viewWidth = width;
        return this;
    }

    public SwipeDecor setViewHeight(int height) {
        viewHeight = height;
        return this;
    }

    public SwipeDecor setViewGravity(int gravity) {
        viewGravity = gravity;
        return this;
    }

    public SwipeDecor setPaddingTop(int padding) {
        paddingTop = padding;
        return this;
    }

    public SwipeDecor setRelativeScale(float scale) {
        relativeScale = scale;
        return this;
    }

    public SwipeDecor setSwipeInMsgLayoutId(int layoutId) {
        return this;
    }

    public SwipeDecor setSwipeOutMsgLayoutId(int layoutId) {
        return this;
    }
}
