/*
 * A ViewPager whose paging can be locked. setViewTouchMode starts or ends a fake drag and sets
 * touchLocked, which makes touch interception and arrow-key paging return false.
 */
package com.solnorix.plugin.assets.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class ViewPagerCompat extends ViewPager {

    private boolean  touchLocked = false;

    public ViewPagerCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewTouchMode(boolean locked) {
        if (locked) {
            // A running fake drag makes ViewPager ignore real drags. The isFakeDragging checks
            // matter because endFakeDrag throws when no fake drag is active.
            if (!isFakeDragging())
                beginFakeDrag();
        } else {
            if (isFakeDragging())
                endFakeDrag();
        }
        touchLocked = locked;
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if(touchLocked) return false;
        return super.onInterceptTouchEvent(event);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            // Any exception from ViewPager's touch handling is swallowed and reported as not
            // handled.
            return super.onTouchEvent(event);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean arrowScroll(int direction) {
        if(touchLocked) return false;
        // Only left and right focus directions page; any other direction returns false without
        // scrolling.
        if (direction == FOCUS_LEFT || direction == FOCUS_RIGHT) {
            return super.arrowScroll(direction);
        } else {
            return false;
        }
    }
}
