/*
 * Lets the user pick a document, with one tab per file type. onCreate fills PickerManager's shared
 * file types with defaults if there are none and builds one DocFragment page per type. It then
 * starts a DocScannerTask. When the scan reports back, the progress bar is hidden and each page
 * gets the documents matching its type's extensions. A tap in any page reaches onDocumentPicked,
 * which hands the document back to the caller and closes the activity.
 */
package com.norrivel.filelib.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.android.internal.util.Predicate;
import com.google.android.material.tabs.TabLayout;
import com.norrivel.filelib.DocScannerTask;
import com.norrivel.filelib.FileType;
import com.norrivel.filelib.PickerManager;
import com.norrivel.filelib.R;
import com.norrivel.filelib.Utils;
import com.norrivel.filelib.adapter.SectionsPagerAdapter;
import com.norrivel.filelib.bean.Document;
import com.norrivel.filelib.callback.FileResultCallback;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FilePickerActivity extends AppCompatActivity implements DocFragment.OnFragmentInteractionListener{
	public TabLayout tabLayout;
	public ViewPager viewPager;
	public ProgressBar progressBar;
	

	private void refreshFragments(List<Document> documents) {
		FragmentManager manager = getSupportFragmentManager();
		SectionsPagerAdapter adapter = (SectionsPagerAdapter) viewPager.getAdapter();
		if (adapter == null) {
			return;
		}
		final int fragmentsCount = adapter.getCount();
		for (int i = 0; i < fragmentsCount; i++) {
			// Pages are found by a tag built from the pager id and the page index. A page whose
			// fragment does not exist yet, or has no file type, gets no documents.
			DocFragment fragment = (DocFragment) manager.findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + i);
			if (fragment != null) {
				FileType fileType = fragment.getFileType();
				if (fileType != null) {
					fragment.setDocuments(filterDocuments(fileType.extensions, documents));
				}
			}
		}
	}

	private void setupViewPager() {
		SectionsPagerAdapter adapter = new SectionsPagerAdapter(getSupportFragmentManager());
		ArrayList<FileType> fileTypes = PickerManager.getInstance().getFileTypes();

		for (int i = 0; i < fileTypes.size(); i++) {
			adapter.addFragment(DocFragment.newInstance(fileTypes.get(i)), fileTypes.get(i).title);
		}
		// Keeping every page alive lets refreshFragments find all fragments, not only those near
		// the current page.
		viewPager.setOffscreenPageLimit(fileTypes.size());

		viewPager.setAdapter(adapter);
		tabLayout.setupWithViewPager(viewPager);
	}

	private void initView()
	{
		tabLayout = (TabLayout)this.findViewById(R.id.tabs);
		viewPager = (ViewPager) this.findViewById(R.id.viewPager);
		progressBar = (ProgressBar)this.findViewById(R.id.progress_bar);
		tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
		tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
	}



	private ArrayList<Document> filterDocuments(final String[] fileTypes, final List<Document> docs) {
		// Keeps only documents whose path matches one of the given extensions.
		final com.android.internal.util.Predicate predicate = new com.android.internal.util.Predicate<Document>() { //遍历文件时的过滤条件
			@Override
			public boolean apply(Document document) {
				return document.matchesExtensions(fileTypes);
			}
		};
		// The HashSet drops documents that share an id, since Document compares by id only, and
		// the result's order follows the set rather than the scan.
		final Set<Document> set = new HashSet<>(docs);
		return new ArrayList<>(Utils.filter(set, predicate));
	}


	@Override
	public void onDocumentPicked(Document document) {
		// The picked document goes back in the "Document" extra, and finishing at once ends the
		// picker after a single pick.
		Intent intent1 = new Intent();
		intent1.putExtra("Document", document);
		setResult(222,intent1);
		this.finish();
	}

	/**
	 * Initialize picker manager, adding the default file types when none are set
	 */
	private void initPickerManager() {
		PickerManager pickerManager = PickerManager.getInstance();
		if (pickerManager.getFileTypes().size() == 0) pickerManager.addDefaultFileTypes();
		pickerManager.setDocumentsEnabled(true);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_file_pick_main);
		// The file types must be in place before setupViewPager reads them. The pager adapter must
		// also exist before the scan result reaches refreshFragments.
		initPickerManager();
		initView();
		setupViewPager();
		loadDocuments();

	}

	public  void loadDocuments() {
		new DocScannerTask(this, new FileResultCallback<Document>() {
			@Override
			public void onResult(List<Document> documents) {
				progressBar.setVisibility(View.GONE);
				refreshFragments(documents);
			}
		}).execute();
	}
}
