/*
 * Base activity that builds a custom action bar from overridable layout, icon and title hooks, and
 * registers itself with the activity stack and event center for its lifetime. It offers helpers
 * for toasts, a single content dialog, a loading dialog and the soft keyboard. As a result
 * callback it closes the loading dialog and shows an error toast on failure. Events from the event
 * center finish the activity on exit and otherwise pass to the listener set through setListener.
 */
package com.renvenia.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.renvenia.melrivo.account.ResultCallback;
import com.renvenia.melrivo.util.UiHelper;
import com.renvenia.melrivo.widget.LoadingDialogFactory;
import com.renvenia.melrivo.widget.NoTitleDialog;
import com.melrivo.teacher.R;
import com.umeng.analytics.MobclickAgent;

import java.util.Observable;
import java.util.Observer;

public class BaseFragmentActivity extends SherlockFragmentActivity implements
		ResultCallback, Observer {

	/**
	 * At most one loading dialog is tracked, and showLoading both creates and dismisses it.
	 */
	private Dialog loadingDialog;

	protected TextView titleView;

	private ObservableListener listener;

	public ImageView rightNavButton;

	public View navBar;

	protected ImageView leftNavButton;
	
	/**
	 * Holds the one dialog from showDialog, and dismissDialog closes it before a new one replaces
	 * it.
	 */
	private Dialog dialog =null ;
	
	/**
	 * 显示软键盘
	 */
	public static void showSoftInput2(View view) {
		final InputMethodManager imm = (InputMethodManager) view.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
	}
	
	public final void showToast(int textId,int imgId,int duration ) {
		View toastRoot = this.getLayoutInflater().inflate(R.layout.custome_toast_layout, null);
		ImageView img =  (ImageView)toastRoot.findViewById(R.id.img);
		// An imgId of 0 hides the icon, and setImageResource(0) then leaves it empty.
		if(imgId==0){
			img.setVisibility(View.GONE);
		}else{
			img.setVisibility(View.VISIBLE);
		}	
		img.setImageResource(imgId);
		TextView text =  (TextView) toastRoot.findViewById(R.id.txt);
		text.setText(getString(textId));
		Toast toast = new Toast(getApplicationContext());
		toast.setDuration(duration);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setView(toastRoot);
		toast.show();


    }

	
	public final void showDialog(View content , DialogInterface.OnShowListener showListener,DialogInterface.OnDismissListener dismissListener , boolean cancelabel){
		// Closes any earlier dialog first, so only one content dialog shows at a time.
		dismissDialog();
		dialog = new NoTitleDialog(this);
		dialog.setContentView(content);
		if(showListener!=null)
			dialog.setOnShowListener(showListener);
		if(dismissListener != null)
			dialog.setOnDismissListener(dismissListener);
		dialog.setCancelable(cancelabel);
		dialog.show();
	}

	public final void setListener(ObservableListener listener) {
		this.listener = listener;
	}

	/**
	 * 
	 * 操作成功，关闭加载对话框
	 * 
	 */
	@Override
	public void onSuccess(Object data) {
		showLoading(false, null);
	}

	/**
	 * 动态设置标题
	 */
	public final void setTitle(String title) {
		if (titleView != null) {
			titleView.setText(title);
		}
	}

	/**
	 * 
	 * 显示或关闭加载对话框
	 * 
	 */
	public final synchronized void showLoading(boolean show, String msg) {
		// If a loading dialog is showing, any call dismisses it, whatever show says. Otherwise the
		// stale reference is dropped and a new dialog is made only when show is true. For example,
		// showLoading(true, msg) called twice in a row first shows the dialog, then closes it.
		if ((loadingDialog != null) && (loadingDialog.isShowing())&&!isFinishing()) {
			loadingDialog.dismiss();
		} else {
			loadingDialog = null;
			if (show && !isFinishing()) {
				loadingDialog = LoadingDialogFactory.createLoadingDialog(this,
						msg);
				if(loadingDialog!=null)
					loadingDialog.show();
			}
		}
	}

	/**
	 * actionbar创建回调
	 * @param view 标题栏的容器View
	 */
	public void onNavBarCreated(View view) {

	}

	@Override
	public void onFailure(Object result) {
		showLoading(false, null);
		// A String result is shown as the error text, and any other value, including null, gets
		// the generic retry message.
		if (result instanceof String) {
			String errorMsg = (String) result;
			UiHelper.showToast(this, errorMsg);
		} else {
			UiHelper.showToast(this, getString(R.string.retry_later));
		}
	}



	/**
	 * 返回actionbar的资源布局id
	 */
	public int getNavLayoutId(){
		return R.layout.actionbar_geneal;
	}

	
	public final void showSuccessToast(int textId){
		showToast(textId,R.drawable.succses,Toast.LENGTH_LONG);
	}
	/**
	 * 管理标题栏的标题
	 * @return 0:title为空
	 */
	public int getNavTitleResId(){
		return 0 ;
	}
	
	/**
	 * 定制左标题栏的icon ,0:不显示button
	 */
	public int getLeftIconRes(){
		return R.drawable.back;
	}

	/**
	 * 定制右标题栏的icon
	 * @return 0:不显示
	 */
	public int getRightIconRes(){
		return 0 ;
	}
	
	/**
	 * 点击左标题栏
	 */
	public void onBack(){
		finish();
	}
	
	
    public final void hideSoftInput(){
    	InputMethodManager imm=(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		// Skips the hide when the window is set to keep the keyboard hidden, and needs a focused
		// view with a window token to hide from.
		if(getWindow().getAttributes().softInputMode!=WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN){
			if(getCurrentFocus()!=null&&getCurrentFocus().getWindowToken()!=null){
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),0);
			}
		}
    }

    /**
     * 点击右标题栏
     */
    public void onRightClicked() {
		
	}

	
	public final void dismissDialog(){
		if(dialog !=null && dialog.isShowing()){
			dialog.dismiss();
		}
		dialog = null;
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (null != savedInstanceState) {
			// Dropped before super.onCreate, which would otherwise restore saved fragments from
			// this bundle, so fragments are rebuilt fresh.
			savedInstanceState.remove("android:support:fragments"); // 不恢复fragment的状态
		}
		super.onCreate(savedInstanceState);
		// 添加至堆栈
		ActivityStack.getInstance();
		ActivityStack.addActivity(this);
		// The bar is inflated from getNavLayoutId, which must contain nav_left_btn, nav_right_btn
		// and nav_title_tv, or the casts and calls below fail.
		navBar =this.getLayoutInflater().inflate(getNavLayoutId(), null);
		leftNavButton =(ImageView)navBar.findViewById(R.id.nav_left_btn);
		rightNavButton =(ImageView)navBar.findViewById(R.id.nav_right_btn);
		titleView =(TextView)navBar.findViewById(R.id.nav_title_tv);
		titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		leftNavButton.setImageResource(getLeftIconRes());
		rightNavButton.setImageResource(getRightIconRes());
		int titleResId = getNavTitleResId();
		// A title resource of 0 gives an empty title instead of a string lookup.
		titleView.setText(titleResId==0?"":getString(titleResId));
		// Icons of 0 get no click listener, so an empty button does nothing.
		if(getLeftIconRes()!=0){
			leftNavButton.setOnClickListener(new BackClickListener(this));
		}
		if(getRightIconRes()!=0){
			rightNavButton.setOnClickListener(new NavRightClickListener(this));
		}
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(false);
			getSupportActionBar()
					.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
			getSupportActionBar().setCustomView(
					navBar);
		}
		
		// Called last, so subclasses see the fully set-up bar.
		onNavBarCreated(navBar);
   }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 从堆栈删除
		ActivityStack.getInstance();
		// Unregisters from the stack and the event center, undoing the registration in onCreate.
		ActivityStack.removeActivity(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	/**
	 * 接收事件通知，收到"exit"事件时结束当前页面，其余事件交给监听器处理
	 */
	@Override
	public void update(Observable observable, Object data) {
		// The observable is cast to EventCenter, so only that subject may notify this activity.
		if (((EventCenter) observable).getEventId().equals("exit")) {
			finish();
		} else {
			if (listener != null) {
				listener.onUpdate(observable);
			}
		}
	}

}
