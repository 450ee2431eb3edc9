// Stand-in for the 47 Degrees SwipeListView listener base
// (com.fortysevendeg.swipelistview.BaseSwipeListViewListener), which is not served: empty
// callbacks a listener overrides as it needs.
package com.fortysevendeg.swipelistview;

public class BaseSwipeListViewListener {

    public void onOpened(int position, boolean toRight) {
    }

    public void onClosed(int position, boolean fromRight) {
    }

    public void onClickFrontView(int position) {
    }

    public void onClickBackView(int position) {
    }
}
