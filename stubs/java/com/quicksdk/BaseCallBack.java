// Stand-in for QuickSDK's BaseCallBack (the channel SDK is served by no registry).
package com.quicksdk;

public interface BaseCallBack {
    void onSuccess(Object... objects);

    void onFailed(Object... objects);
}
