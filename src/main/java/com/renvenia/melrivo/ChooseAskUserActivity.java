/*
 * Lets the user choose who to ask about a question. It lists the existing chat conversations with
 * cached contacts and offers an entry that opens the teacher search for request 701. Whether the
 * user is picked from the list or returned by the search, startChat handles it. A teacher leads to
 * AskActivity for request 800, and an OK result there closes this screen. Any other user leads to
 * a single chat carrying a JSON summary of the question. The "DATA1" problem (with its "QUE"
 * answer) selects the single-question path, otherwise the "DATA2" paper is used.
 */
package com.renvenia.melrivo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chatui.activity.ChatActivity;
import com.renvenia.base.BaseFragmentActivity;
import com.renvenia.melrivo.adapter.ConversationAdapter;
import com.renvenia.melrivo.data.ProblemDao;
import com.renvenia.melrivo.data.SubjectType;
import com.renvenia.melrivo.model.Answer;
import com.renvenia.melrivo.model.AskedQuesDetailModel;
import com.renvenia.melrivo.model.AskedQuesDetailModel.AskedQuesDetail;
import com.renvenia.melrivo.model.Problem;
import com.renvenia.melrivo.model.UserInfo;
import com.renvenia.melrivo.cache2.AppPrefs;
import com.renvenia.melrivo.util.AppConfig;
import com.renvenia.melrivo.util.ContactManager;
import com.renvenia.melrivo.zujuan.model.EfdPaper;
import com.melrivo.loadingandretry.LoadingAndRetryHelper;
import com.melrivo.teacher.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

public class ChooseAskUserActivity extends BaseFragmentActivity implements
		OnClickListener, OnItemClickListener {
	public ListView listView;
	public ConversationAdapter conversationAdapter;
	/**
	 * Kept in the same order as the adapter rows, so onItemClick can index it by list position.
	 */
	public List<EMConversation> conversations;
	public Problem problem;
	public Answer answer;
	public EfdPaper paper;
	public LoadingAndRetryHelper loadingHelper;

	@Override
	public int getNavTitleResId() {
		return R.string.search_teacher_1;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_ask_teacher);

		//初始化变量
        paper = getIntent().getParcelableExtra("DATA2");
		problem = getIntent().getParcelableExtra("DATA1");
        answer = getIntent().getParcelableExtra("QUE");

		listView = (ListView) findViewById(R.id.list);
		findViewById(R.id.ly_other_tea).setOnClickListener(this);
		//聊天未开启时直接进入找老师页面
		if (!AppConfig.isChatOpen()) {
			// With chat off, the teacher search opens at once while the rest of onCreate still
			// builds the list.
			onClick(findViewById(R.id.ly_other_tea));
		}

		conversations = loadConversations();
		conversationAdapter = new ConversationAdapter(this, conversations);
		listView.setAdapter(conversationAdapter);
		listView.setOnItemClickListener(this);

		loadingHelper = LoadingAndRetryHelper.generate(listView);
		loadingHelper.
				layout.
				setEmptyView(R.layout.layout_empty_1);
		String errorMessage = getString(R.string.choose_no_conversation_1);
		SpannableString spannableString = new SpannableString(errorMessage);
		// Colours characters 3 to 6 (end index 7 is exclusive). The string must be at least 7
		// characters long, or setSpan throws.
		spannableString.setSpan(new ForegroundColorSpan(getResources()
                .getColor(R.color.tab_select)), 3, 7,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		((TextView) loadingHelper.layout.getEmptyView().findViewById(R.id.txt1)).
				setText(R.string.choose_no_conversation);
		((TextView) loadingHelper.layout.getEmptyView().findViewById(R.id.txt2)).
				setText(spannableString);
		loadingHelper.layout.getEmptyView().setOnClickListener(new ChooseAskUserClickListener(this));
		loadingHelper.layout.showContent();
		// An empty filtered list shows the empty view, and tapping it runs
		// ChooseAskUserClickListener.
		if (conversations.size() > 0){
			loadingHelper.layout.showContent();
		}else{
			loadingHelper.layout.showEmpty();
		}
	}

	@SuppressWarnings("unchecked")
	private List<EMConversation> loadConversations() {
		Hashtable<String, EMConversation> conversations = EMChatManager
				.getInstance().getAllConversations();

		List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
		// Hashtable methods lock on the table itself, so holding that lock keeps it from changing
		// during the iteration.
		synchronized (conversations) {
			for (EMConversation conversation : conversations.values()) {
				//如果不是老师的聊天记录，则过滤掉
				UserInfo cachedUser = ContactManager.getInstance().findByHxId(this, conversation.getUserName());
				if (null != cachedUser
						&& !conversation.getUserName().equals("melrivo")
						&& !conversation.getUserName().equals("tongzhi")
						&& conversation.getAllMessages().size() != 0) {
					sortList.add(new Pair<Long, EMConversation>(conversation
							.getLastMessage().getMsgTime(), conversation));
				}
			}
		}
		sortConversationByLastChatTime(sortList);
		List<EMConversation> list = new ArrayList<EMConversation>();
		for (Pair<Long, EMConversation> sortItem : sortList) {
			list.add(sortItem.second);
		}
		return list;
	}

	/**
	 * 根据最后一条消息的时间排序
	 * 
	 * @param conversationList
	 */
	private void sortConversationByLastChatTime(
			List<Pair<Long, EMConversation>> conversationList) {
		// The order comes from PairFirstComparator applied to the time and conversation pairs.
		Collections.sort(conversationList,
				new PairFirstComparator(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (Activity.RESULT_OK == resultCode) {
			if (requestCode == 701) {
				// On an OK result from request 701, the returned intent must be non-null.
				UserInfo user = (UserInfo) data.getSerializableExtra("USER_INFO");
				if (user != null) {
					startChat(user.getHx_id());
				}
			}
			if (requestCode == 800) {
				finish();
			}

		} else {
			// Any cancelled or failed result closes this screen when chat is closed.
			if(AppConfig.isChatClosed()){
				finish();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ly_other_tea:
			Intent intent = new Intent(ChooseAskUserActivity.this,
					LookForTeaActivity.class);
			startActivityForResult(intent, 701);
			break;

		default:
			break;
		}
	}

	private void startChat(String hxId) {
		UserInfo user = ContactManager.getInstance()
				.findByHxId(ChooseAskUserActivity.this,
				hxId);
		// The hxId is looked up again in the contact cache. Conversation rows passed this same
		// lookup when the list was built.
		if (user.isTeacher()) {
			Intent intent = new Intent(this, AskActivity.class);
			//一道题问老师
			if(problem != null) {
				intent.putExtra("DATA1", problem);
				intent.putExtra("DATA2", answer);
			}else{
				//pdf一题多问老师
				intent.putExtra("DATA4", paper);
			}
			intent.putExtra("DATA3", user);
			startActivityForResult(intent, 800);
		} else { // 非老师用户直接进入单聊
			AskedQuesDetail askedQuesDetail = new AskedQuesDetailModel().
					new AskedQuesDetail();
			if (null != problem) {
				// 查找提问问题
				problem.content = ProblemDao.getContent(this,problem.imgUuid);
				askedQuesDetail.image_path = problem.img_url;
				askedQuesDetail.image_id = problem.imgUuid;
				// Requires a non-null answer whose questionId parses as an int, or parseInt
				// throws.
				askedQuesDetail.question_id = Integer.parseInt(answer.questionId);
				if (problem.content != null) {
					// Content longer than 20 characters becomes its first 19, so a 25-character
					// question gives 19 characters. Content of 20 or fewer is kept whole.
					askedQuesDetail.question_head = (problem.content
							.length() > 20) ? problem.content.substring(0, 19)
							: problem.content;
				}
			} else {
				askedQuesDetail.efd_id = AppPrefs.getEfdId(this);
				askedQuesDetail.question_id = paper.question_id;
				// The heading is the subject's name formatted into match_answer_txt, followed by
				// the paper's own question head.
				askedQuesDetail.question_head = String.format(getString(R.string.match_answer_txt),
                        getString(SubjectType.fromCode(paper.subject).getNameRes()))+paper.question_head;
			}
			Intent intent = new Intent(this, ChatActivity.class);
			intent.putExtra("chatType",
					1);
			intent.putExtra("userId", user.getHx_id());
			intent.putExtra("query_question",
					new Gson().toJson(askedQuesDetail));
			startActivityForResult(intent, 400);
			// This screen finishes right after starting the chat.
			finish();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A position beyond the list size is ignored.
		if (conversations != null && position < conversations.size()) {
			EMConversation conversation = conversations.get(position);
			String hx_id = conversation.getUserName();
			startChat(hx_id);
		}
	}
}
