/*
 * Stand-in for droidninja.filepicker (not served): the document picker's builder. It hands on to
 * the in-house picker com.norrivel.filelib: pickFile sets the picker's tabs (the default
 * document types when doc support is on, then each type added with addFileSupport) and starts
 * FilePickerActivity, which runs the in-house picker and answers the caller's request with the
 * selection (the files given to setSelectedFiles plus the picked one, up to the max count) as an
 * ArrayList<Uri> under FilePickerConst.KEY_SELECTED_DOCS. The in-house picker picks one document
 * per run, lists in its own order and follows the device's orientation, so enableSelectAll,
 * sortDocumentsBy and withOrientation change nothing here.
 */
package droidninja.filepicker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.norrivel.filelib.FileType;
import com.norrivel.filelib.PickerManager;
import com.norrivel.filelib.R;

import java.util.ArrayList;
import java.util.List;

import droidninja.filepicker.models.sort.SortingTypes;

public class FilePickerBuilder {
    private int maxCount = Integer.MAX_VALUE;
    private ArrayList<Uri> selectedFiles = new ArrayList<>();
    private String activityTitle;
    private boolean docSupport = true;
    private final List<FileType> fileSupport = new ArrayList<>();

    public static FilePickerBuilder getInstance() {
        return new FilePickerBuilder();
    }

    public FilePickerBuilder setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public FilePickerBuilder setSelectedFiles(ArrayList<Uri> selectedFiles) {
        this.selectedFiles = new ArrayList<>(selectedFiles);
        return this;
    }

    public FilePickerBuilder setActivityTitle(String title) {
        this.activityTitle = title;
        return this;
    }

    public FilePickerBuilder enableDocSupport(boolean enable) {
        this.docSupport = enable;
        return this;
    }

    public FilePickerBuilder enableSelectAll(boolean enable) {
        return this;
    }

    public FilePickerBuilder addFileSupport(String title, String[] extensions) {
        // Every added type gets the in-house picker's generic icon; droidninja's overload with a
        // drawable argument lets the caller choose one.
        fileSupport.add(new FileType(title, extensions, R.drawable.filelib_ic_other));
        return this;
    }

    public FilePickerBuilder sortDocumentsBy(SortingTypes type) {
        return this;
    }

    public FilePickerBuilder withOrientation(int orientation) {
        return this;
    }

    public void pickFile(Activity context, int requestCode) {
        PickerManager pickerManager = PickerManager.getInstance();
        pickerManager.getFileTypes().clear();
        if (docSupport) {
            pickerManager.addDefaultFileTypes();
        }
        for (FileType fileType : fileSupport) {
            pickerManager.addFileType(fileType);
        }
        Intent intent = new Intent(context, FilePickerActivity.class);
        intent.putExtra(FilePickerConst.EXTRA_PICKER_MAX_COUNT, maxCount);
        intent.putParcelableArrayListExtra(FilePickerConst.KEY_SELECTED_DOCS, selectedFiles);
        intent.putExtra(FilePickerConst.EXTRA_ACTIVITY_TITLE, activityTitle);
        context.startActivityForResult(intent, requestCode);
    }
}
