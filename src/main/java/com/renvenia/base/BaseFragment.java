/*
 * Base fragment that holds its attached context, saves and restores a content string across
 * recreation, and runs initData once the host activity is created. It reports page start and end
 * to the analytics agent on resume and pause. Subclasses supply the view through createView and
 * the data load through initData.
 */
package com.renvenia.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragment extends Fragment {
	public Context activity;
	/**
	 * Restored from the saved bundle under Fragment:Content, and keeps this default when nothing
	 * was saved.
	 */
	public String content="???";
	protected View rootView;
	protected abstract void initData();
	protected abstract View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState);
	public void onPrepare(){}

	public void setRootView(View view){
		rootView = view;
	}
	protected String getPageName(){
		return this.getClass().getName();
	}
	/**
	 * 是否需要实现懒加载 
	 */
	public boolean shouldLoadLazily(){
		return false;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after onCreateView, so subclasses can use the views they built.
		initData();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if ((savedInstanceState != null)
				&& savedInstanceState.containsKey("Fragment:Content"))
			content = savedInstanceState.getString("Fragment:Content");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return  createView(inflater, container , savedInstanceState);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Cleared so the fragment holds no reference to a detached activity, which leaves it null
		// outside onAttach and onDetach.
		activity = null;
	}

	@Override
	public void onPause() {
		super.onPause();
        MobclickAgent.onPageEnd(getPageName()); // 统计页面		
	}

	@Override
	public void onResume() {
		super.onResume();
        // Paired with onPageEnd in onPause under the same page name, which is the class name
        // unless overridden.
        MobclickAgent.onPageStart(getPageName()); // 统计页面		
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		savedInstanceState.putString("Fragment:Content", content);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
	}

	
}
