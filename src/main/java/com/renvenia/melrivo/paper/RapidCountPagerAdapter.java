/*
 * Pages the paper activity's question views in a ViewPager. The activity supplies the page count
 * and each page view, and destroyed pages go into its recycledViews list.
 */
package com.renvenia.melrivo.paper;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

final class RapidCountPagerAdapter extends PagerAdapter {
	final RapidCountWithKnowledgePaperActivity activity;

	RapidCountPagerAdapter(RapidCountWithKnowledgePaperActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		synchronized (activity.recycledViews) {
			container.removeView((View) object);
			activity.recycledViews.add((View) object);
		}
	}

	@Override
	public final int getCount() {
		return activity.getItemCount();
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		View view = activity.obtainItemView(position);
		container.addView(view);
		return view;
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		// Each page object is the page view itself, so an identity check matches a view to its
		// page.
		return view == object;
	}
}
