/*
 * Application class that only runs QuickSdkApplication's inherited startup.
 */
package com.cocos.game;

import com.quicksdk.QuickSdkApplication;

public class MainApplication extends QuickSdkApplication {

    @Override
    public void onCreate() {
        super.onCreate();

    }
}
