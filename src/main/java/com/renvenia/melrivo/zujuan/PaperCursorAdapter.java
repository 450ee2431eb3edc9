/*
 * Fills paper list rows from a cursor and wires each row to open or delete its paper. newView
 * inflates a row, caches its views in a PaperItemViewHolder and attaches click and long-press
 * listeners. bindView fills the texts and tags the title view with a Bundle holding the paper id
 * and status, which those listeners read back. A tap goes through openPaper to
 * PaperDetailResultCallback. A long press records the id in the static selectedPaperId, and once
 * the delete is confirmed, this adapter, acting as the ResultCallback, removes that paper's local
 * row in onSuccess.
 */
package com.renvenia.melrivo.zujuan;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenia.melrivo.account.PaperApi2;
import com.renvenia.melrivo.account.ResultCallback;
import com.renvenia.melrivo.util.Utils2;
import com.renvenia.melrivo.widget.DeleteDialog;
import com.renvenia.melrivo.widget.LoadingDialogFactory;
import com.melrivo.teacher.R;

public final class PaperCursorAdapter extends android.support.v4.widget.SimpleCursorAdapter implements
        ResultCallback {
    /**
     * Static, so every adapter instance shares it. It holds the id of the last long-pressed row
     * and is null until the first long press.
     */
    static String selectedPaperId;
    private Context context;
    private LayoutInflater inflater;
    DeleteDialog actionDialog;

    public PaperCursorAdapter(Context context, Cursor cursor,
            String[] from, int[] to) {
        super(context, R.layout.papers_item, cursor,
                from, to);
        this.context = context;
        this.inflater = ((LayoutInflater) context
                .getSystemService("layout_inflater"));
        // One DeleteDialog per adapter, reused for every row; PaperContextMenuListener sets a new
        // confirm listener before each show.
        this.actionDialog = new DeleteDialog(context);
    }

    // mContext is protected in the base adapter, so the listener classes read it through here
    Context getAdapterContext() {
        return mContext;
    }

    /**
     * Shows a loading dialog when the factory returns one and requests the paper's details. It
     * hands the dialog to the callback, which dismisses it and opens the matching screen.
     */
    static void openPaper(PaperCursorAdapter adapter, String paperId) {
        Dialog loadingDialog = LoadingDialogFactory.createLoadingDialog(
                adapter.mContext, "加载中...");
        if (loadingDialog != null)
            loadingDialog.show();
        PaperApi2 api2 = new PaperApi2(adapter.mContext);
        api2.getPaperDetail(paperId);
        api2.setCallback(new PaperDetailResultCallback(adapter,
                loadingDialog, paperId));
    }

    @Override
    public final void onSuccess(Object result) {
        // This receives the result of the finishPaper call made when a delete is confirmed. The
        // local row is removed only on success, and nothing happens while selectedPaperId is still
        // null.
        if (selectedPaperId != null)
            PaperRepository.deletePaper(this.mContext, selectedPaperId);
    }

    @Override
    public final void onFailure(Object result) {
    }

    @Override
    public final void bindView(View view, Context context,
            Cursor cursor) {
        PaperItemViewHolder holder = (PaperItemViewHolder) view
                .getTag();
        String title = cursor.getString(cursor
                .getColumnIndex("title"));
        String paperId = cursor.getString(cursor
                .getColumnIndex("id"));
        int paperStatus = cursor.getInt(cursor
                .getColumnIndex("status"));
        int paperTotals = cursor.getInt(cursor
                .getColumnIndex("tatals"));
        // The subject column is one-based while getClassModel takes an index, so subject 1 reads
        // model 0.
        String subjectName = Utils2.getClassModel(
                cursor.getInt(cursor.getColumnIndex("subject")) - 1)
                .getClassName();

        holder.titleView.setText(title);
        // A new Bundle on every bind keeps a recycled row's tag pointing at the paper that row now
        // shows.
        Bundle bundle = new Bundle();
        bundle.putString("paperId", paperId);
        bundle.putInt("status", paperStatus);
        holder.titleView.setTag(bundle);

        // Status 1 shows the completed label in green. Any other value, status 0 included, shows
        // the not-completed label in red.
        if (paperStatus == 1) {
            holder.statusView.setTextColor(android.graphics.Color.rgb(156,
                    229, 51));
            holder.statusView.setText("已完成");
        } else {
            holder.statusView.setTextColor(android.graphics.Color.rgb(255, 25,
                    51));
            holder.statusView.setText("未完成");
        }
        // With tatals 20, the text ends in (共20题).
        holder.subjectView.setText("乐学" + subjectName + "自测卷(共" + paperTotals
                + "题)");
    }

    @Override
    public final int getCount() {
        return super.getCount();
    }

    @Override
    public final View getView(int position, View convertView,
            ViewGroup parentView) {
        // These are the stock cursor adapter's checks: the cursor must be valid and positioned on
        // the row before bindView reads from it.
        if (!this.mDataValid)
            throw new IllegalStateException(
                    "this should only be called when the cursor is valid");
        if (!this.mCursor.moveToPosition(position))
            throw new IllegalStateException("couldn't move cursor to position "
                    + position);

        View itemView = convertView;
        // A null convertView gets a new row from newView; any other view is reused and rebound.
        if (convertView == null)
            itemView = newView(this.mContext, this.mCursor, parentView);

        bindView(itemView, this.mContext, this.mCursor);

        return itemView;
    }

    @Override
    public final View newView(Context context, Cursor cursor,
            ViewGroup parent) {
        View itemView = this.inflater.inflate(R.layout.papers_item, null);
        PaperItemViewHolder holder = new PaperItemViewHolder(this);

        itemView.setTag(holder);
        holder.titleView = ((TextView) itemView.findViewById(R.id.create_time));
        holder.subjectView = ((TextView) itemView
                .findViewById(R.id.subject_name));
        holder.statusView = ((TextView) itemView
                .findViewById(R.id.paper_status_tv));
        itemView.setOnCreateContextMenuListener(new PaperContextMenuListener(
                this));
        itemView.setOnClickListener(new PaperItemClickListener(this));
        return itemView;
    }
}
