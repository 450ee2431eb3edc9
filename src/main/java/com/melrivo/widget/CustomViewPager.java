/*
 * A ViewPager whose one-argument setCurrentItem jumps without animation, and whose touch paging
 * can be switched off by lockSwiping; nothing in this class switches it back on.
 */
package com.melrivo.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager {
    public CustomViewPager(Context context) {
        super(context);
    }
    public CustomViewPager(Context context, AttributeSet atrSet)
    {
        super(context, atrSet);
    }
    @Override
    public final void setCurrentItem(int item)
    {
    	// Passing false makes every one-argument call jump straight to the page.
    	super.setCurrentItem(item, false);
    }
    @Override
    public final void setCurrentItem(int item, boolean animate)
    {
        super.setCurrentItem(item, animate);
    }
    private boolean swipeEnabled = true ;
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // When locked, returning false here and from onTouchEvent leaves gestures to the child
        // views, so a swipe never changes the page while setCurrentItem still does.
        if (this.swipeEnabled) {
            return super.onInterceptTouchEvent(event);  
        }
        return false;
    }
    
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        if (this.swipeEnabled) {
            return super.onTouchEvent(event);  
        }
        
        return false;
    }

    public final void lockSwiping()
    {
        this.swipeEnabled = false;
    }
}
