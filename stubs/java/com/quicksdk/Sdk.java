// Stand-in for QuickSDK's Sdk (the channel SDK is served by no registry): init, the privacy dialog
// and exit.
package com.quicksdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

public class Sdk {

    static Sdk instance = new Sdk();

    boolean initialized;

    public static Sdk getInstance() {
        return instance;
    }

    public void init(Activity activity, String productCode, String productKey) {
        Log.i("QuickSDK", "init " + productCode);
        initialized = true;
        QuickSDK.getInstance().getInitNotifier().onSuccess();
    }

    public void showPrivace(Activity activity, BaseCallBack callBack) {
        new AlertDialog.Builder(activity)
                .setTitle("隐私协议")
                .setMessage("请阅读并同意隐私协议后进入游戏。")
                .setCancelable(false)
                .setPositiveButton("同意", (dialog, which) -> callBack.onSuccess())
                .setNegativeButton("拒绝", (dialog, which) -> callBack.onFailed())
                .show();
    }

    public void exit(Activity activity) {
        QuickSDK.getInstance().getExitNotifier().onSuccess();
    }
}
