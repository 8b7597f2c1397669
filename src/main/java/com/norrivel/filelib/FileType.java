/*
 * Passes picker tabs between components as a Parcelable: the constructor from a Parcel reads
 * title, extensions and drawable in the order writeToParcel writes them.
 */
package com.norrivel.filelib;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One tab of the picker: its title, the file extensions it lists (without the dot, e.g. "pdf")
 * and the icon its rows show.
 */
public class FileType implements Parcelable {
	public String title;
	public String[] extensions;
	public int drawable;

	public FileType(String title, String[] extensions, int drawable) {
		this.title = title;
		this.extensions = extensions;
		this.drawable = drawable;
	}

	/**
	 * The read order must match writeToParcel field for field; reordering one side alone would mix
	 * up the fields.
	 */
	public FileType(Parcel in) {
		title = in.readString();
		extensions = in.createStringArray();
		drawable = in.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(title);
		parcel.writeStringArray(extensions);
		parcel.writeInt(drawable);
	}

	/**
	 * Android rebuilds FileType instances from a parcel through this static CREATOR field.
	 */
	public static final Parcelable.Creator<FileType> CREATOR = new Parcelable.Creator<FileType>() {
		@Override
		public FileType createFromParcel(Parcel parcel) {
			return new FileType(parcel);
		}

		@Override
		public FileType[] newArray(int size) {
			return new FileType[size];
		}
	};

	@Override
	public String toString() {
		// Only the title is printed; the extensions and icon are left out.
		return "FileType{" + "title='" + title + '\'' + '}';
	}
}
