/*
 * Stand-in for the swipe deck library com.mindorks.placeholderview, which no registry serves.
 * Only the members the app calls. Cards are views kept as a stack: the first card added lies on
 * top, doSwipe takes the top card away and tells it whether it went in or out. It does not follow
 * touch drags, so the swipe distance factors and message layouts are taken and not used.
 */
package com.mindorks.placeholderview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class SwipePlaceHolderView extends FrameLayout {

    /**
     * A card that wants to know how it left the deck.
     */
    public interface SwipeListener {
        void onSwipeIn();

        void onSwipeOut();
    }

    private int displayViewCount = 20;
    private SwipeDecor swipeDecor = new SwipeDecor();

    public SwipePlaceHolderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Builder getBuilder() {
        return new Builder();
    }

    /**
     * Puts the card at the bottom of the deck, sized and placed as the SwipeDecor says.
     */
    @Override
    public void addView(View card) {
        LayoutParams params = new LayoutParams(swipeDecor.viewWidth, swipeDecor.viewHeight, swipeDecor.viewGravity);
        params.topMargin = swipeDecor.paddingTop;
        super.addView(card, 0, params);
        arrange();
    }

    /**
     * The top card leaves the deck, swiped in (true) or out (false).
     */
    public void doSwipe(boolean swipeIn) {
        if (getChildCount() == 0) {
            return;
        }
        View card = getChildAt(getChildCount() - 1);
        removeView(card);
        arrange();
        if (card instanceof SwipeListener) {
            if (swipeIn) {
                ((SwipeListener) card).onSwipeIn();
            } else {
                ((SwipeListener) card).onSwipeOut();
            }
        }
    }

    /**
     * Shows the top displayViewCount cards, each one behind drawn smaller by the relative scale.
     */
    private void arrange() {
        for (int i = 0; i < getChildCount(); i++) {
            int depth = getChildCount() - 1 - i;
            View card = getChildAt(i);
            card.setVisibility(depth < displayViewCount ? VISIBLE : GONE);
            card.setScaleX(1 - depth * swipeDecor.relativeScale);
            card.setScaleY(1 - depth * swipeDecor.relativeScale);
        }
    }

    public class Builder {

        public Builder setDisplayViewCount(int count) {
            displayViewCount = count;
            return this;
        }

        public Builder setHeightSwipeDistFactor(int factor) {
            return this;
        }

        public Builder setWidthSwipeDistFactor(int factor) {
            return this;
        }

        public Builder setSwipeDecor(SwipeDecor decor) {
            swipeDecor = decor;
            return this;
        }
    }
}
