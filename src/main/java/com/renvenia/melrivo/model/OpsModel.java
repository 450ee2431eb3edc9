/*
 * Holds one prize entry (id, type, image URL, link URL, text and timestamp) together with the
 * constants for the ops table, and passes it between components as a Parcel. writeToParcel and
 * CREATOR.createFromParcel handle the six fields in the same order and with the same types, so the
 * two must be edited together.
 */
package com.renvenia.melrivo.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class OpsModel implements Parcelable {
    // 数据库表名
    public static final String TABLE_NAME = "ops";

    public String prizeId;

    public int prizeType;

    public String prizeImageUrl;

    public String prizeUrl;

    public String prizeText;

    public long prizeTimeStamp;

    public static final class Columns {

        public static final Uri URI = Uri.parse("content://com.melrivo.teacher/" + TABLE_NAME);

        // Columns
        public static final String SORT_ORDER = Columns.TIMESTAMP + " DESC";

        public static final String _ID = "_id";
        public static final String PRIZE_ID = "prize_id";
        public static final String PRIZE_TYPE = "prize_type";
        /**
         * This column is named image_url, not prize_image_url like the other prize columns.
         */
        public static final String PRIZE_IMAGE_URL = "image_url";
        public static final String PRIZE_URL = "prize_url";
        public static final String PRIZE_TEXT = "prize_text";
        public static final String TIMESTAMP = "timestamp";
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(prizeId);
        dest.writeInt(prizeType);
        dest.writeString(prizeImageUrl);
        dest.writeString(prizeUrl);
        dest.writeString(prizeText);
        dest.writeLong(prizeTimeStamp);
    }

    /**
     * Reads the values back in write order: string, int, string, string, string, long. Any
     * mismatch with writeToParcel shifts every later value into the wrong field.
     */
    public static final Creator CREATOR = new Creator() {
        public OpsModel createFromParcel(Parcel source) {
            OpsModel model = new OpsModel();
            model.prizeId = source.readString();
            model.prizeType = source.readInt();
            model.prizeImageUrl = source.readString();
            model.prizeUrl = source.readString();
            model.prizeText = source.readString();
            model.prizeTimeStamp = source.readLong();
            return model;
        }

        public OpsModel[] newArray(int size) {
            return new OpsModel[size];
        }
    };
}
