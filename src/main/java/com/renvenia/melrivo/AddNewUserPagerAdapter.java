/*
 * Pages a ViewPager over the activity's pageViews list. Each page is the prebuilt view at that
 * position, added to the container when shown and removed when destroyed.
 */
package com.renvenia.melrivo;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

final class AddNewUserPagerAdapter extends PagerAdapter {
    final AddNewUserInfoActivity activity;

    AddNewUserPagerAdapter(AddNewUserInfoActivity addnewuserinfoactivity) {
        activity = addnewuserinfoactivity;
    }

    @Override
    public final void destroyItem(ViewGroup viewgroup, int i, Object obj) {
        viewgroup.removeView(activity.pageViews.get(i));
    }

    @Override
    public final int getCount() {
        return activity.pageViews.size();
    }

    @Override
    public final int getItemPosition(Object obj) {
        return super.getItemPosition(obj);
    }

    @Override
    public final Object instantiateItem(ViewGroup viewgroup, int i) {
        // The view itself is returned as the page key, which is why isViewFromObject compares by
        // identity.
        viewgroup.addView(activity.pageViews.get(i));
        return activity.pageViews.get(i);
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }
}
