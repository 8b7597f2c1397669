/*
 * Holds one chosen TableMode and the list of TableModes it is picked from, each mode being only a
 * text label; both fields are public and also reachable through the getters and setters.
 */
package com.norrivel.popup;

import java.util.List;

public class SingleFilterBean {
    public TableMode tableMode;
    public List<TableMode> tableModes;

    public SingleFilterBean(TableMode tableMode, List<TableMode> tableModes) {
        this.tableMode = tableMode;
        this.tableModes = tableModes;
    }


    public TableMode getTableMode() {
        return tableMode;
    }

    public List<TableMode> getTableModes() {
        return tableModes;
    }

    public void setTableMode(TableMode tableMode) {
        this.tableMode = tableMode;
    }

    public void setTableModes(List<TableMode> tableModes) {
        this.tableModes = tableModes;
    }

    /**
     * Wraps a single display label.
     */
    public static class TableMode{
        public String label;

        public TableMode(String label) {
            this.label = label;
        }
    }
}
