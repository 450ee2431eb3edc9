/*
 * Feeds a ViewPager straight from the activity's pageViews list, and uses each view as its own
 * page object. The list must therefore keep the same views at the same indices while the pager is
 * showing them.
 */
package com.renvenia.melrivo;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

final class AddStudentPagerAdapter extends PagerAdapter {
    final AddStudentNewUserInfoActivity activity;

    AddStudentPagerAdapter(AddStudentNewUserInfoActivity addstudentnewuserinfoactivity1) {
        activity = addstudentnewuserinfoactivity1;
    }

    public final void destroyItem(ViewGroup viewgroup, int i,
            Object obj) {
        viewgroup.removeView(activity.pageViews.get(i));
    }

    public final int getCount() {
        return activity.pageViews.size();
    }

    public final int getItemPosition(Object obj) {
        return super.getItemPosition(obj);
    }

    public final Object instantiateItem(ViewGroup viewgroup, int i) {
        viewgroup.addView(activity.pageViews.get(i));
        return activity.pageViews.get(i);
    }

    public final boolean isViewFromObject(View view, Object obj) {
        // This holds because instantiateItem returns the very view it added to the container.
        return view == obj;
    }
}
