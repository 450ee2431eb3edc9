/*
 * ViewPager adapter whose pages come from ExcercisePaperActivity: the count comes from
 * getPageCount, and each view from getPageView is added on demand and removed when the pager drops
 * it.
 */
package com.renvenia.melrivo.excercise;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

final class PaperPagerAdapter extends PagerAdapter {

    final ExcercisePaperActivity activity;

    PaperPagerAdapter(ExcercisePaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.getPageCount();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged rebuild every page rather than keep the old
        // views.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The page view itself serves as the key object, which is why isViewFromObject compares by
        // identity.
        View view = activity.getPageView(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
