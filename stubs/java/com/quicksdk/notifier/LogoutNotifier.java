// Stand-in for QuickSDK's notifier type (the channel SDK is served by no registry).
package com.quicksdk.notifier;

public interface LogoutNotifier {
    void onSuccess();

    void onFailed(String code, String msg);
}
