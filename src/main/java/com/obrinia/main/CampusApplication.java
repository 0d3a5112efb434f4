/*
 * On each process start, initialises xUtils and then constructs StaticVal with the application.
 */
package com.obrinia.main;

import android.app.Application;

import org.xutils.x;

public class CampusApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        x.Ext.init(this);
        new StaticVal(this);
    }
}
