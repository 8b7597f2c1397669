/*
 * Holds one filter heading: its title, the modes it offers and the mode currently chosen. The
 * constructor and setters store the given references as they are, and selectedMode is not checked
 * against modes.
 */
package com.norrivel.popup;

import java.util.List;

public class FilterBean {
    public String title;//标题（如：综合排序）
    public TableMode selectedMode;//已选择的排序方式
    public List<TableMode> modes;//排序方式

    public FilterBean(String title, TableMode currentMode, List<TableMode> modeList) {
        this.title = title;
        this.selectedMode = currentMode;
        this.modes = modeList;
    }

    public TableMode getSelectedMode() {
        return selectedMode;
    }

    public List<TableMode> getModes() {
        return modes;
    }

    public String getTitle() {
        return title;
    }

    public void setSelectedMode(TableMode selectedMode) {
        this.selectedMode = selectedMode;
    }

    public void setModes(List<TableMode> modes) {
        this.modes = modes;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * A selectable mode known only by its display name.
     */
    public static class TableMode {
        public String name;//名称（如综合排序）

        public TableMode(String name) {
            this.name = name;
        }
    }
}
