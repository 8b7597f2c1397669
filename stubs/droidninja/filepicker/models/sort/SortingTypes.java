/*
 * Stand-in for droidninja.filepicker (not served): the document sort orders a caller can ask for.
 */
package droidninja.filepicker.models.sort;

public enum SortingTypes {
    name, none
}
