/*
 * Keeps a static stack of live activities, pushing each one on creation and removing it on
 * destruction, and subscribes each to the event center so broadcast events reach it. The top of
 * the stack is the activity added most recently.
 */
package com.renvenia.base;

import android.app.Activity;

import java.util.Observer;
import java.util.Stack;

public final class ActivityStack {

	private static Stack<Activity> activityStack;

	private static ActivityStack instance;

	private final String tag = getClass().getSimpleName();
	
	private final boolean enabled;

	private ActivityStack() {
		enabled = false;
	}

	public static synchronized ActivityStack getInstance() {
		if (instance == null) {
			instance = new ActivityStack();
		}
		return instance;
	}

	/**
	 * 添加Activity
	 */
	public static void addActivity(Activity activity) {
		if (activityStack == null) {
			activityStack = new Stack<Activity>();
		}
		// The activity must implement Observer, or the cast below throws ClassCastException.
		activityStack.push(activity);
		//添加到订阅者列表
		EventCenter.getInstance().addObserver((Observer) activity);
	}

	/**
	 * 获取List最后一个Activity,也即当前的Activity
	 */
	public static Activity getTopActivity() {
		Activity activity = null;
		if ((activityStack != null) && !activityStack.isEmpty()) {
			activity = activityStack.lastElement();
		}
		return activity;
	}

	/**
	 * 删除当前的Activity
	 */
	public static void removeActivity(Activity activity) {
		if (activity != null) {
			EventCenter.getInstance().deleteObserver((Observer) activity);
			activityStack.remove(activity);
		}

	}

}
