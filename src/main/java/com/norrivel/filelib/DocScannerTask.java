/*
 * Runs on a worker thread from doInBackground and fills one list and one set of seen paths. It
 * first queries MediaStore for non-media files, then walks the external storage tree. Both sources
 * go through addDocument, which keeps only files whose extension a FileType lists and drops paths
 * already seen. The MediaStore copy of a file therefore wins, keeping its reported MIME type.
 * onPostExecute hands the list to the callback.
 */
package com.norrivel.filelib;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.norrivel.filelib.bean.Document;
import com.norrivel.filelib.callback.FileResultCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Collects the documents of the picker's file types in the background: first the files
 * MediaStore knows, then a walk of the external storage for files it does not index yet. The
 * callback gets the list on the main thread. A document's id is its path's hash, so one file
 * found twice keeps one id.
 */
public class DocScannerTask extends AsyncTask<Void, Void, List<Document>> {
	/** Directory levels below the storage root that the walk descends. */
	public static final int MAX_DEPTH = 8;

	public final Context context;
	public final FileResultCallback<Document> resultCallback;

	public DocScannerTask(Context context, FileResultCallback<Document> resultCallback) {
		// Holding the application context means the running task keeps no activity alive.
		this.context = context.getApplicationContext();
		this.resultCallback = resultCallback;
	}

	@Override
	protected List<Document> doInBackground(Void... voids) {
		// Iterates over a copy, so changes made to PickerManager's shared list during the scan do
		// not reach this loop.
		List<FileType> fileTypes = new ArrayList<>(PickerManager.getInstance().getFileTypes());
		List<Document> documents = new ArrayList<>();
		// Shared by both phases so that a file found by the query and again by the walk is added
		// once.
		Set<String> paths = new HashSet<>();
		queryMediaStore(fileTypes, documents, paths);
		scanDirectory(Environment.getExternalStorageDirectory(), 0, fileTypes, documents, paths);
		return documents;
	}

	@Override
	protected void onPostExecute(List<Document> documents) {
		if (resultCallback != null) {
			// Without a callback the result is simply dropped.
			resultCallback.onResult(documents);
		}
	}

	private void queryMediaStore(List<FileType> fileTypes, List<Document> documents, Set<String> paths) {
		Uri uri = MediaStore.Files.getContentUri("external");
		String[] projection = {MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.SIZE,
				MediaStore.Files.FileColumns.MIME_TYPE};
		// MEDIA_TYPE_NONE selects files that are not images, audio or video, which is where
		// documents sit.
		String selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "=?";
		String[] args = {String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_NONE)};
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri, projection, selection, args, null);
			while (cursor != null && cursor.moveToNext()) {
				String path = cursor.getString(0);
				// The index can still list files that are gone, so only paths that exist as
				// regular files are kept.
				if (path != null && new File(path).isFile()) {
					addDocument(path, cursor.getLong(1), cursor.getString(2), fileTypes, documents, paths);
				}
			}
		} catch (RuntimeException e) {
			// No storage permission or no media provider: the file walk still runs.
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	private void scanDirectory(File dir, int depth, List<FileType> fileTypes, List<Document> documents, Set<String> paths) {
		// listFiles gives null for unreadable folders and non-directories, and these end the
		// branch quietly.
		File[] files = dir == null ? null : dir.listFiles();
		// The root is depth 0, so folders down to depth MAX_DEPTH are listed; one at depth 9
		// returns here with nothing added.
		if (files == null || depth > MAX_DEPTH) {
			return;
		}
		for (File file : files) {
			// Hidden entries are skipped, and for a hidden folder that includes everything inside
			// it.
			if (file.getName().startsWith(".")) {
				continue;
			}
			if (file.isDirectory()) {
				scanDirectory(file, depth + 1, fileTypes, documents, paths);
			} else {
				addDocument(file.getAbsolutePath(), file.length(), null, fileTypes, documents, paths);
			}
		}
	}

	/**
	 * Adds the file when one of the file types lists its extension and it was not added before.
	 */
	private void addDocument(String path, long size, String mimeType, List<FileType> fileTypes,
							 List<Document> documents, Set<String> paths) {
		FileType fileType = null;
		for (FileType type : fileTypes) {
			if (Utils.contains(type.extensions, path)) {
				fileType = type;
				break;
			}
		}
		// The type is checked first, so paths of unlisted types never enter the set; paths.add
		// returns false for a repeat, which ends it here.
		if (fileType == null || !paths.add(path)) {
			return;
		}
		Document document = new Document(path.hashCode(), new File(path).getName(), path);
		document.setFileType(fileType);
		// The byte count is stored as a decimal string, e.g. 2048 becomes "2048"; FileListAdapter
		// parses it back.
		document.setSize(String.valueOf(size));
		if (mimeType == null) {
			// A match means the path ends in "." plus an extension, so a dot is always found:
			// "/x/Report.PDF" gives "pdf".
			String extension = path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
			// MimeTypeMap gives null for extensions it does not know, and the document then keeps
			// a null MIME type.
			mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
		}
		document.setMimeType(mimeType);
		documents.add(document);
	}
}
