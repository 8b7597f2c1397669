/*
 * Keeps one lazily created instance that holds the tab list and a documentsEnabled flag.
 * getFileTypes returns the live list itself, so every caller shares and can change it;
 * DocScannerTask copies it before scanning.
 */
package com.norrivel.filelib;

import java.util.ArrayList;

/**
 * Process-wide picker settings: the file types shown as tabs, in the order they were added.
 */
public class PickerManager {
	private static PickerManager instance;

	public ArrayList<FileType> fileTypes = new ArrayList<>();
	public boolean documentsEnabled;

	public static synchronized PickerManager getInstance() {
		if (instance == null) {
			instance = new PickerManager();
		}
		return instance;
	}

	public ArrayList<FileType> getFileTypes() {
		return fileTypes;
	}

	/**
	 * A type whose title is already present replaces that entry in place.
	 */
	public void addFileType(FileType fileType) {
		for (int i = 0; i < fileTypes.size(); i++) {
			// Titles are compared with equals, so "pdf" and "PDF" count as different tabs.
			if (fileTypes.get(i).title.equals(fileType.title)) {
				fileTypes.set(i, fileType);
				return;
			}
		}
		fileTypes.add(fileType);
	}

	/**
	 * Because titles are matched, calling this twice still leaves five entries, each replaced in
	 * place.
	 */
	public void addDefaultFileTypes() {
		addFileType(new FileType("PDF", new String[]{"pdf"}, R.drawable.filelib_ic_pdf));
		addFileType(new FileType("DOC", new String[]{"doc", "docx", "dot", "dotx"}, R.drawable.filelib_ic_doc));
		addFileType(new FileType("PPT", new String[]{"ppt", "pptx"}, R.drawable.filelib_ic_ppt));
		addFileType(new FileType("XLS", new String[]{"xls", "xlsx"}, R.drawable.filelib_ic_xls));
		addFileType(new FileType("TXT", new String[]{"txt"}, R.drawable.filelib_ic_txt));
	}

	public void setDocumentsEnabled(boolean documentsEnabled) {
		this.documentsEnabled = documentsEnabled;
	}
}
