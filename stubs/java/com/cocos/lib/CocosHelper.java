// Stand-in for the Cocos engine's CocosHelper (the engine is not served).
package com.cocos.lib;

import android.os.Handler;
import android.os.Looper;

public class CocosHelper {

    /** There is no engine thread here: the main looper plays the game thread. */
    public static void runOnGameThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
