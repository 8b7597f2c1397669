/*
 * Serves as the shared parcel base for picked files. writeToParcel puts id, name and path first,
 * and the Parcel constructor reads them back in the same order.
 */
package com.norrivel.filelib.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picked file: id, name and path. Subclasses write their own fields after these in the parcel.
 */
public abstract class BaseFile implements Parcelable {
	public int id;
	public String name;
	public String path;

	public BaseFile(int id, String name, String path) {
		this.id = id;
		this.name = name;
		this.path = path;
	}

	/**
	 * A subclass's parcel constructor must call this first, before reading its own fields, to keep
	 * the order writeToParcel uses.
	 */
	public BaseFile(Parcel in) {
		id = in.readInt();
		name = in.readString();
		path = in.readString();
	}

	public abstract int getId();

	public abstract String getPath();

	public abstract void setId(int id);

	public abstract void setPath(String path);

	public String getName() {
		return name;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeInt(id);
		parcel.writeString(name);
		parcel.writeString(path);
	}
}
