/*
 * Holds a user identifier and a numeric user-type code for a name card, and carries both across
 * Android components as a Parcel. The type is kept as an int and is turned into a UserRole only
 * when getUserType is called.
 */
package com.renvenia.melrivo.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvenia.melrivo.data.UserRole;

public class QRNameCardEntity implements Parcelable {
	/**
	 * Stays -1 until a constructor or the parcel sets it. An unset card has this code and an empty
	 * efdUser.
	 */
	public int efdUserType = -1;
	public String efdUser = "";

	public UserRole getUserType() {
		// Converts on every call, so callers get whatever UserRole.fromCode returns for the stored
		// code, including -1.
		return UserRole.fromCode(efdUserType);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Reads the string first and then the int, matching the order in writeToParcel.
	 */
	QRNameCardEntity(Parcel source) {
		efdUser = source.readString();
		efdUserType = source.readInt();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(efdUser);
		dest.writeInt(efdUserType);
	}

	public static final Parcelable.Creator<QRNameCardEntity> CREATOR = new Creator<QRNameCardEntity>() {

		@Override
		public QRNameCardEntity createFromParcel(Parcel source) {
			return new QRNameCardEntity(source);
		}

		@Override
		public QRNameCardEntity[] newArray(int size) {
			return new QRNameCardEntity[size];
		}

	};

	/**
	 * Stores the role's code, not the role itself. A null userType throws NullPointerException at
	 * getCode.
	 */
	public QRNameCardEntity(String efdUser, UserRole userType) {
		this.efdUser = efdUser;
		this.efdUserType = userType.getCode();
	}

	/**
	 * Takes a raw code without checking it against UserRole.
	 */
	public QRNameCardEntity(String efdUser, int linkType) {
		super();
		this.efdUser = efdUser;
		this.efdUserType = linkType;
	}

}
