/*
 * A question category as returned by getClassify. It is Parcelable so that SelectClassifyActivity
 * can return it in an intent extra.
 */
package com.yd.zjjjsnew.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ClassifyModel implements Parcelable {
	private String kid;
	private String name;
	private int shiti_count;

	/**
	 * Reads the fields in the order writeToParcel writes them: kid, name, then shiti_count.
	 * Changing one side without the other mixes up the values.
	 */
	protected ClassifyModel(Parcel in) {
		kid = in.readString();
		name = in.readString();
		shiti_count = in.readInt();
	}

	public static final Creator<ClassifyModel> CREATOR = new Creator<ClassifyModel>() {
		@Override
		public ClassifyModel createFromParcel(Parcel in) {
			return new ClassifyModel(in);
		}

		@Override
		public ClassifyModel[] newArray(int size) {
			return new ClassifyModel[size];
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(kid);
		dest.writeString(name);
		dest.writeInt(shiti_count);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getKid() {
		return kid;
	}

	public String getName() {
		return name;
	}

	public int getShiti_count() {
		return shiti_count;
	}
}
