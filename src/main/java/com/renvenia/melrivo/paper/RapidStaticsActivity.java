/*
 * Shows knowledge-point statistics for a chosen grade and term, and starts a timed counting paper.
 * The title toggles a grade/term choose layer; picking a tab saves the choice to AppPrefs and asks
 * PaperApi for knowledge data. The PaperApi callback fills the expandable list and the
 * correct-rate figures. Tapping a list child slides up a count panel, and its options start
 * RapidCountWithKnowledgePaperActivity with the selection. Two separate listener classes set each
 * panel's final visibility when its slide animation ends.
 */
package com.renvenia.melrivo.paper;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.renvenia.base.BaseFragmentActivity;
import com.renvenia.melrivo.adapter.KnowledgeExpandAdapter;
import com.renvenia.melrivo.account.PaperApi;
import com.renvenia.melrivo.account.ResultCallback;
import com.renvenia.melrivo.data.GradeLevel;
import com.renvenia.melrivo.cache2.AppPrefs;
import com.renvenia.melrivo.util.UiHelper;
import com.renvenia.melrivo.model.KnowledgeModel;
import com.melrivo.teacher.R;
import com.melrivo.widget.MyExplandableListView;

import java.util.ArrayList;

public class RapidStaticsActivity extends BaseFragmentActivity implements
		View.OnClickListener, ExpandableListView.OnChildClickListener, ResultCallback {

	private TextView titleText;
	private View titleArrowImg;
	private TextView rightRateText;
	private TextView rightNumberText;

	/**
	 * Package-visible so RapidStaticsChooseAnimListener can set its visibility when the slide
	 * ends.
	 */
	View chooseLayer;

	private View gradeOneTab;
	private View gradeTwoTab;
	private View gradeThreeTab;
	private View gradeFourTab;

	private View upTermTab;
	private View downTermTab;

	private MyExplandableListView knowledgeList;
	private KnowledgeExpandAdapter knowledgeAdapter;

	View numChooseView;

	/**
	 * The six count options in order. Index i gets tag (i+1)*10, and the fade animators are kept
	 * in the same order.
	 */
	ArrayList<View> numViews = new ArrayList<View>();

	private PaperApi knowledgeRequester;

	/**
	 * Current selection. updateGradeLabel writes these and persists them to AppPrefs.
	 */
	private int gradeId;
	private int termId;
	KnowledgeModel knowledgeModel;
	private KnowledgeModel.Knowledge selectedKnowledge;

	@Override
	public final int getNavLayoutId() {
		return R.layout.actionbar_rapid_static;
	}

	@Override
	public final int getLeftIconRes() {
		return R.drawable.back;
	}

	@Override
	public final void onNavBarCreated(View v) {
		titleText = (TextView) v.findViewById(R.id.nav_title_tv);
		titleArrowImg = v.findViewById(R.id.nav_title_img);
		v.findViewById(R.id.ly_title).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ly_title:
		case R.id.l_choose:
			if (chooseLayer.getVisibility() == View.VISIBLE) {
				toggleChoosePanel(false);
			} else {
				toggleChoosePanel(true);
			}

			break;
		case R.id.num_choose:
			if (numChooseView.getVisibility() == View.VISIBLE) {
				toggleNumPanel(false);
			} else {
				toggleNumPanel(true);
			}
			break;
		case R.id.num_10_ly:
		case R.id.num_20_ly:
		case R.id.num_30_ly:
		case R.id.num_40_ly:
		case R.id.num_50_ly:
		case R.id.num_60_ly:
			// The tag is the question count set in onCreate: 10, 20 and so on up to 60.
			int t = (Integer) v.getTag();

			// Both panels are hidden at once, without animation, before the paper opens.
			numChooseView.setVisibility(View.GONE);
			chooseLayer.setVisibility(View.GONE);
			Intent intent = new Intent(this,
					RapidCountWithKnowledgePaperActivity.class);
			intent.putExtra("rapid_knowledge", selectedKnowledge);
			intent.putExtra("rapid_num", t);
			intent.putExtra("rapid_grade", gradeId);
			intent.putExtra("rapid_item", termId);
			intent.putExtra("rapid_book_id",knowledgeModel.result.book_id);
			startActivity(intent);
			break;
		case R.id.tv_one:
		case R.id.tv_two:
		case R.id.tv_three:
		case R.id.tv_four:
			// Grade tab tags hold GradeLevel codes. The current term is kept and the data reloads.
			gradeId = (Integer) v.getTag();
			updateGradeLabel(titleText, gradeId, termId);
			requestKnowledge(gradeId, termId);
			break;
		case R.id.tv_shang:
		case R.id.tv_xia:
			// Term tags are 1 for the upper volume and 2 for the lower volume.
			termId = (Integer) v.getTag();
			updateGradeLabel(titleText, gradeId, termId);
			requestKnowledge(gradeId, termId);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rapid_statics);

		knowledgeList = (MyExplandableListView) findViewById(R.id.ll_knowledge);
		knowledgeAdapter = new KnowledgeExpandAdapter(this);
		knowledgeList.setAdapter(knowledgeAdapter);
		knowledgeList.setOnChildClickListener(this);

		rightRateText = (TextView) findViewById(R.id.tv_rgiht_rate);
		rightNumberText = (TextView) findViewById(R.id.tv_rgiht_number);

		numChooseView = findViewById(R.id.num_choose);
		numChooseView.setOnClickListener(this);

		numViews.add(findViewById(R.id.num_10_ly));
		numViews.add(findViewById(R.id.num_20_ly));
		numViews.add(findViewById(R.id.num_30_ly));
		numViews.add(findViewById(R.id.num_40_ly));
		numViews.add(findViewById(R.id.num_50_ly));
		numViews.add(findViewById(R.id.num_60_ly));

		for (int i = 0; i < numViews.size(); i++) {
			numViews.get(i).setTag((i + 1) * 10);
			numViews.get(i).setOnClickListener(this);
		}

		chooseLayer = findViewById(R.id.l_choose);

		gradeOneTab = chooseLayer.findViewById(R.id.tv_one);
		gradeOneTab.setTag(GradeLevel.XIAOXUE_ONE.getCode());
		gradeTwoTab = chooseLayer.findViewById(R.id.tv_two);
		gradeTwoTab.setTag(GradeLevel.XIAOXUE_TWO.getCode());
		gradeThreeTab = chooseLayer.findViewById(R.id.tv_three);
		gradeThreeTab.setTag(GradeLevel.XIAOXUE_THREE.getCode());
		gradeFourTab = chooseLayer.findViewById(R.id.tv_four);
		gradeFourTab.setTag(GradeLevel.XIAOXUE_FOUR.getCode());

		upTermTab = chooseLayer.findViewById(R.id.tv_shang);
		upTermTab.setTag(1);
		downTermTab = chooseLayer.findViewById(R.id.tv_xia);
		downTermTab.setTag(2);

		chooseLayer.setOnClickListener(this);
		gradeOneTab.setOnClickListener(this);
		gradeTwoTab.setOnClickListener(this);
		gradeThreeTab.setOnClickListener(this);
		gradeFourTab.setOnClickListener(this);

		upTermTab.setOnClickListener(this);
		downTermTab.setOnClickListener(this);

		// Panels start INVISIBLE rather than GONE, so they keep the measured height that the slide
		// animations read.
		chooseLayer.setVisibility(View.INVISIBLE);
		numChooseView.setVisibility(View.INVISIBLE);
		// With no model the screen shows 0% and 0/0 until data arrives.
		showKnowledge(null);

		// The starting grade and term come from extras DATA1 and DATA2, defaulting to grade one
		// and term 1. updateGradeLabel stores them for onStart to use.
		int intentGrade = getIntent().getIntExtra("DATA1",
				GradeLevel.XIAOXUE_ONE.getCode());
		int intentTerm = getIntent().getIntExtra("DATA2", 1);
		updateGradeLabel(titleText, intentGrade, intentTerm);

		knowledgeRequester = new PaperApi(this);
		knowledgeRequester.setCallback(this);

	}

	@Override
	public void onStart() {
		super.onStart();
		// Reloads on every start, so the statistics refresh after returning from a paper.
		this.requestKnowledge(this.gradeId, this.termId);
	}

	private void requestKnowledge(int gradeId, int termId) {
		// The loading indicator is cleared again in onSuccess or onFailure.
		showLoading(true, getString(R.string.get_kownlege));
		this.knowledgeRequester.getKnowledgeByTerm(gradeId, termId);
	}

	/**
	 * Sets and persists the selection, and labels the title with the grade plus a volume suffix: 1
	 * means the upper volume, any other value the lower one. It then marks the matching grade tab
	 * and term tab as selected and clears the others.
	 */
	private void updateGradeLabel(TextView tv, int gradeLevelCode, int term) {
		gradeId = gradeLevelCode;
		termId = term;
		AppPrefs.setRapidGrade(this, gradeId);
		AppPrefs.setRapidItem(this, termId);
		String gradeStr = getString(GradeLevel.fromCode(gradeLevelCode)
				.getLabelRes());
		if (term == 1) {
			gradeStr = gradeStr + "/上册";
		} else {
			gradeStr = gradeStr + "/下册";
		}
		tv.setText(gradeStr);

		switch (GradeLevel.fromCode(gradeLevelCode)) {
		case XIAOXUE_ONE:
			gradeOneTab.setSelected(true);
			gradeTwoTab.setSelected(false);
			gradeThreeTab.setSelected(false);
			gradeFourTab.setSelected(false);
			break;
		case XIAOXUE_TWO:
			gradeOneTab.setSelected(false);
			gradeTwoTab.setSelected(true);
			gradeThreeTab.setSelected(false);
			gradeFourTab.setSelected(false);
			break;
		case XIAOXUE_THREE:
			gradeOneTab.setSelected(false);
			gradeTwoTab.setSelected(false);
			gradeThreeTab.setSelected(true);
			gradeFourTab.setSelected(false);
			break;
		case XIAOXUE_FOUR:
			gradeOneTab.setSelected(false);
			gradeTwoTab.setSelected(false);
			gradeThreeTab.setSelected(false);
			gradeFourTab.setSelected(true);
			break;
		}

		// 1 上册
		if (term == 1) {
			upTermTab.setSelected(true);
			downTermTab.setSelected(false);
		} else {
			upTermTab.setSelected(false);
			downTermTab.setSelected(true);
		}
	}

	private void showKnowledge(KnowledgeModel k) {
		knowledgeModel = k;
		// A new adapter starts with its groups collapsed, so every group is expanded after it is
		// set so the children show at once.
		knowledgeAdapter = new KnowledgeExpandAdapter(this);
		if (k == null || k.result == null) {
			rightRateText.setText("0%");
			rightNumberText.setText("0/0");
			knowledgeAdapter.setKnowledges(null);
		} else {

			int rightRate = 0;

			// Integer division rounds down. For example, 7 correct of 9 gives 700/9 = 77%. A zero
			// total keeps the rate at 0%.
			if (k.result.total_num != 0) {
				rightRate = k.result.corrent_num * 100 / k.result.total_num;
			}

			rightRateText.setText(rightRate + "%");
			rightNumberText.setText(k.result.corrent_num + "/"
					+ k.result.total_num);

			knowledgeAdapter.setKnowledges(k.result.knowledges);
		}

		knowledgeList.setAdapter(knowledgeAdapter);
		int count = knowledgeAdapter.getGroupCount();
		for (int i = 0; i < count; i++) {
			knowledgeList.expandGroup(i);
		}

	}

	@Override
	public final void onFailure(Object what) {
		// String failures are shown as they are; any other failure gets a generic retry message.
		showLoading(false, null);
		if (what instanceof String) {
			UiHelper.showToast(this, (String) what);
		} else {
			UiHelper.showToast(this, getString(R.string.retry_later));
		}
	}

	@Override
	public final void onSuccess(Object what) {
		showLoading(false, null);
		// Result types other than KnowledgeModel only clear the loading indicator.
		if (what instanceof KnowledgeModel) {
			showKnowledge((KnowledgeModel) what);
		}
	}

	/**
	 * Built on the first toggleNumPanel call and reused afterwards. RapidStaticsListAnimListener
	 * chains them once the panel has slid in.
	 */
	ArrayList<Animator> preAnimators;
	ArrayList<Animator> fadeAnimators;

	private void toggleNumPanel(boolean show) {
		Animator animator;

		// The panel slides between rh + h (below the parent) and rh - h (bottom-aligned). For
		// example, a parent of 1000 and a panel of 300 gives 1300 and 700.
		int h = numChooseView.getHeight();
		int rh = findViewById(R.id.parent).getHeight();

		if (preAnimators == null) {
			preAnimators = new ArrayList<Animator>();
			fadeAnimators = new ArrayList<Animator>();

			for (int i = 0; i < numViews.size(); i++) {
				// Each option gets a 10 ms jump to 0.1 alpha, followed by a 250 ms fade to full
				// alpha.
				ObjectAnimator animator1 = ObjectAnimator.ofFloat(
						numViews.get(i), "alpha", 0f, 0.1f);
				animator1.setDuration(10);

				ObjectAnimator animator2 = ObjectAnimator.ofFloat(
						numViews.get(i), "alpha", 0.1f, 1f);
				animator2.setDuration(250);

				preAnimators.add(animator1);
				fadeAnimators.add(animator2);
			}
		}

		if (show) {
			numChooseView.setY(rh + h);

			// Options start fully transparent so they can fade in after the slide.
			for (View numview : numViews) {
				numview.clearAnimation();
				numview.setAlpha(0);
			}

			numChooseView.setVisibility(View.VISIBLE);
			animator = ObjectAnimator.ofFloat(numChooseView, "y", rh + h, rh
					- h);

		} else {
			animator = ObjectAnimator.ofFloat(numChooseView, "y", rh - h, rh + h);

		}
		// The listener sets the final visibility and, when showing, starts the option fades.
		animator.addListener(new RapidStaticsListAnimListener(this, show));
		animator.setDuration(250);
		animator.start();
	}

	private void toggleChoosePanel(boolean show) {

		Animator animatorArrow;
		Animator animator;

		Animator animator2;

		if (show) {
			// 如果之前显示的是数目选择的panel，就先关掉
			if (numChooseView.getVisibility() == View.VISIBLE) {
				toggleNumPanel(false);
			}

			chooseLayer.setVisibility(View.VISIBLE);

			animatorArrow = ObjectAnimator.ofFloat(titleArrowImg, "rotation",
					0f, 180);

			// The backdrop darkens from transparent while rl_choose drops in from one layer height
			// above and the arrow turns to 180 degrees.
			animator2 = ObjectAnimator.ofObject(chooseLayer, "backgroundColor",
					new ArgbEvaluator(), Integer.valueOf(0x00ffffff),
					Integer.valueOf(0xb3000000));

			animator = ObjectAnimator.ofFloat(
					chooseLayer.findViewById(R.id.rl_choose), "y",
					-chooseLayer.getHeight(), 0);
		} else {
			// Hiding turns the arrow on to 360 degrees, which looks the same as its start.
			animatorArrow = ObjectAnimator
					.ofFloat(titleArrowImg, "rotation", 180f, 360);

			animator2 = ObjectAnimator.ofObject(chooseLayer, "backgroundColor",
					new ArgbEvaluator(), Integer.valueOf(0xb3000000),
					Integer.valueOf(0x00ffffff));

			animator = ObjectAnimator.ofFloat(
					chooseLayer.findViewById(R.id.rl_choose), "y", 0,
					-chooseLayer.getHeight());
		}
		final AnimatorSet set = new AnimatorSet();
		set.playTogether(animatorArrow, animator, animator2);
		set.setDuration(300);
		// The listener applies GONE only when the set ends, so the layer stays visible while it
		// slides out.
		set.addListener(new RapidStaticsChooseAnimListener(this, show));
		set.start();
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// The chosen child is kept until a count option starts the paper.
		selectedKnowledge = (KnowledgeModel.Knowledge) knowledgeAdapter
				.getChild(groupPosition, childPosition);

		toggleNumPanel(true);

		// Returning true consumes the child click.
		return true;
	}

}
