// Stand-in for QuickSDK's User (the channel SDK is served by no registry): a sign-in service is not
// rebuilt, so login signs in a guest made from the device ID.
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.LoginNotifier;

import java.util.UUID;

public class User {

    static User instance = new User();

    private GameRoleInfo gameRoleInfo;
    private boolean createRole;

    public static User getInstance() {
        return instance;
    }

    /** Fails before init; else a guest with a fresh token each login. */
    public void login(Activity activity) {
        LoginNotifier notifier = QuickSDK.getInstance().getLoginNotifier();
        if (!Sdk.getInstance().initialized) {
            notifier.onFailed("-1", "SDK not initialized");
            return;
        }
        String uid = "guest_" + Extend.getInstance().getDeviceID(activity);
        notifier.onSuccess(new UserInfo(uid, UUID.randomUUID().toString()));
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo role, boolean isCreateRole) {
        Log.i("QuickSDK", "role " + role.getGameRoleID() + " " + role.getGameRoleName()
                + (isCreateRole ? " created" : " updated"));
        gameRoleInfo = role;
        createRole = isCreateRole;
    }

    /** The role last given to setGameRoleInfo, or null. */
    public GameRoleInfo getGameRoleInfo() {
        return gameRoleInfo;
    }

    public boolean isCreateRole() {
        return createRole;
    }
}
