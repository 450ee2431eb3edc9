/*
 * List adapter for activity cards. setItems replaces the backing list and refreshes the list view.
 * getView fills a recycled or newly inflated row from the ActivitiesModel.ActivityEnty at that
 * index. The adapter is also the image-loading listener that sets each card's picture once the
 * loader delivers it.
 */
package com.renvenia.melrivo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renvenia.melrivo.model.ActivitiesModel;
import com.melrivo.teacher.R;

import java.util.ArrayList;

public final class ActivityListAdapter extends BaseAdapter
    implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener
{

    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Raw list whose entries getView casts to ActivityEnty; setItems is the only writer shown, so
     * it must only ever receive ActivityEnty objects.
     */
    private ArrayList items;

    public ActivityListAdapter(Context context1)
    {
        items = new ArrayList();
        context = context1;
        inflater = (LayoutInflater)context.getSystemService("layout_inflater");
    }

    public final int getCount()
    {
        return items.size();
    }

    public final Object getItem(int i)
    {
        return items.get(i);
    }

    public final long getItemId(int i)
    {
        // Every row reports id 0, so the list cannot tell rows apart by id.
        return 0L;
    }

    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        View view1;
        if(view == null)
        {
            // A row is inflated only when there is no view to reuse. Its widget lookups are stored
            // once in a CardViewHolder tag, so reused rows skip findViewById.
            view1 = inflater.inflate(R.layout.item_activity, null);
            CardViewHolder cardviewholder = new CardViewHolder(this);
            cardviewholder.titleText = (TextView)view1.findViewById(R.id.activity_title_tv);
            cardviewholder.subtitleText = (TextView)view1.findViewById(R.id.activity_date_tv);
            cardviewholder.image = (ImageView)view1.findViewById(R.id.activity_img_iv);
            cardviewholder.footerText = (TextView)view1.findViewById(R.id.activity_breif_tv);
            view1.setTag(cardviewholder);
        } else
        {
            view1 = view;
        }
        CardViewHolder cardviewholder1 = (CardViewHolder)view1.getTag();
        ActivitiesModel.ActivityEnty activityenty = (ActivitiesModel.ActivityEnty)items.get(i);
        cardviewholder1.titleText.setText(activityenty.activity_name);
        cardviewholder1.subtitleText.setText(activityenty.start_date);
        cardviewholder1.footerText.setText(activityenty.activity_brief);
        // Passing the adapter as listener means onLoadingComplete below decides what the image
        // view finally shows.
        ImageLoader.getInstance().displayImage(activityenty.activity_pic_url, cardviewholder1.image, this);
        return view1;
    }

    public final void onLoadingCancelled(String s, View view)
    {
    }

    public final void onLoadingComplete(String s, View view, Bitmap bitmap)
    {
        // A null bitmap falls back to the activity_pic drawable, so the row does not keep the
        // picture of the card it showed before.
        if(bitmap != null)
            ((ImageView)view).setImageBitmap(bitmap);
        else
            ((ImageView)view).setImageResource(R.drawable.activity_pic);
    }

    public final void onLoadingFailed(String s, View view, com.nostra13.universalimageloader.core.assist.FailReason b)
    {
    }

    public final void onLoadingStarted(String s, View view)
    {
    }

    public final void setItems(ArrayList<ActivitiesModel.ActivityEnty> arraylist)
    {
        // Clearing first means a null argument leaves the adapter empty instead of keeping old
        // entries. Otherwise the caller's elements are copied in, in order, and the caller's list
        // itself is not kept.
        items.clear();
        if(arraylist != null)
        {
            items.addAll(arraylist);
        }

        notifyDataSetChanged();
    }
}
