package com.renvenia.melrivo.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.renvenia.melrivo.model.Answer;
import com.renvenia.melrivo.model.AnswerModel;

import java.util.List;

/**
 * 图片答案（answer 表）的保存、读取与删除
 */
public final class AnswerDao {

    /**
     * 保存一张图片搜到的答案（替换旧的），序号为答案在列表中的位置
     */
    public static void saveAnswers(Context context, String imgUuid, List<AnswerModel> answers, long updateTime) {
        // The old rows go first, so answers from an earlier search never mix with the new list.
        deleteAnswer(context, imgUuid);
        // A null or empty list only deletes the image's answers.
        for (int i = 0; answers != null && i < answers.size(); i++) {
            AnswerModel a = answers.get(i);
            ContentValues values = new ContentValues();
            values.put(Answer.Columns.IMAGE_UUID, imgUuid);
            values.put(Answer.Columns.QUESTION_ID, a.question_id);
            values.put(Answer.Columns.QUESTION_ANSWER, a.quesiton_answer);
            values.put(Answer.Columns.ANSWER_ANALYSIS, a.answer_analysis);
            values.put(Answer.Columns.QUESTION_BODY, a.question_body);
            values.put(Answer.Columns.QUESTION_HTML, a.question_html);
            values.put(Answer.Columns.QUESTION_TAGS, a.question_tag);
            values.put(Answer.Columns.QUESTION_SCORE, a.score);
            // The position in the list, starting at 0. loadAnswer finds an answer by it.
            values.put(Answer.Columns.INDEX, i);
            // Stores subject minus one; for example, subject 1 is stored as 0.
            values.put(Answer.Columns.KIND, a.subject - 1);
            // Every row from one save carries the same updateTime.
            values.put(Answer.Columns.UPDATE_TIMESTAMP, updateTime);
            context.getContentResolver().insert(Answer.Columns.URI, values);
        }
    }

    /**
     * 删除一张图片的全部答案
     */
    public static int deleteAnswer(Context context, String imgUuid) {
        // Returns the number of rows deleted. String.valueOf turns a null imgUuid into the text
        // "null", which matches no real image.
        return context.getContentResolver().delete(Answer.Columns.URI,
                Answer.Columns.IMAGE_UUID + " = ?", new String[] { String.valueOf(imgUuid) });
    }

    /**
     * 读取一张图片的第 index 个答案；没有时返回 null
     */
    public static Answer loadAnswer(Context context, String imgUuid, int index) {
        Answer answer = null;
        // Expects at most one row per image and index. With more than one, only the first in
        // SORT_ORDER is read.
        Cursor cursor = context.getContentResolver().query(Answer.Columns.URI, null,
                Answer.Columns.IMAGE_UUID + " = ? AND " + Answer.Columns.INDEX + " = ?",
                new String[] { String.valueOf(imgUuid), String.valueOf(index) },
                Answer.Columns.SORT_ORDER);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                answer = new Answer();
                answer.imgUuid = cursor.getString(cursor.getColumnIndex(Answer.Columns.IMAGE_UUID));
                answer.questionId = cursor.getString(cursor.getColumnIndex(Answer.Columns.QUESTION_ID));
                answer.questionAnswer = cursor.getString(cursor.getColumnIndex(Answer.Columns.QUESTION_ANSWER));
                answer.quesitonAnalysis = cursor.getString(cursor.getColumnIndex(Answer.Columns.ANSWER_ANALYSIS));
                answer.questionBody = cursor.getString(cursor.getColumnIndex(Answer.Columns.QUESTION_BODY));
                answer.questionHtml = cursor.getString(cursor.getColumnIndex(Answer.Columns.QUESTION_HTML));
                answer.questionTags = cursor.getString(cursor.getColumnIndex(Answer.Columns.QUESTION_TAGS));
                // The score is read back as a double, whatever type it was stored as.
                answer.questionScore = cursor.getDouble(cursor.getColumnIndex(Answer.Columns.QUESTION_SCORE));
                answer.questionIndex = cursor.getInt(cursor.getColumnIndex(Answer.Columns.INDEX));
                answer.kind = cursor.getInt(cursor.getColumnIndex(Answer.Columns.KIND));
                answer.updateTimestamp = cursor.getLong(cursor.getColumnIndex(Answer.Columns.UPDATE_TIMESTAMP));
            }
            cursor.close();
        }
        return answer;
    }
}
