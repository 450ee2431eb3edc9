/*
 * A ViewPager whose one-argument setCurrentItem jumps to the page without animation, with touch
 * handling gated by a swipe flag.
 */
package com.melrivo.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPagerSpeed extends ViewPager {
    public CustomViewPagerSpeed(Context context) {
        super(context);
    }
    public CustomViewPagerSpeed(Context context, AttributeSet atrSet)
    {
        super(context, atrSet);
    }
    @Override
    public final void setCurrentItem(int item)
    {
    	// The animation choice is dropped here; a smooth scroll needs the two-argument form.
    	super.setCurrentItem(item, false);
    }
    @Override
    public final void setCurrentItem(int item, boolean animate)
    {
        super.setCurrentItem(item, animate);
    }
    /**
     * This field is private and never changed in this class, so both touch methods always pass
     * events on to ViewPager.
     */
    private boolean swipeEnabled = true ;
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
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
}
