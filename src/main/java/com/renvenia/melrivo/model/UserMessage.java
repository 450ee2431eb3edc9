/*
 * Holds a push payload's alert text, badge count, sound, type and an attached MsgContent, while
 * Columns names the fields of the stored message table. Columns.URI is built from TABLE_NAME, and
 * SORT_ORDER puts the latest replyTime first.
 */
package com.renvenia.melrivo.model;

import android.net.Uri;

import java.io.Serializable;

/**
 * Push message model; the Columns constants name the cirlce_message table in the
 * com.melrivo.teacher provider.
 */
public class UserMessage implements Serializable {
	/**
	 * A fixed version id keeps earlier serialized messages readable after compatible changes to
	 * the class.
	 */
	private static final long serialVersionUID = 1L;

	public static final String TABLE_NAME = "cirlce_message";

	public static final class Columns {

		public static final Uri URI = Uri.parse("content://com.melrivo.teacher/"
				+ TABLE_NAME);
		public static final String SORT_ORDER = "replyTime DESC";

		public static final String _ID = "_id";
		public static final String USER_ID = "userID";
		public static final String AVATAR_URL = "avatarURL";
		public static final String NICK_NAME = "nickName";
		public static final String REPLY_TIME = "replyTime";
		public static final String CONTENT = "content";
		public static final String TOPIC_ID = "topicID";
		public static final String REPLY_TYPE = "replyType";
		public static final String STATUS = "status";
	}

	/**
	 * 推送消息的未读状态
	 */
	public static final int UN_READ_MESSAGE = 0;

	private String alert;

	private int badge;

	private String sound;

	private String type;
	
	/**
	 * Public and also wrapped by getMsgContent and setMsgContent, so both paths reach the same
	 * field. Because it is not transient, serializing a message requires it to be null or
	 * Serializable.
	 */
	public MsgContent msgContent;
	
	public String getAlert() {
		return alert;
	}

	public int getBadge() {
		return badge;
	}

	public MsgContent getMsgContent() {
		return msgContent;
	}

	public String getSound() {
		return sound;
	}

	public String getType() {
		return type;
	}

	public void setAlert(String alert) {
		this.alert = alert;
	}

	public void setBadge(int badge) {
		this.badge = badge;
	}

	public void setMsgContent(MsgContent msgContent) {
		this.msgContent = msgContent;
	}

	public void setSound(String sound) {
		this.sound = sound;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public String toString() {
		// Builds the text by string concatenation, so null fields print as "null" and msgContent
		// appears through its own toString.
		return "Message [alert=" + alert + ", badge=" + badge + ", sound="
				+ sound + ", type=" + type + ", msgContent=" + msgContent + "]";
	}
}
