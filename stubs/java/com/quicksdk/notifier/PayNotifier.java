// Stand-in for QuickSDK's notifier type (the channel SDK is served by no registry).
package com.quicksdk.notifier;

public interface PayNotifier {
    void onSuccess(String orderID, String cpOrderID, String extrasParams);

    void onFailed(String cpOrderID, String message, String trace);

    void onCancel(String orderID);
}
