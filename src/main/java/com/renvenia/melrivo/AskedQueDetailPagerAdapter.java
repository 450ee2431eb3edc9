/*
 * Page adapter that asks the activity to build each page's view and returns removed views to the
 * activity's recycledViews list for reuse. The page count comes from getPageCount.
 */
package com.renvenia.melrivo;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

final class AskedQueDetailPagerAdapter extends PagerAdapter {
    final AskedQueDetailViewPagerActivity activity;

    AskedQueDetailPagerAdapter(AskedQueDetailViewPagerActivity askedquedetailviewpageractivity1) {
        activity = askedquedetailviewpageractivity1;
    }

    public final void destroyItem(ViewGroup viewgroup, int i, Object obj) {
        // Both steps run while holding the recycledViews lock, so code that locks the same list
        // sees a view only after it has left the container.
        synchronized(activity.recycledViews) {
            viewgroup.removeView((View)obj);
            activity.recycledViews.add((View)obj);
        }
    }

    public final int getCount() {
        return activity.getPageCount();
    }

    public final Object instantiateItem(ViewGroup viewgroup, int i) {
        View view = activity.createPageView(i);
        viewgroup.addView(view);
        return view;
    }

    public final boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }
}
