/*
 * Shows the questions the user has asked, filtered by a time range picked from a sliding panel.
 * onStart asks QuestionApi for the list with the "all" range; requestListForFilter remembers the
 * range in requestedFilter, and onSuccess swaps in the returned list and then highlights that
 * range through selectFilter, so the chip and nav title change only once data arrives. Tapping an
 * item opens the detail pager with the whole list as JSON and the tapped id. The nav title and
 * arrow both toggle the filter panel.
 */
package com.renvenia.melrivo;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenia.base.BaseFragmentActivity;
import com.renvenia.melrivo.account.QuestionApi;
import com.renvenia.melrivo.account.QuestionCollectApi;
import com.renvenia.melrivo.account.ResultCallback;
import com.renvenia.melrivo.adapter.AskedQuestionAdapter;
import com.renvenia.melrivo.adapter.OnFilterResultListener;
import com.renvenia.melrivo.cache2.AppPrefs;
import com.renvenia.melrivo.data.TimeRange;
import com.renvenia.melrivo.model.AskedQuesModel;
import com.melrivo.teacher.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class AskQueListAcitivty extends BaseFragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener, OnFilterResultListener, ResultCallback {

	private View rightButton;
	private TextView rightTitleView;
	/**
	 * Replaced on each successful load; onItemClick indexes into it, so it has to stay the same
	 * list the adapter shows.
	 */
	private List<AskedQuesModel.AskedQue> askedQuestions = new ArrayList<AskedQuesModel.AskedQue>();
	private AskedQuestionAdapter listAdapter;
	private ListView listView;
	View filterPanel;

	private QuestionCollectApi feedbackPresenter;

	ArrayList<View> filterViews = new ArrayList<View>();

	// 365 stands for the "all" filter
	int selectedFilter = 365;

	/**
	 * The range of the request in flight; only onSuccess applies it through selectFilter, so until
	 * a response arrives the previous selection stays highlighted.
	 */
	private int requestedFilter = selectedFilter;

	private QuestionApi listPresenter;

	/**
	 * The panel is made visible before animating so the slide can be seen; opening turns the arrow
	 * from 0 to 180 degrees and slides the inner sub_ly from minus its height down to 0, closing
	 * turns it from 180 to 360 and slides it back up, both over 300 ms, and the listener receives
	 * the visible flag.
	 */
	void animateFilterPanel(final boolean visible) {
		final ObjectAnimator butAni, listAni;

		if (visible) {
			filterPanel.setVisibility(View.VISIBLE);

			butAni = ObjectAnimator.ofFloat(rightButton, "rotation", 0, 180);
			listAni = ObjectAnimator.ofFloat(filterPanel.findViewById(R.id.sub_ly), "y",
					-filterPanel.findViewById(R.id.sub_ly).getHeight(), 0);
		} else {
			butAni = ObjectAnimator.ofFloat(rightButton, "rotation", 180, 360);
			listAni = ObjectAnimator.ofFloat(filterPanel.findViewById(R.id.sub_ly), "y",
					0, -filterPanel.findViewById(R.id.sub_ly).getHeight());
		}

		AnimatorSet aniSet = new AnimatorSet();
		aniSet.playTogether(butAni, listAni);
		aniSet.setDuration(300);
		aniSet.addListener(new AskQueListAnimatorListener(this, visible));
		aniSet.start();
	}

	void requestListForFilter(int days) {
		requestedFilter = days;
		showLoading(true, getString(R.string.get_ask_list));

		// The server gets the range's label string, not its day count: the days are mapped back to
		// a TimeRange and its label resource is sent as the period.
		String period = getString(TimeRange.fromDays(requestedFilter).getLabelRes());
		listPresenter.getAskedQuestions(period);
	}

	private void setupFilterViews() {
		AskQueListTagClickListener filterClick = new AskQueListTagClickListener(this);
		// Taps on the panel's backdrop and on the inner sub_ly get separate listeners.
		filterPanel.setOnClickListener(new AskQueListRefreshClickListener(this));
		filterPanel.findViewById(R.id.sub_ly).setOnClickListener(new AskQueListNoOpClickListener(this));

		// Each filter view's tag holds its range's day count as an Integer; selectFilter compares
		// against these values.
		filterPanel.findViewById(R.id.que).setTag(TimeRange.All.getDays());
		filterPanel.findViewById(R.id.today).setTag(TimeRange.Today.getDays());
		filterPanel.findViewById(R.id.yes).setTag(TimeRange.Yes.getDays());
		filterPanel.findViewById(R.id.nex_yes).setTag(TimeRange.NexYes.getDays());
		filterPanel.findViewById(R.id.week_1).setTag(TimeRange.Week.getDays());
		filterPanel.findViewById(R.id.week_2).setTag(TimeRange.TwoWeek.getDays());
		filterPanel.findViewById(R.id.month_1).setTag(TimeRange.Month.getDays());
		filterPanel.findViewById(R.id.month_2).setTag(TimeRange.TwoMonth.getDays());

		filterViews.add(filterPanel.findViewById(R.id.que));
		filterViews.add(filterPanel.findViewById(R.id.today));
		filterViews.add(filterPanel.findViewById(R.id.yes));
		filterViews.add(filterPanel.findViewById(R.id.nex_yes));
		filterViews.add(filterPanel.findViewById(R.id.week_1));
		filterViews.add(filterPanel.findViewById(R.id.week_2));
		filterViews.add(filterPanel.findViewById(R.id.month_1));
		filterViews.add(filterPanel.findViewById(R.id.month_2));
		for (View view : filterViews) {
			view.setOnClickListener(filterClick);
		}
	}

	/**
	 * Clears every filter view and selects only those whose tag equals filterValue, so an unknown
	 * value leaves none selected. The nav title shows the range label, or the "all" subject text
	 * for 365.
	 */
	public final void selectFilter(int filterValue) {
		selectedFilter = filterValue;
		for (View view : filterViews) {
			view.setSelected(false);
			if (((Integer) view.getTag()).intValue() == selectedFilter) {
				view.setSelected(true);
			}
		}

		if (filterValue != 365) {
			rightTitleView.setText(TimeRange.fromDays(filterValue).getLabelRes());
		} else {
			rightTitleView.setText(R.string.subject_all);
		}

	}

	@Override
	public final void onSuccess(Object data) {
		showLoading(false, null);
		// Every successful response resets the stored feedback count to 0 before the data type is
		// checked.
		AppPrefs.setFeedbackNum(this, 0);
		if (data instanceof AskedQuesModel) {
			askedQuestions = ((AskedQuesModel) data).result.feedback_list;
			listAdapter.setQuestions(askedQuestions);

			selectFilter(requestedFilter);
		}

		// For data of another type, the list from the previous load decides whether the empty
		// message shows.
		if (askedQuestions != null && askedQuestions.size() > 0) {
			findViewById(R.id.no_collect_txt).setVisibility(View.GONE);
		} else {
			findViewById(R.id.no_collect_txt).setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final int getNavLayoutId() {
		return R.layout.actionbar_collect;
	}

	@Override
	public final int getNavTitleResId() {
		return R.string.title_ask;
	}

	@Override
	public final void onNavBarCreated(View v) {
		rightTitleView = (TextView) findViewById(R.id.nav_right_tv);
		rightButton = findViewById(R.id.nav_right_btn);
		rightTitleView.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		// Both nav controls start invisible.
		rightButton.setVisibility(View.INVISIBLE);
		rightTitleView.setVisibility(View.INVISIBLE);
	}

	/**
	 * Uses the adapter's count rather than askedQuestions, so the empty message follows what the
	 * adapter currently holds.
	 */
	@Override
	public final void onFilterResult() {
		if (listAdapter.getCount() == 0) {
			findViewById(R.id.no_collect_txt).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.no_collect_txt).setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.nav_right_btn:
			case R.id.nav_right_tv:
				// Opens the panel when it is not visible and closes it otherwise.
				animateFilterPanel(filterPanel.getVisibility() != View.VISIBLE);
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ask_list);

		feedbackPresenter = new QuestionCollectApi(this);
		feedbackPresenter.setCallback(this);
		askedQuestions = new ArrayList<AskedQuesModel.AskedQue>();
		listAdapter = new AskedQuestionAdapter(this, askedQuestions);

		listView = (ListView) findViewById(R.id.example_lv_list);
		listView.setOnItemClickListener(this);

		filterPanel = findViewById(R.id.select);
		setupFilterViews();

		listView.setAdapter(listAdapter);
		listPresenter = new QuestionApi(this);
		listPresenter.setCallback(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AskedQuesModel.AskedQue item = askedQuestions.get(position);

		Intent intent = new Intent(this, AskedQueDetailViewPagerActivity.class);
		intent.putExtra("CUR_ID", item.feedback_id);
		Gson gson = new Gson();
		// The whole current list travels as JSON so the detail pager can page through it; the
		// pager finds its start page by matching CUR_ID against feedback_id.
		String problemJs = gson.toJson(askedQuestions);
		intent.putExtra("QUES", problemJs);

		startActivity(intent);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// onStart runs each time the screen becomes visible, so coming back here reloads the list
		// and resets the filter to "all".
		requestListForFilter(TimeRange.All.getDays());
	}
}
