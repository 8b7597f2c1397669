/*
 * Stand-in for droidninja.filepicker (not served): the picker activity FilePickerBuilder starts.
 * It shows nothing itself: it runs the in-house com.norrivel.filelib picker, which returns one
 * Document (result code 222, extra "Document"), and answers its own caller with RESULT_OK and
 * the selection as an ArrayList<Uri> under FilePickerConst.KEY_SELECTED_DOCS: the files it was
 * given, plus the picked file's Uri when it is new and the max count allows. Backing out of the
 * in-house picker answers RESULT_CANCELED.
 */
package droidninja.filepicker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.norrivel.filelib.bean.Document;

import java.io.File;
import java.util.ArrayList;

public class FilePickerActivity extends Activity {
    /** The in-house picker's result code and extra for the picked document. */
    public static final int RESULT_DOCUMENT_PICKED = 222;
    public static final String EXTRA_DOCUMENT = "Document";
    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra(FilePickerConst.EXTRA_ACTIVITY_TITLE);
        if (title != null) {
            setTitle(title);
        }
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(this, com.norrivel.filelib.ui.FilePickerActivity.class), REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK && resultCode == RESULT_DOCUMENT_PICKED && data != null) {
            Document document = data.getParcelableExtra(EXTRA_DOCUMENT);
            if (document != null) {
                // The caller's files come back with at most one new file added, while the
                // droidninja picker shows them ticked and lets the user untick them or add
                // several.
                ArrayList<Uri> selected = getIntent().getParcelableArrayListExtra(FilePickerConst.KEY_SELECTED_DOCS);
                if (selected == null) {
                    selected = new ArrayList<>();
                }
                int maxCount = getIntent().getIntExtra(FilePickerConst.EXTRA_PICKER_MAX_COUNT, Integer.MAX_VALUE);
                Uri uri = Uri.fromFile(new File(document.getPath()));
                if (!selected.contains(uri) && selected.size() < maxCount) {
                    selected.add(uri);
                }
                Intent result = new Intent();
                result.putParcelableArrayListExtra(FilePickerConst.KEY_SELECTED_DOCS, selected);
                setResult(RESULT_OK, result);
            }
        }
        finish();
    }
}
