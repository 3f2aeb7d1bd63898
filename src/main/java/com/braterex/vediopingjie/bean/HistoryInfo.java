/*
 * Maps one row of the xUtils "history" table: an integer key column named id and the file path of
 * a saved video.
 */
package com.braterex.vediopingjie.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * One saved video in the history table.
 */
@Table(name = "history")
public class HistoryInfo {
    @Column(name = "id", isId = true)
    private int id;
    @Column(name = "path")
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
