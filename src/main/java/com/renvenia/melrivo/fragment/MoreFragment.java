/*
 * Builds the grid of extra-function entries for the More tab and opens the matching screen when
 * one is tapped. createView labels each entry's icon and text and routes every entry's click to
 * onClick. It then hides entries by role: students lose the question-collection, photo and
 * statistics entries, while teachers get the quick-grading, photo and statistics entries forced
 * visible only when AppConfig.isTeacherJietiOpen() is true. The unread-feedback badge is filled
 * from AppPrefs.getFeedbackNum in createView and again in onResume, so a count that changed while
 * another screen was on top shows on return.
 */
package com.renvenia.melrivo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenia.base.BaseFragment;
import com.renvenia.melrivo.AskQueListAcitivty;
import com.renvenia.melrivo.EFDActivityActivity;
import com.renvenia.melrivo.QuestionStaticActivity;
import com.renvenia.melrivo.TakeAndSolveActivity;
import com.renvenia.melrivo.cache2.AppPrefs;
import com.renvenia.melrivo.paper.RapidGradeActivity;
import com.renvenia.melrivo.paper.RapidStaticsActivity;
import com.renvenia.melrivo.util.AppConfig;
import com.renvenia.melrivo.zujuan.PaperSettingDialog;
import com.renvenia.melrivo.zujuan.zxing.activity.CaptureActivity;
import com.melrivo.teacher.R;

public class MoreFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Paper-setting dialog kept between clicks so that one still showing can be dismissed before
	 * another is built.
	 */
	PaperSettingDialog zujuanDialog;
	/**
	 * Badge holding the unread feedback count; assigned in createView and dereferenced again by
	 * onResume, so createView must have run first.
	 */
	TextView unreadMsgText;

	@Override
	protected final View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_more, null);

		view.setOnClickListener(new MoreClickListener(this));

		// Each entry is a layout that holds children with the same ids icon, txt and line, so
		// every lookup below first finds the entry and then searches inside it.
		unreadMsgText = (TextView) view.findViewById(R.id.unread_msg_number);

		((ImageView) view.findViewById(R.id.scan).findViewById(R.id.icon)).setImageResource(R.drawable.sao);
		((ImageView) view.findViewById(R.id.zujuan).findViewById(R.id.icon)).setImageResource(R.drawable.zujuan);
		((ImageView) view.findViewById(R.id.que_album).findViewById(R.id.icon)).setImageResource(
				R.drawable.statistical);
		((ImageView) view.findViewById(R.id.quick_account).findViewById(R.id.icon))
				.setImageResource(R.drawable.simplified);
		((ImageView) view.findViewById(R.id.take_photo).findViewById(R.id.icon)).setImageResource(R.drawable.m_camera);
		((ImageView) view.findViewById(R.id.activity).findViewById(R.id.icon)).setImageResource(R.drawable.activity);
		// 问题收藏
		((ImageView) view.findViewById(R.id.ry_que_ask).findViewById(R.id.icon)).setImageResource(R.drawable.collect);

		((TextView) view.findViewById(R.id.scan).findViewById(R.id.txt)).setText(R.string.more_scan);
		((TextView) view.findViewById(R.id.zujuan).findViewById(R.id.txt)).setText(R.string.more_zujuan);
		((TextView) view.findViewById(R.id.quick_account).findViewById(R.id.txt))
				.setText(R.string.more_quick_account);
		((TextView) view.findViewById(R.id.activity).findViewById(R.id.txt)).setText(R.string.more_activity);
		((TextView) view.findViewById(R.id.take_photo).findViewById(R.id.txt)).setText(R.string.more_take_photo);
		// 问题收藏
		((TextView) view.findViewById(R.id.ry_que_ask).findViewById(R.id.txt)).setText(R.string.ask_que);

		// All seven entries share this fragment as their listener, and onClick tells them apart by
		// view id.
		view.findViewById(R.id.scan).setOnClickListener(this);
		view.findViewById(R.id.zujuan).setOnClickListener(this);
		view.findViewById(R.id.que_album).setOnClickListener(this);
		view.findViewById(R.id.quick_account).setOnClickListener(this);
		view.findViewById(R.id.activity).setOnClickListener(this);
		view.findViewById(R.id.take_photo).setOnClickListener(this);
		// 问题收藏
		view.findViewById(R.id.ry_que_ask).setOnClickListener(this);

		// Students lose the question-collection, photo and statistics entries, the divider inside
		// quick_account and the feedback badge.
		if (!AppConfig.isTeacher()) {
			// 学生
			view.findViewById(R.id.ry_que_ask).setVisibility(View.GONE);
			view.findViewById(R.id.take_photo).setVisibility(View.GONE);
			view.findViewById(R.id.que_album).setVisibility(View.GONE);

			view.findViewById(R.id.quick_account).findViewById(R.id.line).setVisibility(View.GONE);
			unreadMsgText.setVisibility(View.GONE);
		} else {
			// With the flag on, the divider inside take_photo is hidden; with it off, the
			// paper-setting and photo entries and the divider inside ry_que_ask are hidden
			// instead.
			boolean isJiangsuOpened = AppConfig.isTeacherJietiOpen();
			if (isJiangsuOpened) {
				view.findViewById(R.id.quick_account).setVisibility(View.VISIBLE);
				view.findViewById(R.id.quick_account).findViewById(R.id.line).setVisibility(View.VISIBLE);
				view.findViewById(R.id.take_photo).setVisibility(View.VISIBLE);
				// 试卷统计
				view.findViewById(R.id.que_album).setVisibility(View.VISIBLE);

				view.findViewById(R.id.take_photo).findViewById(R.id.line).setVisibility(View.GONE);
			} else {
				view.findViewById(R.id.zujuan).setVisibility(View.GONE);
				view.findViewById(R.id.take_photo).setVisibility(View.GONE);

				view.findViewById(R.id.ry_que_ask).findViewById(R.id.line).setVisibility(View.GONE);
			}

			// 统计分析
			((TextView) view.findViewById(R.id.que_album).findViewById(R.id.txt)).setText(R.string.que_static);

			// A zero count hides the badge; otherwise the badge shows the number, e.g. 3 stored
			// feedback items render as "3".
			if (AppPrefs.getFeedbackNum(activity) == 0) {
				unreadMsgText.setVisibility(View.GONE);
			} else {
				unreadMsgText.setVisibility(View.VISIBLE);
				unreadMsgText.setText(AppPrefs.getFeedbackNum(activity) + "");
			}
		}

		// Runs after both role branches, so the paper-setting entry ends hidden for every user
		// whatever the branches above set.
		view.findViewById(R.id.zujuan).setVisibility(View.GONE);

		return view;
	}

	@Override
	public void onClick(View v) {
		Intent i;
		// Dispatches on the tapped entry's id; an id not listed reaches default and does nothing.
		switch (v.getId()) {
		case R.id.take_photo:
			// 纸质快拍
			i = new Intent(activity, TakeAndSolveActivity.class);
			activity.startActivity(i);
			break;
		case R.id.scan:
			// 扫码解题
			Intent intent2 = new Intent();
			intent2.setClass(getActivity(), CaptureActivity.class);
			getActivity().startActivity(intent2);
			break;
		case R.id.zujuan:
			// 组卷打印
			if (zujuanDialog != null && zujuanDialog.isShowing()) {
				zujuanDialog.dismiss();
			}
			zujuanDialog = null;
			if (zujuanDialog == null) {
				zujuanDialog = new PaperSettingDialog(getActivity(), (byte) 0);
				zujuanDialog.setOnDismissListener(new MoreDismissListener(this));
				zujuanDialog.show();
			}
			break;
		case R.id.que_album:
			// 问题统计
			if (AppConfig.isTeacher()) {
				Intent intent3 = new Intent();
				intent3.setClass(getActivity(), QuestionStaticActivity.class);
				getActivity().startActivity(intent3);
			}
			break;
		case R.id.quick_account:
			// 试卷快批
			Intent intent = null;
			// Without a saved quick-grading state the grade screen opens; with one,
			// RapidStaticsActivity opens directly with the stored grade and item passed as DATA1
			// and DATA2.
			if (!AppPrefs.isRapid(getActivity())) {
				intent = new Intent(getActivity(), RapidGradeActivity.class);
			} else {
				intent = new Intent(getActivity(), RapidStaticsActivity.class);
				intent.putExtra("DATA1", AppPrefs.getRapidGrade(getActivity()));
				intent.putExtra("DATA2", AppPrefs.getRapidItem(getActivity()));
			}

			getActivity().startActivity(intent);
			break;
		case R.id.ry_que_ask:
			// 问题收藏夹
			Intent intent5 = new Intent(getActivity(), AskQueListAcitivty.class);
			getActivity().startActivity(intent5);
			break;
		case R.id.activity:
			Intent intent6 = new Intent(getActivity(), EFDActivityActivity.class);
			getActivity().startActivity(intent6);
			break;
		default:
			break;
		}
	}

	@Override
	protected final void initData() {
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-reads the stored count each time the fragment resumes and applies the same zero-hides
		// rule as createView.
		if (AppPrefs.getFeedbackNum(activity) == 0) {
			unreadMsgText.setVisibility(View.GONE);
		} else {
			unreadMsgText.setVisibility(View.VISIBLE);
			unreadMsgText.setText(AppPrefs.getFeedbackNum(activity) + "");
		}
	}
}
