/*
 * Reacts to upload status broadcasts for the problem shown by the upload activity. A matching
 * failure stops the spinner and shows an error text. A matching success with status 3 updates the
 * problem from the local problem table and the JSON payload, opens ResultActivity if the screen is
 * visible, and then finishes the activity.
 */
package com.renvenia.melrivo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;

import com.renvenia.melrivo.model.PASingleModel;
import com.renvenia.melrivo.model.Problem;
import com.renvenia.melrivo.model.Problem.Columns;
import com.renvenia.melrivo.util.StringUtils;
import com.melrivo.teacher.R;
import com.google.gson.Gson;

/**
 * 接收上传服务的状态广播，只处理当前题目图片的结果
 */
final class UploadStatusReceiver extends BroadcastReceiver {
    final UploadPicToJieTiActivity activity;

    UploadStatusReceiver(UploadPicToJieTiActivity uploadpictojietiactivity) {
        activity = uploadpictojietiactivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if ("com.efd.uploadservice.broadcast.status".equals(intent.getAction())) {
            // Missing extras default to status 2 and response code -1, so a broadcast without a
            // response code is handled as a failure.
            int i = intent.getIntExtra("status", 2);
            int j = intent.getIntExtra("serverResponseCode", -1);
            String s = intent.getStringExtra("imgPath");
            String s1 = intent.getStringExtra("imgUuid");
            String s2 = intent.getStringExtra("PROBLEM");
            Exception exception = (Exception) intent.getSerializableExtra("errorException");
            // Only a broadcast whose imgPath equals the current problem's path is handled; an
            // empty path on either side is ignored.
            if (StringUtils.isNotEmpty(s) && StringUtils.isNotEmpty(activity.problem.imgPath) && activity.problem.imgPath.equals(s)) {
                // A nonzero response code takes the error branch whatever the status; with code 0,
                // statuses other than 3 change nothing.
                if (j != 0) {
                    activity.rotateImage.clearAnimation();
                    activity.rotateImage.setVisibility(View.INVISIBLE);
                    if (exception != null && exception.getCause() != null && StringUtils.isNotEmpty(exception.getCause().getMessage()))
                        activity.resultText.setText(exception.getCause().getMessage());
                    else
                        activity.resultText.setText("未知错误");
                    activity.findViewById(R.id.lv_right).setVisibility(View.VISIBLE);
                } else if (i == 3) {
                    Problem problem = activity.problem;
                    Context context1 = activity;
                    String s5[] = new String[1];
                    // String.valueOf turns a missing uuid into the text null rather than a null
                    // query argument.
                    s5[0] = String.valueOf(s1);
                    Cursor cursor = context1.getContentResolver().query(Problem.Columns.URI, null, "image_uuid = ?", s5, null);
                    String s7;
                    // The loop keeps the last matching row's image_path, or empty text when no row
                    // matches.
                    for (s7 = ""; cursor.moveToNext(); s7 = cursor.getString(cursor.getColumnIndex("image_path")))
                    ;
                    cursor.close();
                    problem.imgPath = s7;
                    activity.problem.imgUuid = s1;
                    // The PROBLEM extra is parsed as JSON to take the server's image path and
                    // update time.
                    PASingleModel pasinglemodel = (new Gson()).fromJson(s2, PASingleModel.class);
                    activity.problem.img_url = pasinglemodel.result.question.image_path;
                    activity.problem.timeStamp = pasinglemodel.result.question.update_time;
                    // The result screen opens only while the activity is visible, but the activity
                    // finishes either way.
                    if (activity.visible) {
                        Intent intent1 = new Intent(activity, ResultActivity.class);
                        intent1.putExtra("problem", activity.problem);
                        intent1.putExtra("sourceType", 0);
                        intent1.putExtra("TAKE_AGAIN", true);
                        activity.startActivity(intent1);
                    }
                    activity.finish();
                }
            }
        }
    }
}
