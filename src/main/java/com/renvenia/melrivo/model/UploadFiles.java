/*
 * Models one image upload job. It is stored as a row in the Upload table of a content provider and
 * passed between Android components as a Parcelable. Columns names the row's columns and the three
 * status codes, and the public fields mirror those columns.
 */
package com.renvenia.melrivo.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class UploadFiles implements Parcelable {

	public static final String TABLE_NAME = "Upload";

	public static final class Columns {

		public static final Uri URI = Uri.parse("content://com.melrivo.teacher/"
				+ TABLE_NAME);
		/**
		 * Ascending timeStamp puts the oldest queued upload first.
		 */
		public static final String SORT_ORDER = "timeStamp ASC";

		public static final String _ID = "_id";
		public static final String IMG_LOCAL_UUID = "imgLocalUuid";

		public static final String IMG_ORIGIN_PATH = "imgOriginPath";
		public static final String IMG_GRAY_PATH = "imgGrayPath";
		public static final String TIME_STAMP = "timeStamp";
		public static final String BLUR_VALUE = "blurValue";
		public static final String UPDATE_TIMESTAMP = "updateTimestamp";
		public static final String STATUS = "status";
		public static final String RETRY = "retry";

		/**
		 * Codes for the STATUS column; a new UploadFiles starts at STATE_INIT because status
		 * defaults to 0.
		 */
		public static final int STATE_INIT = 0;
		public static final int STATE_UPLOADED = 1;
		public static final int STATE_UPLOADED_FAILED = 2;

	}

	public UploadFiles() {
		super();
	}

	public String imgLocalUuid;
	public String imgOriginPath;
	public String imgGrayPath;
	public long timeStamp = 0;
	public float blurValue;
	public long updateTimestamp = 0;
	public int status = 0;
	public int retry = 0;
	public int priority = 0;
	@Override
	public int describeContents() {
		// The parcel holds no file descriptors, so no content flags are reported.
		return 0;
	}

	/**
	 * Writes three strings, a long, a float, a long and two ints, in that order. createFromParcel
	 * must read them back in exactly the same sequence, so a new field goes in at the same
	 * position in both.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(imgLocalUuid);
		dest.writeString(imgOriginPath);
		dest.writeString(imgGrayPath);
		dest.writeLong(timeStamp);
		dest.writeFloat(blurValue);
		dest.writeLong(updateTimestamp);
		dest.writeInt(status);
		dest.writeInt(retry);
	}

	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

		@Override
		public UploadFiles createFromParcel(Parcel source) {
			UploadFiles uploadFiles = new UploadFiles();
			uploadFiles.imgLocalUuid = source.readString();
			uploadFiles.imgOriginPath = source.readString();
			uploadFiles.imgGrayPath = source.readString();
			uploadFiles.timeStamp = source.readLong();
			uploadFiles.blurValue = source.readFloat();
			uploadFiles.updateTimestamp = source.readLong();
			uploadFiles.status = source.readInt();
			uploadFiles.retry = source.readInt();

			return uploadFiles;
		}

		@Override
		public UploadFiles[] newArray(int size) {
			// Parcel uses this to size typed arrays; the elements start null.
			return new UploadFiles[size];
		}

	};
}
