package com.melrivo.loadingandretry;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * 加载中 / 空页面 / 内容 三种状态的切换：把内容 View 包进一个 FrameLayout，
 * 由 {@link LoadingAndRetryLayout} 决定显示哪一层
 */
public class LoadingAndRetryHelper {

    /**
     * The one status layout; callers reach it under several names.
     */
    public final LoadingAndRetryLayout layout;
    public final LoadingAndRetryLayout loadingLayout;
    public final LoadingAndRetryLayout statusLayout;
    public final LoadingAndRetryLayout state;
    public final LoadingAndRetryLayout content;

    private LoadingAndRetryHelper(View contentView) {
        layout = new LoadingAndRetryLayout(contentView.getContext());
        loadingLayout = layout;
        statusLayout = layout;
        state = layout;
        content = layout;
        // The layout takes the content view's place in its parent, at the same index and with the
        // same params, so the surrounding layout is unchanged. A view with no parent is only
        // wrapped, and the caller adds the layout itself.
        ViewGroup parent = (ViewGroup) contentView.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(contentView);
            ViewGroup.LayoutParams params = contentView.getLayoutParams();
            // Removed first, because a view can have only one parent and it is added to the layout
            // next.
            parent.removeView(contentView);
            parent.addView(layout, index, params);
        }
        layout.setContentView(contentView);
    }

    /**
     * Wraps the activity's own content view; call it after setContentView.
     */
    public static LoadingAndRetryHelper create(Activity activity) {
        ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);
        return new LoadingAndRetryHelper(root.getChildAt(0));
    }

    /**
     * create, generate and wrap all do the same thing.
     */
    public static LoadingAndRetryHelper create(View view) {
        return new LoadingAndRetryHelper(view);
    }

    public static LoadingAndRetryHelper generate(View view) {
        return new LoadingAndRetryHelper(view);
    }

    public static LoadingAndRetryHelper wrap(View view) {
        return new LoadingAndRetryHelper(view);
    }

    /**
     * Holds the content, a loading spinner and an empty page; exactly one of them is visible.
     */
    public static class LoadingAndRetryLayout extends FrameLayout {

        private View contentView;
        private View loadingView;
        private View emptyView;

        public LoadingAndRetryLayout(Context context) {
            super(context);
            // The spinner is built in and starts hidden, so a new layout shows the content until a
            // show method is called.
            ProgressBar progressBar = new ProgressBar(context);
            loadingView = progressBar;
            addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            loadingView.setVisibility(View.GONE);
        }

        void setContentView(View view) {
            contentView = view;
            // Index 0 draws the content beneath the spinner and the empty page.
            addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }

        public View setEmptyView(int layoutId) {
            // The old empty page is removed, so only one is ever a child.
            if (emptyView != null) {
                removeView(emptyView);
            }
            // Inflated against this layout to get its params, then attached by addView.
            emptyView = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
            addView(emptyView);
            emptyView.setVisibility(View.GONE);
            return emptyView;
        }

        public View setEmptyLayout(int layoutId) {
            return setEmptyView(layoutId);
        }

        public View getEmptyView() {
            return emptyView;
        }

        public View getContentView() {
            return contentView;
        }

        private void showOnly(View shown) {
            // Null views are skipped. Calling showEmpty before setEmptyView hides the content and
            // the spinner and shows nothing.
            if (contentView != null) {
                contentView.setVisibility(shown == contentView ? View.VISIBLE : View.GONE);
            }
            if (emptyView != null) {
                emptyView.setVisibility(shown == emptyView ? View.VISIBLE : View.GONE);
            }
            loadingView.setVisibility(shown == loadingView ? View.VISIBLE : View.GONE);
        }

        public void showContent() {
            showOnly(contentView);
        }

        public void showEmpty() {
            showOnly(emptyView);
        }

        public void showLoading() {
            showOnly(loadingView);
        }

        /**
         * Same as showContent.
         */
        public void show() {
            showContent();
        }

        /**
         * Hides the content and shows the empty page in its place.
         */
        public void hide() {
            showEmpty();
        }
    }
}
