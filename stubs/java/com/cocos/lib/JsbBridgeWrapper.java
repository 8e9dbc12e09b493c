// Stand-in for the Cocos engine's JsbBridgeWrapper (the engine is not served): the bridge between
// native listeners and the script side, which stubs/runner plays.
package com.cocos.lib;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JsbBridgeWrapper {

    public interface OnScriptEventListener {
        void onScriptEvent(String arg);
    }

    private static final JsbBridgeWrapper instance = new JsbBridgeWrapper();

    private final Map<String, OnScriptEventListener> listeners = new HashMap<>();

    /** What native dispatched to the script side, in order, each as "event arg". */
    public final List<String> sentToScript = new ArrayList<>();

    public static JsbBridgeWrapper getInstance() {
        return instance;
    }

    public void addScriptEventListener(String event, OnScriptEventListener listener) {
        listeners.put(event, listener);
    }

    /** The script side sends an event to native: its listener runs, if one is registered. */
    public void dispatchEventToNative(String event, String arg) {
        OnScriptEventListener listener = listeners.get(event);
        if (listener == null) {
            Log.w("JsbBridgeWrapper", "no native listener for " + event);
        } else {
            listener.onScriptEvent(arg);
        }
    }

    public void dispatchEventToScript(String event, String arg) {
        Log.i("JsbBridgeWrapper", "to script: " + event + " " + arg);
        sentToScript.add(event + " " + arg);
    }
}
