/*
 * Holds one scanned document's metadata on top of the id, name and path kept by BaseFile, and
 * carries it between components as a Parcelable. Identity is the id alone: equals and hashCode
 * both use it. Two instances with the same id but different paths therefore count as one document
 * in sets and maps, which the picker relies on when it passes documents through a HashSet.
 */
package com.norrivel.filelib.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.norrivel.filelib.FileType;
import com.norrivel.filelib.Utils;

import java.io.File;

public class Document extends BaseFile {

	public String mimeType;
	public String size;
	public FileType fileType;
	public String tag;
	public String label;

	public Document(int p_id, String p_name, String p_path) {
		super(p_id, p_name, p_path);
	}

	@Override
	public int getId() {
		return id;
	}

	@Override
	public String getPath() {
		return path;
	}

	@Override
	public void setId(int p_id) {
		id = p_id;
	}

	@Override
	public void setPath(String p_path) {
		path = p_path;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof Document)) {
			return false;
		}
		// Any Document with the same id is equal, whatever its path, name or other fields.
		BaseFile audioFile = (Document) obj;
		return this.id == audioFile.id;
	}

	public FileType getFileType() {
		return fileType;
	}

	public String getTag() {
		return tag;
	}

	public String getLabel() {
		return label;
	}

	@Override
	public int hashCode() {
		return this.id;
	}

	public String getMimeType() {
		return mimeType;
	}

	public String getSize() {
		return size;
	}

	/**
	 * Returns the last segment of path; for example, "/sdcard/docs/report.pdf" gives "report.pdf".
	 */
	public String getFileName() {
		final File file = new File(path);
		return file.getName();
	}

	/**
	 * Leaves the test of path against the given extensions to Utils.contains.
	 */
	public boolean matchesExtensions(final String[] types) {
		return Utils.contains(types,path);
	}

	public void setFileType(FileType fileType) {
		this.fileType = fileType;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return "Document{" +
				"mimeType='" + mimeType + '\'' +
				", size='" + size + '\'' +
				", fileType=" + fileType +
				'}';
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		super.writeToParcel(parcel, flags);
		parcel.writeString(mimeType);
		parcel.writeString(size);
		parcel.writeParcelable(fileType,flags);
		parcel.writeString(tag);
		parcel.writeString(label);
	}

	public static final Parcelable.Creator<Document> CREATOR = new Parcelable.Creator<Document>() {
		@Override
		public Document createFromParcel(Parcel parcel) {
			return new Document(parcel);
		}

		@Override
		public Document[] newArray(int i) {
			return new Document[i];
		}
	};

	/**
	 * Creates an empty document with id 0 and no name or path.
	 */
	public Document() {
		super(0,null,null);
	}

	public Document(Parcel in) {
		super(in);
		mimeType = in.readString();
		size = in.readString();
		fileType = in.readParcelable(FileType.class.getClassLoader());
		tag = in.readString();
		label = in.readString();
	}
}
