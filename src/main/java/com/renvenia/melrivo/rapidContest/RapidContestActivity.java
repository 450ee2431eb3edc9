/*
 * Runs a contest screen whose panels follow the status loaded through RapidContestManager. The
 * possible panels are a sign-up form, a pre-contest countdown, a waiting or marking view, and a
 * score and ranking view. onStart registers an observer and requests the status, and onSuccess
 * stores the result in the manager before passing it to renderStatus. renderStatus toggles panel
 * visibility and wires click listeners. Joining goes through ActivityApi, and a join reply with
 * status 0 triggers a fresh status load. The school picker returns its choice through
 * onActivityResult with request code 2000, and the join button stays disabled until both a name
 * and a school are set.
 */
package com.renvenia.melrivo.rapidContest;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.renvenia.base.BaseFragmentActivity;
import com.renvenia.melrivo.MelrivoWebViewActivity;
import com.renvenia.melrivo.account.ActivityApi;
import com.renvenia.melrivo.account.ResultCallback;
import com.renvenia.melrivo.util.StringUtils;
import com.renvenia.melrivo.util.Utils2;
import com.renvenia.melrivo.model.ContestStatus;
import com.renvenia.melrivo.model.JOINModel;
import com.renvenia.melrivo.model.RapidContestStatusModel;
import com.melrivo.teacher.R;
import com.melrivo.widget.DrawArcView;

import java.util.Observer;

public class RapidContestActivity extends BaseFragmentActivity implements TextWatcher, View.OnClickListener, ResultCallback
{
	/**
	 * Filled from the rapid_contest_grade string array, but its selected position plus 2 is sent
	 * as the paper count when joining.
	 */
	private Spinner paperCountSpinner;
	private String[] gradeNames;
	private ArrayAdapter<String> gradeAdapter;
	/**
	 * Contest id from the launching intent, or -1 if it is absent; every status load uses it, and
	 * it is passed to the school picker.
	 */
	private int activityId;

	private ActivityApi contestPresenter;
	private TextView ruleTextView;
	
	/**
	 * When true, a WAITRESULT render plays the marking countdown instead of showing the score. It
	 * comes from the "show_marking" extra and is cleared by refreshRanking.
	 */
	boolean showMarking = false;

	/**
	 * Added to the manager in onStart and removed in onStop, and also removed before the paper
	 * screen opens.
	 */
	private Observer observer = new ContestStatusObserver(this);

	/**
	 * Once non-null, later WAITRESULT renders do not start a second timer or animation.
	 */
	CountDownTimer countDownTimer;
	
	/**
	 * -1 means no school has been picked yet, which keeps the join button disabled in
	 * updateSubmitButton.
	 */
	private int schoolId = -1;
	private String schoolName = "";
	private int areaId = -1;
	private String areaName = "";
	private int cityId = -1;
	private String cityName = "";

	/**
	 * Chooses the visible panel from the contest state and fills its texts. It reads views from
	 * the content layout and ruleTextView, so it needs onCreate and onNavBarCreated to have run
	 * first.
	 */
	void renderStatus(RapidContestStatusModel.RapidContestStatus status){
		// With no status, all three panels and the rule link are hidden, so no stale panel stays
		// on screen.
		if(status == null){
			findViewById(R.id.info_ly).setVisibility(View.INVISIBLE);
			findViewById(R.id.before_contest_rv).setVisibility(View.INVISIBLE);
			findViewById(R.id.contest_result_rv).setVisibility(View.INVISIBLE);
			ruleTextView.setVisibility(View.INVISIBLE);
			return;
		}
		
		// Signed-up users see the contest panels. So does anyone once the contest state's number
		// is at or past WAITRESULT. Everyone else gets the sign-up form.
		if(status.getSign_up() || status.getMatch_status().getStatus() >= ContestStatus.WAITRESULT.getStatus()){
			switch (status.getMatch_status()){
			// Before the start, the countdown panel shows the time left until the contest opens,
			// and the begin button is disabled and dimmed.
			case BEFORE:
				findViewById(R.id.info_ly).setVisibility(View.INVISIBLE);
				findViewById(R.id.before_contest_rv).setVisibility(View.VISIBLE);
				findViewById(R.id.contest_result_rv).setVisibility(View.INVISIBLE);
				((TextView) findViewById(R.id.contest_area_name)).setText(status.getMatch_area());
				((TextView) findViewById(R.id.contest_name)).setText(status.getMatch_name());
				((TextView) findViewById(R.id.contest_status)).setText(getString(R.string.wati_contest));
				((TextView) findViewById(R.id.contest_time)).setText(Utils2.formatDuration(status.getContest_left_time()));
				ruleTextView.setVisibility(View.VISIBLE);
				
				findViewById(R.id.begin_contest_btn).setEnabled(false);
				findViewById(R.id.begin_contest_btn).setAlpha(0.5f);
				break;
			// After the end, joined users see their score, rank and links to the paper, result and
			// ranking; everyone else sees a missed-contest message with a link to the paper.
			case END:
				ruleTextView.setVisibility(View.INVISIBLE);
				findViewById(R.id.info_ly).setVisibility(View.INVISIBLE);
				findViewById(R.id.before_contest_rv).setVisibility(View.INVISIBLE);
				findViewById(R.id.contest_result_rv).setVisibility(View.VISIBLE);
				findViewById(R.id.contest_wait_result_rv).setVisibility(View.INVISIBLE);
				findViewById(R.id.contest_get_result_rv).setVisibility(View.VISIBLE);
				findViewById(R.id.contest_resutl_lv).setVisibility(View.VISIBLE);
				findViewById(R.id.contest_miss_contest_lv).setVisibility(View.INVISIBLE);
				if(status.getIs_true_joined()){
					findViewById(R.id.contest_miss_contest_lv).setVisibility(View.INVISIBLE);
					findViewById(R.id.contest_resutl_lv).setVisibility(View.VISIBLE);
					findViewById(R.id.contest_rate).setVisibility(View.VISIBLE);
					findViewById(R.id.contest_rate_fr).setVisibility(View.VISIBLE);
					((TextView)findViewById(R.id.contest_grade)).setText(String.format(getString(R.string.contest_score_txt),""+status.getScore()));
					// A negative order means no rank is known yet, so the unknown-rank text
					// replaces the number.
					if(status.getScore_order() < 0){
						((TextView)findViewById(R.id.contest_rate)).setText(getString(R.string.rate_unkwon));
					}else{
						((TextView)findViewById(R.id.contest_rate)).setText(String.format(getString(R.string.contest_rate_txt),""+status.getScore_order()));
					}
					((TextView)findViewById(R.id.contest_result)).setText(status.getMatch_result_msg());
					findViewById(R.id.contest_rate_order).setOnClickListener(this);
					findViewById(R.id.contest_rate_order).setVisibility(View.VISIBLE);
					findViewById(R.id.contest_paper).setOnClickListener(this);
					findViewById(R.id.contest_result).setOnClickListener(this);
				}else{
					findViewById(R.id.contest_miss_contest_lv).setVisibility(View.VISIBLE);
					findViewById(R.id.contest_resutl_lv).setVisibility(View.INVISIBLE);
					findViewById(R.id.contest_rate).setVisibility(View.GONE);
					findViewById(R.id.contest_rate_fr).setVisibility(View.GONE);
					((TextView)findViewById(R.id.miss_contest)).setText(String.format(getString(R.string.miss_contest_txt),status.getMatch_name()));
					findViewById(R.id.miss_contest_paper).setOnClickListener(this);
				}
				break;
			case IN:
				ruleTextView.setVisibility(View.INVISIBLE);
				// Once submitted, the waiting panel shows the time used, the submit order and the
				// time left in the contest.
				if(status.getIs_submit()){
					findViewById(R.id.info_ly).setVisibility(View.INVISIBLE);
					findViewById(R.id.before_contest_rv).setVisibility(View.INVISIBLE);
					findViewById(R.id.contest_result_rv).setVisibility(View.VISIBLE);
					findViewById(R.id.contest_wait_result_rv).setVisibility(View.VISIBLE);
					findViewById(R.id.contest_get_result_rv).setVisibility(View.INVISIBLE);
					
					findViewById(R.id.contest_submit_lv).setVisibility(View.VISIBLE);
					findViewById(R.id.contest_marking_lv).setVisibility(View.INVISIBLE);
					((TextView)findViewById(R.id.contest_cost_time)).setText(getString(R.string.use_time)+ Utils2.formatDuration(status.getDuration()));
					((TextView)findViewById(R.id.contest_sutication)).setText(String.format(getString(R.string.submit_txt), status.getSubmit_order()+""));
					((TextView)findViewById(R.id.contest_time_left)).setText(String.format(getString(R.string.lef_time_txt), Utils2.formatDuration(status.getContest_duration_left())));
				}else{
					// A joined user who has not submitted is sent straight to the paper screen,
					// which gets only paper_id on this path.
					if(status.getIs_true_joined()){
						Intent intent = new Intent(this,RapidContestPaperDetailsActivity.class);
						intent.putExtra("paper_id", status.getPaper_id()+"");
						startActivity(intent);
					}else{
						// Not truly joined during the contest: the countdown panel is reused with
						// the begin button enabled and wired to open the paper.
						findViewById(R.id.info_ly).setVisibility(View.INVISIBLE);
						findViewById(R.id.before_contest_rv).setVisibility(View.VISIBLE);
						findViewById(R.id.contest_result_rv).setVisibility(View.INVISIBLE);
						((TextView) findViewById(R.id.contest_area_name)).setText(status.getMatch_area());
						((TextView) findViewById(R.id.contest_name)).setText(status.getMatch_name());
						((TextView) findViewById(R.id.contest_status)).setText(getString(R.string.contest_begin));
						((TextView) findViewById(R.id.contest_time)).setText(Utils2.formatDuration(status.getContest_duration_ex()));
						findViewById(R.id.begin_contest_btn).setEnabled(true);
						findViewById(R.id.begin_contest_btn).setAlpha(1.0f);
						findViewById(R.id.begin_contest_btn).setOnClickListener(this);
						ruleTextView.setVisibility(View.VISIBLE);
					}
				}
				break;
			// Waiting for results: joined users get either the marking animation or their score so
			// far; others get the missed-contest message.
			case WAITRESULT:
				ruleTextView.setVisibility(View.INVISIBLE);
				findViewById(R.id.info_ly).setVisibility(View.INVISIBLE);
				findViewById(R.id.before_contest_rv).setVisibility(View.INVISIBLE);
				findViewById(R.id.contest_result_rv).setVisibility(View.VISIBLE);
				findViewById(R.id.contest_wait_result_rv).setVisibility(View.INVISIBLE);
				findViewById(R.id.contest_get_result_rv).setVisibility(View.VISIBLE);
				if(status.getIs_true_joined()){
					findViewById(R.id.contest_wait_result_rv).setVisibility(View.VISIBLE);
					findViewById(R.id.contest_get_result_rv).setVisibility(View.INVISIBLE);
					findViewById(R.id.contest_submit_lv).setVisibility(View.INVISIBLE);
					findViewById(R.id.contest_marking_lv).setVisibility(View.VISIBLE);
					// The animation runs if either the manager's stored status or this activity's
					// own flag asks for it.
					if(RapidContestManager.getInstance(this).getStatus().showMarking || showMarking){
						// The null check makes the timer and the arc animation start only once for
						// this activity.
						if (countDownTimer == null)
						{
							countDownTimer = new ContestResultTimer(this, status);
							countDownTimer.start();
							((DrawArcView) findViewById(R.id.process)).startAnimation();
						}
					}else{
						findViewById(R.id.contest_miss_contest_lv).setVisibility(View.INVISIBLE);
						findViewById(R.id.contest_resutl_lv).setVisibility(View.VISIBLE);
						findViewById(R.id.contest_get_result_rv).setVisibility(View.VISIBLE);
						findViewById(R.id.contest_wait_result_rv).setVisibility(View.INVISIBLE);
						((TextView)findViewById(R.id.contest_grade)).setText(String.format(getString(R.string.contest_score_txt),""+status.getScore()));
						// The score is always shown, but the result message appears only after a
						// submit; otherwise a waiting text stands in.
						if(status.getIs_submit()){
							((TextView)findViewById(R.id.contest_result)).setText(status.getMatch_result_msg());
						}else{
							((TextView)findViewById(R.id.contest_result)).setText(getString(R.string.wait_result));
						}
						findViewById(R.id.contest_paper).setOnClickListener(this);
						// The rank views stay hidden here; only the END state shows them.
						findViewById(R.id.contest_rate).setVisibility(View.GONE);
						findViewById(R.id.contest_rate_fr).setVisibility(View.GONE);
						findViewById(R.id.contest_rate_order).setVisibility(View.GONE);
					}
				}else{
					findViewById(R.id.contest_result_rv).setVisibility(View.VISIBLE);
					findViewById(R.id.contest_miss_contest_lv).setVisibility(View.VISIBLE);
					findViewById(R.id.contest_get_result_rv).setVisibility(View.VISIBLE);
					findViewById(R.id.contest_wait_result_rv).setVisibility(View.INVISIBLE);
					findViewById(R.id.contest_resutl_lv).setVisibility(View.INVISIBLE);
					((TextView)findViewById(R.id.miss_contest)).setText(String.format(getString(R.string.miss_contest_txt),status.getMatch_name()));
					findViewById(R.id.miss_contest_paper).setOnClickListener(this);
				}
				break;
			default:
				break;
			}
		}else{
			// The form is set up only when it is not already visible, so repeated status renders
			// do not attach the text watcher again.
			if (findViewById(R.id.info_ly).getVisibility() != View.VISIBLE)
			{
				//报名界面
				findViewById(R.id.info_ly).setVisibility(View.VISIBLE);
				findViewById(R.id.before_contest_rv).setVisibility(View.INVISIBLE);
				findViewById(R.id.contest_result_rv).setVisibility(View.INVISIBLE);
				((EditText) findViewById(R.id.name_ev)).addTextChangedListener(this);
				findViewById(R.id.shcool_ry).setOnClickListener(this);
				updateSubmitButton();
			}
		}
	}
	
	/**
	 * 阅卷结束：只留下成绩面板，隐藏报名、赛前面板、阅卷动画和规则链接
	 */
	final void showResultPanel()
	{
		// Only the marking layout is hidden inside the result panel; its other sub-layouts keep
		// whatever renderStatus last set.
		ruleTextView.setVisibility(View.INVISIBLE);
		findViewById(R.id.info_ly).setVisibility(View.INVISIBLE);
		findViewById(R.id.before_contest_rv).setVisibility(View.INVISIBLE);
		findViewById(R.id.contest_result_rv).setVisibility(View.VISIBLE);
		findViewById(R.id.contest_marking_lv).setVisibility(View.INVISIBLE);
	}

	/**
	 * 重新拉取比赛状态，刷新名次。阅卷动画已放完，之后的状态刷新直接显示成绩。
	 */
	final void refreshRanking()
	{
		// Clearing the flag before reloading sends the next WAITRESULT render to the score branch,
		// unless the manager's stored status still has showMarking set.
		showMarking = false;
		RapidContestManager.getInstance(this).loadContestStatus(this, activityId);
	}

	/**
	 * Enables the join button only when the name field is non-empty and a school has been chosen.
	 * Its click listener is attached only on the enabling path.
	 */
	private void updateSubmitButton()
	{
		// For example, with a typed name but schoolId still -1, the button stays disabled at half
		// opacity.
		if ((!StringUtils.isNotEmpty(((EditText) findViewById(R.id.name_ev)).getText().toString()))
				|| schoolId == -1)
		{
			findViewById(R.id.btn).setEnabled(false);
			findViewById(R.id.btn).setAlpha(0.5f);
		}
		else
		{
			findViewById(R.id.btn).setEnabled(true);
			findViewById(R.id.btn).setAlpha(1f);
			findViewById(R.id.btn).setOnClickListener(this);
		}
	}

	/**
	 * Both status loads and join replies arrive through this one callback and are told apart by
	 * type.
	 */
	@Override
	public final void onSuccess(Object object)
	{
		showLoading(false, null);
		if(object instanceof RapidContestStatusModel){
			// The status is stored in the manager before rendering, because onClick and
			// onRightClicked later read ids and the rule URL from it.
			RapidContestManager.getInstance(this).setStatus(((RapidContestStatusModel) object).result);
			renderStatus(((RapidContestStatusModel) object).result);
		}
		if(object instanceof JOINModel){
			// A join reply with status 0 triggers a fresh status load, so the screen renders for
			// the new registration; any other join status changes nothing here.
			if(((JOINModel) object).status == 0){
				RapidContestManager.getInstance(this).loadContestStatus(this, activityId);
			}
		}
	}

	@Override
	public void afterTextChanged(Editable s)
	{
		// Each edit to the name field re-evaluates whether the join button may be enabled.
		updateSubmitButton();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	public final void onNavBarCreated(View actionBar)
	{
		// The rule link lives in the nav bar and starts hidden; renderStatus shows it only in the
		// countdown panel states.
		ruleTextView = (TextView) actionBar.findViewById(R.id.nav_right_tv);
		ruleTextView.setText(R.string.rule);
		ruleTextView.setVisibility(View.INVISIBLE);
		ruleTextView.setOnClickListener(new ContestClickListener(this));
	}

	@Override
	public final void onFailure(Object object)
	{
		// The loading indicator is hidden first. A String failure is shown as-is, and anything
		// else gets the generic retry text.
		showLoading(false, null);
		if (object instanceof String)
		{
			Utils2.toastOnUiThread(this, (String) object);
		}
		else
		{
			Utils2.toastOnUiThread(this, getString(R.string.retry_later));
		}
	}

	@Override
	public final int getNavLayoutId()
	{
		return R.layout.actionbar_user_info_detail;
	}

	@Override
	public final int getNavTitleResId()
	{
		return R.string.rapid_contest_title;
	}

	@Override
	public final int getLeftIconRes()
	{
		return R.drawable.back;
	}

	@Override
	public final void onBack()
	{
		onBackPressed();
	}

	@Override
	public final void onRightClicked()
	{
		// The rule URL comes from the status stored in the manager, so this needs a status load to
		// have succeeded; an empty URL shows a toast instead.
		if (StringUtils.isNotEmpty(RapidContestManager.getInstance(RapidContestActivity.this).getStatus().getMatch_rule_url()))
		{
			Intent intent = new Intent(RapidContestActivity.this, MelrivoWebViewActivity.class);
			intent.putExtra("url",
					RapidContestManager.getInstance(RapidContestActivity.this).getStatus().getMatch_rule_url());
			intent.putExtra("title", getString(R.string.rule));
			startActivity(intent);
		}
		else
		{
			Utils2.toastOnUiThread(RapidContestActivity.this, getString(R.string.url_empty));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result for request 2000 (the school picker) is handled, so a cancelled pick
		// keeps the earlier choice.
		if (requestCode == 2000 && resultCode == RESULT_OK)
		{
			// Missing int extras read as 0, so any OK result moves schoolId off -1 and lets the
			// join button enable once a name is present.
			schoolId = data.getIntExtra("SCHOOL_ID",0);
			schoolName = data.getStringExtra("SCHOOL_NAME");
			cityId = data.getIntExtra("CITY_ID",0);
			areaName = data.getStringExtra("AREA_NAME");
			areaId = data.getIntExtra("AREA_ID",0);
			cityName = data.getStringExtra("CITY_NAME");
			((TextView) findViewById(R.id.school)).setText(schoolName);
			updateSubmitButton();
		}
	}

	@Override
	public void onBackPressed()
	{
		// The manager's destroy() runs before the default back handling finishes the screen.
		RapidContestManager.getInstance(RapidContestActivity.this).destroy();
		super.onBackPressed();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.shcool_ry:
			// Request code 2000 must match the check in onActivityResult.
			startActivityForResult(new Intent(this, RapidContestSchoolActivity.class).putExtra("activity_id", activityId), 2000);
			break;
		case R.id.btn:
			// The id sent when joining comes from the stored status, not from the activityId
			// field.
			int actvId = RapidContestManager.getInstance(this).getStatus().getActivity_id();
			// Spinner position 0 means a paper count of 2, position 1 means 3, and so on.
			int paperCount = paperCountSpinner.getSelectedItemPosition() + 2;
			showLoading(true, getString(R.string.join_match));
			// Falls back to an empty string when the field has no text.
			String username = ((EditText) findViewById(R.id.name_ev)).getText() != null ? ((EditText) findViewById(R.id.name_ev)).getText().toString() : "";
			contestPresenter.joinActivity(actvId, username, cityId,cityName,areaId,areaName,
					schoolId, schoolName,paperCount);
			break;
		case R.id.miss_contest_paper:
		case R.id.contest_paper:
		case R.id.begin_contest_btn:
			// The observer is removed so status updates stop driving this screen while the paper
			// is open. Coming back runs onStart, which adds it again and reloads.
			RapidContestManager.getInstance(this).deleteObserver(observer);
			Intent intent = new Intent(RapidContestActivity.this, RapidContestPaperDetailsActivity.class);
			// Here both ids are sent as strings, while the ranking screen below receives them in
			// their original types.
			intent.putExtra("match_id", RapidContestManager.getInstance(this).getStatus().getMatch_id()+"");
			intent.putExtra("paper_id", RapidContestManager.getInstance(this).getStatus().getPaper_id()+"");
			
			startActivity(intent);
			break;
		case R.id.contest_rate_order:
			Intent intent2 = new Intent(this, RapidContestOrderActivity.class);
			intent2.putExtra("turn_id", RapidContestManager.getInstance(this).getStatus().getTurn_id());
			intent2.putExtra("match_id",RapidContestManager.getInstance(this).getStatus().getMatch_id());
			startActivity(intent2);
			break;
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rapid_contest);
		contestPresenter = new ActivityApi(this);
		// The marking flag is read at creation and read again in onNewIntent.
		showMarking = getIntent().getBooleanExtra("show_marking", false);
		contestPresenter.setCallback(this);
		// -1 when the launching intent carries no id.
		activityId = getIntent().getIntExtra("activity_id", -1);
		// All panels start hidden until the first status arrives.
		findViewById(R.id.info_ly).setVisibility(View.INVISIBLE);
		findViewById(R.id.before_contest_rv).setVisibility(View.INVISIBLE);
		findViewById(R.id.contest_result_rv).setVisibility(View.INVISIBLE);
		
		paperCountSpinner = (Spinner) findViewById(R.id.paper_count_spinner);
		gradeNames = getResources().getStringArray(R.array.rapid_contest_grade);
		gradeAdapter = new ArrayAdapter<String>(this,R.layout.spinner_item_rapid_contest_grade,gradeNames);
		paperCountSpinner.setAdapter(gradeAdapter);
		// Preselects the first entry, which maps to a paper count of 2.
		paperCountSpinner.setSelection(0);
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		// setIntent makes later getIntent calls return the new intent. Only the marking flag is
		// re-read; activityId keeps its first value.
		setIntent(intent);
		showMarking = getIntent().getBooleanExtra("show_marking", false);
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		// The observer is added before the load request, and onStop removes it again.
		RapidContestManager.getInstance(this).addObserver(observer);
		RapidContestManager.getInstance(this).loadContestStatus(this, activityId);
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		RapidContestManager.getInstance(this).deleteObserver(observer);
	}
}
