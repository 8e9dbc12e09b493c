// Stand-in for QuickSDK's application class (the channel SDK is served by no registry).
package com.quicksdk;

import android.app.Application;

public class QuickSdkApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // A new application is a new process, so the SDK starts with nothing set. Robolectric keeps
        // static fields from one test's application to the next, where a real process would not.
        QuickSDK.instance = new QuickSDK();
        Sdk.instance = new Sdk();
        User.instance = new User();
        Payment.instance = new Payment();
    }
}
