/*
 * Feeds the ranking list from OrderEnty rows that are appended page by page through addItems and
 * reused through RankingViewHolder. Each row shows a medal image for the first three places and a
 * number for the rest. It also shows an avatar loaded through ContactManager, the name, school,
 * grade, score text and a formatted duration.
 */
package com.renvenia.melrivo.rapidContest;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenia.melrivo.model.RapidOrderModel;
import com.renvenia.melrivo.util.ContactManager;
import com.renvenia.melrivo.util.Utils2;
import com.melrivo.teacher.R;

import java.util.ArrayList;

public final class RankingAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    /**
     * Rows are only ever appended, never removed or reordered, so a row's list position is its
     * rank.
     */
    private final ArrayList<RapidOrderModel.OrderEnty> items = new ArrayList<RapidOrderModel.OrderEnty>();
    private Context context;

    public RankingAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public void addItems(ArrayList<RapidOrderModel.OrderEnty> items) {
        // New rows go after the existing ones, so earlier rank numbers stay put;
        // notifyDataSetChanged then redraws the list.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId carry no row data; rows are only reached through getView.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RankingViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_rapid_contest_order, null);
            holder = new RankingViewHolder(this);

            holder.avatarImage = (ImageView) convertView.findViewById(R.id.img);
            holder.rankText = (TextView) convertView.findViewById(R.id.txt);
            holder.profileImage = (ImageView) convertView.findViewById(R.id.profile);
            holder.nameText = (TextView) convertView.findViewById(R.id.name);
            holder.schoolText = (TextView) convertView.findViewById(R.id.school);
            holder.timeText = (TextView) convertView.findViewById(R.id.time);
            holder.scoreText = (TextView) convertView.findViewById(R.id.scores);
            holder.gradeText = (TextView) convertView.findViewById(R.id.grade);

            convertView.setTag(holder);
        } else {
            holder = (RankingViewHolder) convertView.getTag();
        }
        RapidOrderModel.OrderEnty item = items.get(position);
        // The first three positions map to the one, tow and three drawables. Both branches set
        // both visibilities, because a recycled row may still hold the other state.
        if (position < 3) {
            holder.avatarImage.setVisibility(View.VISIBLE);
            holder.rankText.setVisibility(View.INVISIBLE);
            if (position == 0)
                holder.avatarImage.setImageResource(R.drawable.one);
            if (position == 1)
                holder.avatarImage.setImageResource(R.drawable.tow);
            if (position == 2)
                holder.avatarImage.setImageResource(R.drawable.three);
        } else {
            holder.avatarImage.setVisibility(View.INVISIBLE);
            holder.rankText.setVisibility(View.VISIBLE);
            // Ranks are 1-based: position 3 shows "4".
            holder.rankText.setText((position + 1) + "");
        }
        // myphoto is the placeholder used for the avatar.
        ContactManager.getInstance().loadImage(context, item.picture, holder.profileImage, R.drawable.myphoto);
        holder.nameText.setText(item.user_name);
        holder.schoolText.setText(item.school_name);
        holder.gradeText.setText(item.edu_grade);
        holder.scoreText.setText(String.format(context.getString(R.string.contest_score_txt), item.score + ""));

        // The raw duration is turned into display text by Utils2.formatDuration.
        holder.timeText.setText(Utils2.formatDuration(item.duration));
        return convertView;
    }
}
