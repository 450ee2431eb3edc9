/*
 * Hosts the main fragment and receives both pushed and internal intents. handleIntent, reached
 * from onCreate and onNewIntent, dispatches on the "type" extra to open notices, show a result
 * page, open the camera or schedule a search. Searches and back presses reach HomeExitHandler as
 * messages 3 and 1. handleSearchResult posts a notification whose intent comes back here with type
 * "showResult", so the same dispatch code opens the answer. A static instance lets other code
 * reach the live activity.
 */
package com.renvenia.melrivo;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;

import com.renvenia.base.BaseFragmentActivity;
import com.renvenia.base.ObservableListener;
import com.renvenia.base.EventCenter;
import com.renvenia.melrivo.account.AccountApi;
import com.renvenia.melrivo.account.DeviceBootstrap;
import com.renvenia.melrivo.account.PaperApi2;
import com.renvenia.melrivo.account.SocialApi;
import com.renvenia.melrivo.data.ProblemDao;
import com.renvenia.melrivo.fragment.NewEducationFragment;
import com.renvenia.melrivo.model.AnswerModel;
import com.renvenia.melrivo.model.ImageCache;
import com.renvenia.melrivo.model.PASingleModel;
import com.renvenia.melrivo.model.Problem;
import com.renvenia.melrivo.model.PushMessageModel;
import com.renvenia.melrivo.cache2.AppPrefs;
import com.renvenia.melrivo.util.AppConfig;
import com.renvenia.melrivo.util.LogUtil;
import com.renvenia.melrivo.util.UiHelper;
import com.renvenia.melrivo.util.Utils2;
import com.melrivo.teacher.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Observable;

public class HomeActivity extends BaseFragmentActivity implements ObservableListener {
	/**
	 * Set in onCreate; getInstance returns null until the first instance has been created.
	 */
	private static HomeActivity instance;
	private NewEducationFragment educationFragment;
	HomeExitHandler handler = new HomeExitHandler(this, this);
	
	
	public static HomeActivity getInstance() {
		return instance;
	}
	
	/**
	 * Passes the status code (-1 failure, -2 timeout) to the open result page; does nothing
	 * unless a ResultActivity instance exists.
	 */
	public static void showResultAt(int pos) {
		ResultActivity r = ResultActivity.getInstance();
		if (r != null) {
			r.showAnswerIndex(pos);
		}
	}
	

	/**
	 * Intents without extras are ignored. A parsing failure in any branch is caught and shown as a
	 * toast, and unknown types do nothing.
	 */
	private void handleIntent(Intent intent) {
		Bundle b = intent.getExtras();
		if (b == null) {
			return;
		}
		Utils2.openOtherUserInfo(this);
		String type = b.getString("type");
		String json = b.getString("json");
		try {
			if ("showPush".equals(type)) {
				PushMessageModel jpush = new Gson().fromJson(json,
						PushMessageModel.class);
				if (jpush.isNotify()) {
					startActivity(new Intent(this, NotifyActivity.class));
				}
				if (AppConfig.isForceDebug()) {
					UiHelper.showToast(this, json);
				}
			} else if ("showResult".equals(type)) {
				PASingleModel model = new Gson().fromJson(json,
						PASingleModel.class);
				// A result without its question or image id is dropped, because the result page is
				// built from the image id.
				if (model == null || model.result == null
						|| model.result.question == null
						|| model.result.question.image_id == null) {
					return;
				}
				ArrayList<AnswerModel> answers = model.result.answers;
				String uuid = model.result.question.image_id;
				String imgUrl = model.result.question.image_path;
				long updateTime = model.result.question.update_time;
				if (answers != null) {
					answers.size();
				}
				ResultActivity.getInstance();
				Problem p = new Problem();
				p.imgUuid = uuid;
				p.img_url = imgUrl;
				p.timeStamp = updateTime;
				if (p.imgUuid != null) {
					// a question
					Intent retIntent = new Intent(HomeActivity.this,
							ResultActivity.class);
					Bundle data = new Bundle();
					data.putParcelable("problem", p);
					data.putInt("sourceType", 0);
					retIntent.putExtras(data);
					startActivity(retIntent);
					HomeActivity.this.overridePendingTransition(
							R.anim.push_left_in, R.anim.push_left_out);
				}

			} else if ("openCamera".equals(type)) {
				if (educationFragment != null) {
					educationFragment.showCapture();
				}
			} else if ("search_question".equals(type)) {
				// search_question sends its image_id extra at once; searchDelay refreshes the
				// brief, then sends the uuid parsed from the json five seconds later.
				sendSearchMessage(true, b.getString("image_id"));
			} else if ("searchDelay".equals(type)) {
				if (educationFragment != null) {
					educationFragment.refreshSolveBrief();
				}
				sendSearchMessage(false,
						new Gson().fromJson(json, Problem.class).imgUuid);
			}
		} catch (Exception e) {
			UiHelper.showToast(this, "解析格式出现问题");
		}
	}
	
	/**
	 * Message 3 carries the image uuid in obj. With immediate false it is queued 5000 ms later, as
	 * for a "searchDelay" intent.
	 */
	public final void sendSearchMessage(boolean immediate, String uuid) {
		Message m = new Message();
		m.what = 3;
		m.obj = uuid;
		if (immediate) {
			handler.sendMessage(m);
		} else {
			handler.sendMessageDelayed(m, 5000);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content_frame);
		
		LogUtil.debug("run", " home onCreate");
		
		instance = this;
		setListener(this);
		Utils2.loadUpdatePolicy(this);
		
		//1.Create the fragments
		if (educationFragment == null) {
			LogUtil.debug("run", " home initFragments");
			educationFragment = new NewEducationFragment();
			// The fragment receives the nav bar view before it is attached to content_frame.
			educationFragment.setRootView(navBar);
			
			android.support.v4.app.FragmentTransaction transact = getSupportFragmentManager().beginTransaction();
			transact.replace(R.id.content_frame, educationFragment).commitAllowingStateLoss();
		}

		handleIntent(getIntent());
		long time = System.currentTimeMillis();
		// When the image cache has expired, all ImageCache rows are deleted and the expiry starts
		// again from the current time.
		if (AppPrefs.isCacheExpired(this, time)) {
			getContentResolver().delete(ImageCache.Columns.URI, null, null);
			AppPrefs.setCacheExpires(this,time);
		}
		DeviceBootstrap.bindDevice(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The stored problems are wiped when this screen is destroyed.
		ProblemDao.deleteAll(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// setIntent comes first so that getIntent returns the newest intent rather than the launch
		// intent.
		setIntent(intent);
		handleIntent(getIntent());
	}
	
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Relies on educationFragment having been created in onCreate.
		educationFragment.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void onBackPressed() {
		//if在界面里做处理
		if(educationFragment.shouldLoadLazily()){
			return;
		}else{
			//将消息发送到handler处理
			handler.sendEmptyMessage(1);
		}
	}

	/**
	 * Finishes on the "exit" event from EventCenter; a null observable or any other event is
	 * ignored.
	 */
	@Override
	public final void onUpdate(Observable ob) {
		if (ob == null) {
			return;
		}
		final EventCenter ec = (EventCenter) ob;
		String event = ec.getEvent();
		if (event.equals("exit")) {
			finish();
		}
	}
	
	@Override
	public final int getNavLayoutId(){
		return R.layout.actionbar_solve;
	}
	
	@Override
	public final int getNavTitleResId(){
		return R.string.melrivo_1;
	}
	
	@Override
	public final int getLeftIconRes(){
		return 0;
	}

	// Stores a found answer, posts a notification if wanted and refreshes the open result page.
	static void handleSearchResult(HomeActivity app, Object result) {
		if (result instanceof PASingleModel) {
			PASingleModel model = (PASingleModel) result;
			String id = model.result.question.image_id;
			String imgUrl = model.result.question.image_path;
			// Three requests go out for the answer: a question query, an image record under
			// AppPrefs.getEfdId, and adding the question through PaperApi2.
			new AccountApi(app).queryQuestion(model.result.question.image_id);
			new SocialApi(app).addImage("" + AppPrefs.getEfdId(app),
					model.result.question.image_id,
					model.result.question.image_path);
			new PaperApi2(app).addQuestion(model);
			if (model.notifySound) {
				Intent intent = new Intent(app.getApplicationContext(),
						HomeActivity.class);
				// SINGLE_TOP with CLEAR_TOP delivers a tap to the existing HomeActivity through
				// onNewIntent, where the showResult branch opens the answer.
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				Bundle data = new Bundle();
				data.putString("type", "showResult");
				data.putString("json", new Gson().toJson(model));
				intent.putExtras(data);
				// Request code 111 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces
				// its extras, and the fixed notification id 1110 replaces any earlier notice, so
				// only the latest answer is shown.
				PendingIntent pendingIntent = PendingIntent.getActivity(app,
						111, intent, PendingIntent.FLAG_UPDATE_CURRENT);
				Notification notification = new Notification(
						R.drawable.ic_launcher, "有答案了",
						System.currentTimeMillis());
				notification.number = 1;
				notification.flags = Notification.FLAG_AUTO_CANCEL;
				notification.icon = R.drawable.log_24;
				notification.defaults |= Notification.DEFAULT_VIBRATE;
				// Vibration is always added to the notification, but the custom sound only when
				// the user's sound preference is on.
				if (AppPrefs.isNotificationSound(app.getApplicationContext())) {
					notification.sound = Uri.parse("android.resource://"
							+ app.getPackageName() + "/2131099650");
				}
				// The text is the first answer's question body as plain text, or a fixed line when
				// there are no answers; subSequence(0, length) spans the whole string.
				if (model.result.answers != null
						&& model.result.answers.size() > 0) {
					String questionBody = model.result.answers.get(0).question_body;
					notification.setLatestEventInfo(app, "有答案了",
							Utils2.toPlainText(questionBody.subSequence(0,
									questionBody.length())), pendingIntent);
				} else {
					notification.setLatestEventInfo(app, "有答案了",
							"您的一道题目有答案了", pendingIntent);
				}
				notification.contentIntent = pendingIntent;
				((NotificationManager) app
						.getSystemService(Context.NOTIFICATION_SERVICE))
						.notify(1110, notification);
			}
			// An open result page receives the problem even when no notification was posted.
			Problem p = new Problem();
			p.imgUuid = id;
			p.img_url = imgUrl;
			ResultActivity r = ResultActivity.getInstance();
			if (r != null) {
				r.setProblem(p);
			}
		}
	}

}
