/*
 * Shows question rows from a database cursor, capped at five, in the adapter_question layout.
 * newView inflates a row, fills a QuestionViewHolder and attaches a QuestionClickListener.
 * bindView then fills the row from the cursor's current row and stores the row's fields in a
 * Bundle on the title view for the listener to read. getView moves the cursor to the position
 * before binding. The adapter is also a ResultCallback: a successful DeletePAModel result removes
 * that image's problem and answers from local storage.
 */
package com.renvenia.melrivo.adapter;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenia.melrivo.account.ResultCallback;
import com.renvenia.melrivo.data.AnswerDao;
import com.renvenia.melrivo.data.ProblemDao;
import com.renvenia.melrivo.model.ClassModel;
import com.renvenia.melrivo.model.DeletePAModel;
import com.renvenia.melrivo.util.UiHelper;
import com.renvenia.melrivo.util.Utils2;
import com.renvenia.melrivo.widget.DeleteDialog;
import com.melrivo.teacher.R;

/**
 * 提问 question
 * 
 */
public final class QuestionCursorAdapter extends android.support.v4.widget.SimpleCursorAdapter
		implements ResultCallback {
	Context context;
	private DeleteDialog tipView;

	private LayoutInflater inflater;
	/**
	 * Filled by getView with the last view returned for each position.
	 */
	private SparseArray<View> viewCache = new SparseArray<View>();
	private boolean enabled;
	private Cursor cursor;

	public QuestionCursorAdapter(final Context context, Cursor c, String[] str) {
		super(context, R.layout.adapter_question, c, str, null);
		this.context = context;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.enabled = true;
		this.tipView = new DeleteDialog(context);
		this.cursor = c;
	}

	@Override
	public final void onSuccess(Object result) {
		// Results of any other type are ignored. The deletion uses the superclass's mContext, not
		// the context field.
		if (result instanceof DeletePAModel) {
			DeletePAModel model = (DeletePAModel) result;
			String imageId = model.imageId;
			ProblemDao.deleteByUuid(mContext, imageId);
			AnswerDao.deleteAnswer(mContext, imageId);
		}
	}

	@Override
	public final void onFailure(Object result) {
	}

	@Override
	public final void bindView(View v, Context context, Cursor cursor) {
		QuestionViewHolder qvh = (QuestionViewHolder) v.getTag();

		int status = cursor.getInt(cursor.getColumnIndex("status"));
		// The title text is set to the raw status number, for example "1".
		qvh.title.setText(String.valueOf(status));

		String imgUuid = cursor.getString(cursor.getColumnIndex("image_uuid"));
		String img_url = cursor.getString(cursor.getColumnIndex("image_url"));
		int statusCode = cursor.getInt(cursor.getColumnIndex("statusCode"));
		long timeStamp = cursor.getLong(cursor.getColumnIndex("timeStamp"));
		String time = UiHelper.formatDate(timeStamp);
		String body = cursor.getString(cursor.getColumnIndex("content"));
		int kind = cursor.getInt(cursor.getColumnIndex("kind"));

		qvh.time.setText(time);
		qvh.time.setTag(timeStamp);

		// These five keys must match the ones QuestionClickListener reads back.
		Bundle bundle = new Bundle();
		bundle.putString("imageId", imgUuid);
		bundle.putInt("status", status);
		bundle.putInt("statusCode", statusCode);
		bundle.putString("image_url", img_url);
		bundle.putLong("timestamp", timeStamp);
		qvh.title.setTag(bundle);


		qvh.body.setTextColor(mContext.getResources().getColor(R.color.question_text_color));

		// Status 2 hides both icons, and status 1 shows only the unread dot; both show the stored
		// content.
		if (status == 2) {
			qvh.status.setVisibility(View.GONE);
			qvh.unreadStatus.setVisibility(View.GONE);
			qvh.body.setText(body);
		} else if (status == 1) {
			qvh.status.setVisibility(View.GONE);
			qvh.unreadStatus.setVisibility(View.VISIBLE);
			qvh.status.setImageResource(R.drawable.state_new);
			qvh.body.setText(body);
		} else if (status == 0) {
			qvh.unreadStatus.setVisibility(View.GONE);
			qvh.body.setText("努力寻找答案中...");
			// In status 0, a statusCode of 400 or 500 shows the error icon, and every other code
			// shows the unresolved icon.
			if (statusCode == 400 || statusCode == 500) {
				// 错误
				qvh.status.setVisibility(View.VISIBLE);
				qvh.status.setImageResource(R.drawable.state_error);
			} else {
				// 未完成
				qvh.status.setVisibility(View.VISIBLE);
				qvh.status.setImageResource(R.drawable.state_unresolved);
			}
		} else {
			qvh.body.setText("努力寻找答案中...");
		}


		ImageView photo = qvh.photo;
		// Kind -4 gets the qa image once answered (status 1 or 2) and the myphoto image otherwise.
		if (kind == -4) {
			if (status == 2 || status == 1)
				photo.setImageResource(R.drawable.qa);
			else {
				photo.setImageResource(R.drawable.myphoto);
			}
		}
		else {
			// Other kinds use the icon from Utils2's class model. An unknown kind gets myphoto,
			// and an icon id of 0 leaves the image a recycled view already shows.
			ClassModel cm = Utils2.getClassModel(kind);
			if (cm == null) {
				photo.setImageResource(R.drawable.myphoto);
			} else {
				int classIconId = cm.getClassDrawable();
				if (classIconId != 0) {
					photo.setImageResource(classIconId);
				}
			}
		}
	}

	public final int getCount() {
		// The count is capped at five, so a cursor with 8 rows shows 5 and one with 3 rows shows
		// 3.
		if (super.getCount() <= 5) {
			return super.getCount();
		} else {
			return 5;
		}

	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		// mDataValid and mCursor come from the superclass. An invalid cursor, or a position the
		// cursor can't reach, throws IllegalStateException.
		if (mDataValid) {
			if (mCursor.moveToPosition(position)) {
				View v;
				if (convertView == null) {
					v = newView(mContext, mCursor, parent);
				} else {
					v = convertView;
				}
				bindView(v, mContext, mCursor);
				viewCache.put(position, v);
				return v;
			} else {
				throw new IllegalStateException("couldn't move cursor to position " + position);
			}
		} else {
			throw new IllegalStateException("this should only be called when the cursor is valid");
		}
	}

	@Override
	public final View newView(Context context, Cursor cursor,
			ViewGroup parentViewGroup) {
		// Inflated with a null parent, so the layout root's own layout parameters are not applied
		// from a parent.
		View v = inflater.inflate(R.layout.adapter_question, null);
		QuestionViewHolder qvh = new QuestionViewHolder(this);
		v.setTag(qvh);
		qvh.title = (TextView) v.findViewById(R.id.name);
		qvh.time = (TextView) v.findViewById(R.id.time_text);
		qvh.body = (TextView) v.findViewById(R.id.body);
		qvh.photo = (ImageView) v.findViewById(R.id.photo);
		qvh.bottomLine = v.findViewById(R.id.b_line);
		qvh.unreadStatus = (ImageView) v.findViewById(R.id.unread_status);
		// These two TextViews are created in code and never added to the row's layout.
		qvh.hiddenTitle = new TextView(context);
		qvh.hiddenSubtitle = new TextView(context);
		qvh.status = (ImageView) v.findViewById(R.id.status);
		v.setOnClickListener(new QuestionClickListener(this));
		// The bottom line is hidden only for the row whose cursor position is the last counted
		// one, and only when the view is first created; bindView does not change it afterwards.
		if (cursor.getPosition() == getCount() - 1) {
			qvh.bottomLine.setVisibility(View.GONE);
		} else {
			qvh.bottomLine.setVisibility(View.VISIBLE);
		}

		return v;
	}

}
