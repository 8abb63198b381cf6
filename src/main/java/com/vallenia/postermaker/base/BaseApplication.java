/*
 * Application class on MultiDexApplication; onCreate adds nothing to the default.
 */
package com.vallenia.postermaker.base;

import androidx.multidex.MultiDexApplication;

public class BaseApplication extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();
    }

}
