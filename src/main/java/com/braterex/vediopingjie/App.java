/*
 * Starts the xUtils library once when the app process starts, and holds the one database config,
 * history.db at version 1, that SaveSuccessActivity uses to record each finished file.
 */
package com.braterex.vediopingjie;

import android.app.Application;

import org.xutils.DbManager;
import org.xutils.x;

/**
 * Starts xUtils, whose database keeps the history of saved videos.
 */
public class App extends Application {

    private static final DbManager.DaoConfig DB_CONFIG = new DbManager.DaoConfig()
            .setDbName("history.db")
            .setDbVersion(1);

    @Override
    public void onCreate() {
        super.onCreate();
        x.Ext.init(this);
    }

    public static DbManager.DaoConfig getDBConfig() {
        return DB_CONFIG;
    }
}
