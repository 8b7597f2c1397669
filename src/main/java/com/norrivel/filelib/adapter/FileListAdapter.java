/*
 * Binds each Document into a row. The icon comes from the document's FileType, the name from
 * getFileName, and the size from the decimal byte string DocScannerTask stored, turned into a
 * short readable size with the device's units.
 */
package com.norrivel.filelib.adapter;

import android.content.Context;
import android.text.format.Formatter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrivel.filelib.R;
import com.norrivel.filelib.bean.Document;

import java.util.List;

/**
 * One row per document: the type's icon, the file name and its size.
 */
public class FileListAdapter extends BaseAdapter<Document> {

	public FileListAdapter(Context context, int layoutId, List<Document> data) {
		super(context, layoutId, data);
	}

	@Override
	public void bindItem(ViewHolder holder, Document document, int position) {
		ImageView typeIcon = holder.getView(R.id.iv_file_type);
		TextView nameText = holder.getView(R.id.tv_file_name);
		TextView sizeText = holder.getView(R.id.tv_file_size);
		// The icon is only set when the document has a type.
		if (document.getFileType() != null) {
			typeIcon.setImageResource(document.getFileType().drawable);
		}
		nameText.setText(document.getFileName());
		// Formatter formats the parsed byte count for the context's locale.
		sizeText.setText(Formatter.formatShortFileSize(context, Long.parseLong(document.getSize())));
	}
}
