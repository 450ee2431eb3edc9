/*
 * Pages through the asked questions passed in as JSON, one page per question, loading each
 * question's detail on demand. createPageView builds a page from a recycled or newly inflated
 * view, looks the detail up in questionDetails by feedback_id, and when it is missing starts a
 * QuestionApi request while bindDetail shows the waiting panel. bindDetail fills the text, images,
 * web content and answer button once a detail exists. startChat and showQuestionImage read the
 * same cache to open a chat or the full image for a page.
 */
package com.renvenia.melrivo;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.easemob.chatui.activity.ChatActivity;
import com.renvenia.base.BaseFragmentActivity;
import com.renvenia.melrivo.account.QuestionApi;
import com.renvenia.melrivo.cache2.AppPrefs;
import com.renvenia.melrivo.data.SubjectType;
import com.renvenia.melrivo.model.AskedQuesDetailModel;
import com.renvenia.melrivo.model.AskedQuesModel;
import com.renvenia.melrivo.model.UserInfo;
import com.renvenia.melrivo.util.AppConfig;
import com.renvenia.melrivo.util.ContactManager;
import com.renvenia.melrivo.util.LogUtil;
import com.renvenia.melrivo.util.StringUtils;
import com.renvenia.melrivo.util.UiHelper;
import com.melrivo.teacher.R;
import com.melrivo.widget.CustomViewPager;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class AskedQueDetailViewPagerActivity extends BaseFragmentActivity {
	CustomViewPager pager;
	private AskedQueDetailPagerAdapter pagerAdapter;
	ArrayList<AskedQuesModel.AskedQue> askedQuestions;
	/**
	 * Cache of loaded details keyed by feedback_id; a missing key means that question's detail has
	 * not arrived yet.
	 */
	SparseArray<AskedQuesDetailModel.AskedQuesDetail> questionDetails;
	/**
	 * Pool of reusable page views; createPageView takes from the front while holding this list's
	 * lock.
	 */
	ArrayList<View> recycledViews = new ArrayList<View>();
	View guideView;

	/**
	 * Does nothing until the page's detail is cached. An efd_id of 0 counts as no contact, and
	 * both that case and a contact not found show the no_friend toast.
	 */
	void startChat(int position) {
		AskedQuesDetailModel.AskedQuesDetail detail = questionDetails.get(askedQuestions.get(position).feedback_id);
		if (detail != null) {
			UserInfo userInfo = ContactManager.getInstance().findByEfdId(this, detail.efd_id);
			if (detail.efd_id == 0L) {
				userInfo = null;
			}
			if (userInfo != null) {
				Intent intent = new Intent(this, ChatActivity.class);
				intent.putExtra("chatType", 1);
				intent.putExtra("userId", userInfo.getHx_id());
				// the subject prefix is only added for the copy sent to the chat screen
				String questionHead = detail.question_head;
				detail.question_head = String.format(getString(R.string.match_answer_txt),
						getString(SubjectType.fromCode(detail.subject).getNameRes())) + detail.question_head;
				intent.putExtra("query_question", new Gson().toJson(detail));
				// Restoring the head leaves the cached detail unprefixed, so a later chat from the
				// same page does not get the prefix twice.
				detail.question_head = questionHead;
				intent.putExtra("query_question_jieda", true);
				startActivityForResult(intent, 400);
			} else {
				UiHelper.showToast(this, getString(R.string.no_friend));
			}
		}
	}

	View createPageView(final int position) {
		// Positions outside the list get no view; with 5 questions, position 5 returns null.
		if (position < 0 || position >= getPageCount()) {
			return null;
		}
		View pageView;

		synchronized (recycledViews) {
			if (recycledViews.size() == 0) {
				pageView = getLayoutInflater().inflate(R.layout.activity_asked_que_detail, null);
			} else {
				pageView = recycledViews.get(0);
				recycledViews.remove(0);
			}
		}

		// A recycled view carries its holder in its tag, so the holder is reused and only its
		// views and position are rebound.
		AskedQueItemHolder holder = (AskedQueItemHolder) pageView.getTag();
		if (holder == null) {
			holder = new AskedQueItemHolder(this);
		}

		pageView.setTag(holder);
		holder.titleView = (TextView) pageView.findViewById(R.id.tv_ask_name);
		holder.timeView = (TextView) pageView.findViewById(R.id.tv_ask_content);
		holder.webView = (WebView) pageView.findViewById(R.id.web);

		holder.webView.getSettings().setJavaScriptEnabled(true);
		// New chrome and web clients are set on every build, recycled views included.
		holder.webView.setWebChromeClient(new AskedQueDetailChromeClient(this, (byte) 0));
		holder.webView.setWebViewClient(new AskedQueDetailWebViewClient(this, (byte) 0));

		holder.webView.getSettings().setJavaScriptEnabled(true);
		holder.webView.getSettings().setLoadWithOverviewMode(true);
		holder.webView.getSettings().setDefaultTextEncodingName("UTF-8");
		holder.contentView = (TextView) pageView.findViewById(R.id.tv_ask_time);
		holder.thumbnailView = (ImageView) pageView.findViewById(R.id.im_pro);
		holder.fullImageView = (ImageView) pageView.findViewById(R.id.im_problem);
		holder.answerPanel = pageView.findViewById(R.id.btn_jieda);
		holder.answerPanel.setOnClickListener(holder);
		holder.fullImageView.setOnClickListener(holder);

		holder.problemPanel = pageView.findViewById(R.id.content_ly);
		holder.emptyPanel = pageView.findViewById(R.id.wait_ly);

		// The holder's position is set and the cache is read under the pager's lock; the request
		// callback is given the item, position and holder.
		synchronized (pager) {
			holder.position = position;
			//获取数据
			AskedQuesModel.AskedQue askedItem = askedQuestions.get(position);
			AskedQuesDetailModel.AskedQuesDetail detail = questionDetails.get(askedItem.feedback_id);
			// With nothing cached, the page is still bound right away with a null detail, which
			// shows the waiting panel; each request uses its own QuestionApi.
			if (detail == null) {
				// 网络请求
				QuestionApi feedbackPresenter = new QuestionApi(this);
				feedbackPresenter.setCallback(new AskedQueDetailCallback(this, askedItem, position, holder));
				feedbackPresenter.getFeedbackDetail(askedItem.feedback_id);
			}
			//绑定数据
			bindDetail(holder, detail);
		}
		return pageView;
	}

	void bindDetail(AskedQueItemHolder holder, AskedQuesDetailModel.AskedQuesDetail detail) {
		if (detail != null) {
			holder.problemPanel.setVisibility(View.VISIBLE);
			holder.emptyPanel.setVisibility(View.GONE);
			// Clearing the large image and resetting the thumbnail first keeps a recycled page
			// from showing the previous question's pictures while the new ones load.
			holder.fullImageView.setImageBitmap(null);
			holder.thumbnailView.setImageResource(R.drawable.myphoto);

			if (StringUtils.isNotEmpty(detail.image_path)) {
				holder.fullImageView.setVisibility(View.VISIBLE);
				loadImage(detail.image_path, holder.fullImageView, 0);
			} else {
				holder.fullImageView.setVisibility(View.GONE);
			}

			// The thumbnail falls back to myphoto when detail.picture is empty.
			loadImage(detail.picture, holder.thumbnailView, R.drawable.myphoto);

			UserInfo userInfo = ContactManager.getInstance().findByEfdId(EDUApplication.getInstance(), detail.efd_id);
			String userName = ContactManager.getInstance().getDisplayName(EDUApplication.getInstance(), userInfo);
			holder.titleView.setText(userName);

			// Empty fields are set to "" rather than skipped so a recycled page does not keep old
			// text.
			if (StringUtils.isNotEmpty(detail.feedback_time)) {
				holder.contentView.setText(detail.feedback_time);
			} else {
				holder.contentView.setText("");
			}
			if (StringUtils.isNotEmpty(detail.content)) {
				holder.timeView.setText(detail.content);
			} else {
				holder.timeView.setText("");
			}

			if (StringUtils.isNotEmpty(detail.question_html)) {
				// js_url_head is the base URL, so relative references in question_html resolve
				// against it; empty html is still loaded so the previous page's content is
				// replaced.
				holder.webView.loadDataWithBaseURL(detail.js_url_head, detail.question_html, "text/html", "UTF-8", "");
			} else {
				holder.webView.loadDataWithBaseURL(detail.js_url_head, "", "text/html", "UTF-8", "");
			}

			if (AppConfig.isChatClosed()) {
				holder.answerPanel.setVisibility(View.GONE);
			} else {
				holder.answerPanel.setVisibility(View.VISIBLE);
			}
		} else {
			holder.problemPanel.setVisibility(View.GONE);
			holder.emptyPanel.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The url is stored on the view under R.id.problem_gv and handed to the loading listener with
	 * def; an empty url shows def at once and is logged.
	 */
	private void loadImage(String url, ImageView imageView, int def) {
		imageView.setTag(R.id.problem_gv, url);
		if (StringUtils.isNotEmpty(url)) {
			ImageLoader.getInstance().displayImage(url, imageView, new AskedQueImageLoadingListener(this, imageView, url, def));
		} else {
			LogUtil.debug("img", imageView + " null ");
			imageView.setImageResource(def);
		}
	}

	/**
	 * Opens the image screen with the cached detail's image_path; nothing happens before that
	 * detail is loaded.
	 */
	public final void showQuestionImage(int position) {
		final AskedQuesModel.AskedQue askedItem = askedQuestions.get(position);
		AskedQuesDetailModel.AskedQuesDetail detail = questionDetails.get(askedItem.feedback_id);

		if (detail != null) {
			Intent it = new Intent(this, CWSeeImageActivity.class);
			it.putExtra("image_path", detail.image_path);
			startActivity(it);
		}
	}

	public final int getPageCount() {
		return askedQuestions != null ? askedQuestions.size() : 0;
	}

	@Override
	public final int getNavTitleResId() {
		return R.string.ask_que_detail;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_asked_que_detail_pager);

		pager = (CustomViewPager) findViewById(R.id.pager);
		guideView = findViewById(R.id.ly_guide);
		pagerAdapter = new AskedQueDetailPagerAdapter(this);
		this.questionDetails = new SparseArray<AskedQuesDetailModel.AskedQuesDetail>();

		final String question = getIntent().getStringExtra("QUES");
		final int CUR_ID = getIntent().getIntExtra("CUR_ID", 0);

		Type type = new AskedQueListTypeToken(this).getType();
		if (StringUtils.isNotEmpty(question)) {
			Gson gson = new Gson();
			askedQuestions = gson.fromJson(question, type);
			if (askedQuestions != null) {
				// Linear search for the index of CUR_ID; the adapter is attached and the pager
				// moved there only when a match exists, and a missing extra gives CUR_ID 0, which
				// matches only an item whose id is 0.
				for (int i = 0; i < askedQuestions.size(); i++) {
					if (askedQuestions.get(i).feedback_id == CUR_ID) {
						pager.setAdapter(pagerAdapter);
						pager.setCurrentItem(i);
						break;
					}
				}
			}
		}

		guideView.setVisibility(View.GONE);
		// The guide overlay appears only while AppPrefs.hasAsked is false.
		if (!AppPrefs.hasAsked(this)) {
			guideView.setVisibility(View.VISIBLE);
			guideView.setOnClickListener(new AskedQueDetailCloseClickListener(this));
		}
	}
}
