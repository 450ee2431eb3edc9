/*
 * Shows asked questions as rows grouped under day header images. setQuestions copies the list into
 * items, fills each question's showTime and day from feedback_time, then refreshes the list.
 * getView reads rows from items and compares each row's day with the previous row's to decide
 * whether the header image appears. The constructor copies the list but computes neither showTime
 * nor day, so getView shows those only after setQuestions has run.
 */
package com.renvenia.melrivo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenia.melrivo.EDUApplication;
import com.renvenia.melrivo.util.ContactManager;
import com.renvenia.melrivo.util.StringUtils;
import com.renvenia.melrivo.util.DateUtils;
import com.renvenia.melrivo.model.AskedQuesModel.AskedQue;
import com.renvenia.melrivo.model.UserInfo;
import com.melrivo.teacher.R;

import java.util.ArrayList;
import java.util.List;

public final class AskedQuestionAdapter extends BaseAdapter {

	private Context context;
	private List<AskedQue> questions;
	/**
	 * The adapter's own copy of the rows, which getCount, getItem and getView read instead of
	 * questions.
	 */
	private ArrayList<AskedQue> items = new ArrayList<AskedQue>();

	public AskedQuestionAdapter(Context context, List<AskedQue> questions) {
		this.context = context;
		this.questions = questions;
		 items.clear();
	        if (questions != null) {
	            this.items.addAll(questions);
	        }
	}

	/**
	 * Edits the passed AskedQue objects in place. items holds the same references, so the fields
	 * set after the copy are still seen through items.
	 */
	public void setQuestions(List<AskedQue> newQuestions) {
		this.questions = newQuestions;
		items.clear();
        if (questions != null) {
            this.items.addAll(questions);
        }
        if (questions != null) {
	        for (AskedQue askedQue : questions) {
	        	// Reformats from "yyyy-MM-dd HH:mm:ss" to "MM-dd HH:mm", dropping the year and the
	        	// seconds.
	        	askedQue.showTime=DateUtils.reformatDate("MM-dd HH:mm", askedQue.feedback_time, "yyyy-MM-dd HH:mm:ss");
			}
	        for (AskedQue askedQue : questions) {
	        	// day is a code that getView turns into a header image: 1, 2 and 3 pick today,
	        	// yesterday and qiantian, and any other value picks earlier.
	        	askedQue.day= DateUtils.getDayOffsetType(askedQue.feedback_time, "yyyy-MM-dd hh:mm:ss");
			}
        }
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AskedQuestionViewHolder holder = null;
		
		// Inflates and looks up the row views only when there is no recycled row; otherwise the
		// holder cached in the row's tag is reused.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(
							Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_ask_que_row, parent,
					false);
			holder = new AskedQuestionViewHolder(this);
			holder.headImage = (ImageView) convertView.findViewById(R.id.head);
			holder.subImage = (ImageView) convertView
					.findViewById(R.id.sub_img);
			holder.queName = (TextView) convertView
					.findViewById(R.id.que_name);
			holder.queTime = (TextView) convertView.findViewById(R.id.que_time);
			holder.proImage =(ImageView) convertView.findViewById(R.id.im_pro);
			holder.tvHead=(TextView) convertView.findViewById(R.id.tv_head);
			convertView.setTag(holder);
		} else {
			holder = (AskedQuestionViewHolder) convertView.getTag();
		}

		AskedQue collect;
		synchronized (items) {
			collect = (AskedQue) getItem(position);
		}
		// Setting the default first replaces whatever a recycled row showed before
		// loadAvatarWithDefault sets the picture.
		holder.subImage.setImageResource(R.drawable.myphoto);
		ContactManager.getInstance().loadAvatarWithDefault(context, collect.picture, holder.subImage);
		// With an image path, the image view is shown and the text head hidden. Without one,
		// question_head is shown as text, or an empty string so a recycled row drops its old text.
		if (StringUtils.isNotEmpty(collect.image_path)) {
			holder.proImage.setVisibility(View.VISIBLE);
			holder.tvHead.setVisibility(View.GONE);
			// Resource 0 clears the previous image before loadImage fills the view.
			holder.proImage.setImageResource(0);
			ContactManager.getInstance().loadImage(context,collect.image_path, holder.proImage, 0);
	
		} else {
			holder.tvHead.setVisibility(View.VISIBLE);
			holder.proImage.setVisibility(View.GONE);
			if (StringUtils.isNotEmpty(collect.question_head)) {
				holder.tvHead.setText(collect.question_head);
			} else {
				holder.tvHead.setText("");
			}
		}
		
		// The asker's name comes from the contact looked up by efd_id.
		UserInfo user = (UserInfo) ContactManager.getInstance().findByEfdId(EDUApplication.getInstance(), collect.efd_id);
		
		holder.queName.setText(ContactManager.getInstance().getDisplayName((Context) EDUApplication.getInstance(),user));
		holder.queTime.setText(collect.showTime);
		// the day header is only shown on the first item of each day group
		if(position==0||collect.day!=((AskedQue) getItem(position-1)).day){
			// Example: days 1, 1, 2 at positions 0 to 2 show the header at positions 0 and 2 only.
			// getItem(position - 1) is reached only when position is above 0.
			holder.headImage.setVisibility(View.VISIBLE);
		switch (collect.day) {
		case 1:
			holder.headImage.setImageResource(R.drawable.today);
			break;
		case 2:
			holder.headImage.setImageResource(R.drawable.yesterday);
			break;
		case 3:
			holder.headImage.setImageResource(R.drawable.qiantian);
			break;
		case 4:
			holder.headImage.setImageResource(R.drawable.earlier);
			break;
		default:
			holder.headImage.setImageResource(R.drawable.earlier);
			break;
		}
			}else {
				// Hidden explicitly so a recycled row does not keep a header from its earlier
				// position.
				holder.headImage.setVisibility(View.GONE);
			}
		
		return convertView;
	}

}
