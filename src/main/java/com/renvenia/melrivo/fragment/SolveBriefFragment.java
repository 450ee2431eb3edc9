/*
 * Panel for taking a question photo and listing recent questions. initData registers a content
 * observer on the problem URI and starts loader 3. onLoadFinished wraps the loaded cursor in a
 * QuestionCursorAdapter and asks ProblemApi to fetch problems with the same limit.
 * refreshEmptyState then toggles the empty and filled layouts. Photo buttons go through
 * openPhotoChooser, whose results come back in onActivityResult. showLoadingDelayed shows a
 * loading overlay and arms a five-second handler message.
 */
package com.renvenia.melrivo.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renvenia.base.BaseFragment;
import com.renvenia.melrivo.HomeActivity;
import com.renvenia.melrivo.RecordActivity;
import com.renvenia.melrivo.account.ProblemApi;
import com.renvenia.melrivo.account.ResultCallback;
import com.renvenia.melrivo.adapter.QuestionCursorAdapter;
import com.renvenia.melrivo.data.ProblemCursorLoader;
import com.renvenia.melrivo.model.Problem;
import com.renvenia.melrivo.util.StringUtils;
import com.renvenia.melrivo.util.Utils2;
import com.melrivo.teacher.R;
import com.umeng.analytics.MobclickAgent;

public class SolveBriefFragment
		extends BaseFragment
		implements LoaderManager.LoaderCallbacks,
		View.OnClickListener,
		AdapterView.OnItemClickListener,
		ResultCallback {

	private View emptyView;
	private View notEmptyView;
	private ListView listView;
    View loadingView;
    private DisplayMetrics displayMetrics;
	QuestionCursorAdapter adapter;
	/**
	 * Used for both the cursor loader and fetchProblems, so the local list and the server request
	 * ask for the same count, 9.
	 */
	private static int historyLimit = 9;
	
	private ContentObserver cursorObserver;
	
	/**
	 * Path returned by startSystemCapture. When it is still empty at code 2, onActivityResult
	 * falls back to realimg.jpg, on external storage if mounted, else in the app files directory.
	 */
	private String photoPath = "";
    SolveBriefHandler handler = null;

    /**
     * Clears any running animation, then animates loadingView in or out. It does nothing when the
     * view is already in the asked-for state. On show, the listener is given the rotate animation.
     * On hide, the inner animation_vierw animation is removed before the out animation starts.
     */
    void showLoading(boolean isShow) {
        loadingView.clearAnimation();
        if (isShow) {
            if (loadingView.getVisibility() != View.VISIBLE) {
                Animation inAnimation =
                        AnimationUtils.loadAnimation(getActivity(), R.anim.push_top_in);
                final Animation shengLvHaoAnimation = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.roatate_shenglvhao);
                inAnimation.setAnimationListener(new SolveBriefShowAnimationListener(this, shengLvHaoAnimation));
                loadingView.setVisibility(View.VISIBLE);
                loadingView.startAnimation(inAnimation);
            }
        } else {
            if (loadingView.getVisibility() == View.VISIBLE) {
                Animation outAnimation =
                        AnimationUtils.loadAnimation(getActivity(), R.anim.pophidden_anim);
                loadingView.findViewById(R.id.animation_vierw).clearAnimation();
                loadingView.findViewById(R.id.animation_vierw).setAnimation(null);
                outAnimation.setAnimationListener(new SolveBriefHideAnimationListener(this));
                loadingView.startAnimation(outAnimation);
            }
        }
    }
	
	/**
	 * A null adapter, as before the loader delivers, counts as empty, so the empty layout shows
	 * until rows arrive.
	 */
	final void refreshEmptyState() {
		if (adapter != null) {
			if (adapter.getCount() > 0) {
				emptyView.setVisibility(View.INVISIBLE);
				notEmptyView.setVisibility(View.VISIBLE);
			} else {
				emptyView.setVisibility(View.VISIBLE);
				notEmptyView.setVisibility(View.INVISIBLE);
			}
		} else {
			emptyView.setVisibility(View.VISIBLE);
			notEmptyView.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Skipped when showOrderTipsIfNeeded returns true. Otherwise it uses the system camera,
	 * keeping the path for cropping, or the app camera with request code 3.
	 */
	private void openPhotoChooser() {
		if (!Utils2.showOrderTipsIfNeeded(getActivity())) {
			if (Utils2.usesSystemCamera()) {
				photoPath = Utils2.startSystemCapture(getActivity());
			} else {
				Utils2.openCamera(getActivity(), 3, false);
			}
		}
	}
	
	@Override
	protected View createView(
			LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_solve_take_photo, null);
		v.setOnClickListener(new SolveBriefClickListener(this));
        listView = (ListView) v.findViewById(R.id.pull_refresh_list);
		emptyView = v.findViewById(R.id.solved_empty);
		notEmptyView = v.findViewById(R.id.solved_not_empty);
		v.findViewById(R.id.question_history_lv).setOnClickListener(this);
		v.findViewById(R.id.take_photo).setOnClickListener(this);
		v.findViewById(R.id.take_photo_empty).setOnClickListener(this);

        loadingView = v.findViewById(R.id.loading_view);

        handler = new SolveBriefHandler(this);

        displayMetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		refreshEmptyState();

		return v;
	}

	@Override
	public void onSuccess(Object object) {
	}

	@Override
	public void onFailure(Object object) {
	}

	@Override
	protected void initData() {
		// notifyForDescendants is true, so changes under child URIs also reach the observer;
		// onDestroy unregisters it.
		cursorObserver = new SolveBriefObserver(this, new Handler());
		getActivity().getApplicationContext().getContentResolver().
				registerContentObserver(Problem.Columns.URI, true, cursorObserver);
		LoaderManager loaderManager = getLoaderManager();
		loaderManager.initLoader(3, null, this);
	}

	public final void onTakePhotoClick() {
		openPhotoChooser();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 2 with RESULT_OK sends the photo at photoPath to cropping.
		switch (requestCode) {
			case 2:
				if (resultCode == Activity.RESULT_OK) {
					if (StringUtils.isEmpty(photoPath)) {
						if (android.os.Environment.MEDIA_MOUNTED.equals(
								android.os.Environment.getExternalStorageState())) {
							photoPath = Environment.getExternalStorageDirectory() + "/" + "realimg.jpg";
						} else {
							photoPath = getActivity().getFilesDir() + "/" + "realimg.jpg";
						}
					}
					Utils2.startCropImage(getActivity(), photoPath);
				}
				break;
			case 3:
				// For code 3 a cancel does nothing. 3001 reopens the camera with true, 3000 or
				// 3002 with false, and any other code is ignored.
				if (resultCode != Activity.RESULT_CANCELED) {
					if (resultCode == 3001) {
						Utils2.openCamera(getActivity(), requestCode, true);
					} else if (resultCode == 3002 || resultCode == 3000) {
						Utils2.openCamera(getActivity(), requestCode, false);
					}
				}
				break;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.take_photo:
			case R.id.take_photo_empty:
				openPhotoChooser();
				break;
			case R.id.question_history_lv:
				Intent intent = new Intent(getActivity(), RecordActivity.class);
				getActivity().startActivity(intent);
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
	}
	
	/**
	 * Removing message 0 first leaves only one pending message, so repeated calls fire 5000 ms
	 * after the last call.
	 */
	public final void showLoadingDelayed() {
		showLoading(true);
		handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 5000);
	}

	@Override
	public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
		ProblemCursorLoader loader = new ProblemCursorLoader(
				getActivity().getApplicationContext(), historyLimit);
		return loader;
	}

	private ProblemApi presenter;

	@Override
	public void onDestroy() {
		// Pending message 0 is dropped so no delayed message arrives after the fragment is
		// destroyed.
		if (handler != null) {
			handler.removeMessages(0);
		}
		super.onDestroy();
		getActivity().getApplicationContext().getContentResolver().
				unregisterContentObserver(cursorObserver);
	}

	@Override
	public void onLoadFinished(Loader loader, Object object) {
		Cursor cursor = (Cursor) object;
		// Each finished load builds a new adapter; the remote fetch starts only while an activity
		// is attached, and its results reach the empty onSuccess.
		adapter = new QuestionCursorAdapter(getActivity(), cursor, ProblemCursorLoader.PROJECTION);
		listView.setAdapter(adapter);
		int limit = historyLimit;
		if (getActivity() != null) {
			presenter = new ProblemApi(getActivity());
			presenter.setCallback(this);
			presenter.fetchProblems(false, true, null, limit);
		}

		refreshEmptyState();
	}

	@Override
	public void onLoaderReset(Loader loader) {
		// Releases the old cursor from the adapter when the loader resets it.
		adapter.swapCursor(null);
	}

	@Override
	public void onPause() {
		super.onPause();
		// MobclickAgent page timing uses the class name, ended here and started in onResume.
		MobclickAgent.onPageEnd(SolveBriefFragment.class.getName());
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(SolveBriefFragment.class.getName());
	}
}
