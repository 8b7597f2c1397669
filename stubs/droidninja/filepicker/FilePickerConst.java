/*
 * Stand-in for droidninja.filepicker (not served): the extra under which the picker returns the
 * picked documents, and the extras its builder hands to the picker activity.
 */
package droidninja.filepicker;

public class FilePickerConst {
    public static final String KEY_SELECTED_DOCS = "SELECTED_DOCS";
    public static final String EXTRA_PICKER_MAX_COUNT = "EXTRA_PICKER_MAX_COUNT";
    public static final String EXTRA_ACTIVITY_TITLE = "EXTRA_ACTIVITY_TITLE";
}
