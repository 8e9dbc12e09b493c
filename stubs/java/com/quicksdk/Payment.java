// Stand-in for QuickSDK's Payment (the channel SDK is served by no registry): a billing stand-in,
// so every order answers unpaid unless a test's own call says otherwise.
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.notifier.PayNotifier;

import java.util.UUID;

public class Payment {

    public enum Answer { UNPAID, PAID, CANCELLED }

    static Payment instance = new Payment();

    private Answer next = Answer.UNPAID;
    private OrderInfo orderInfo;
    private GameRoleInfo gameRoleInfo;

    public static Payment getInstance() {
        return instance;
    }

    /** For tests only: the next order answers so; the ones after it answer unpaid again. */
    public void answerNextPayWith(Answer answer) {
        next = answer;
    }

    public void pay(Activity activity, OrderInfo order, GameRoleInfo role) {
        Log.i("QuickSDK", "pay " + order.getCpOrderID() + ": " + order.getCount() + " x "
                + order.getGoodsName() + " = " + order.getAmount() + " for " + role.getGameRoleName());
        orderInfo = order;
        gameRoleInfo = role;
        Answer answer = next;
        next = Answer.UNPAID;
        PayNotifier notifier = QuickSDK.getInstance().getPayNotifier();
        if (answer == Answer.PAID) {
            notifier.onSuccess(UUID.randomUUID().toString(), order.getCpOrderID(), order.getExtrasParams());
        } else if (answer == Answer.CANCELLED) {
            notifier.onCancel(order.getCpOrderID());
        } else {
            notifier.onFailed(order.getCpOrderID(), "unpaid: no billing here", "");
        }
    }

    /** The order last given to pay, or null. */
    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public GameRoleInfo getGameRoleInfo() {
        return gameRoleInfo;
    }
}
