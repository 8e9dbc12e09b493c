// Stand-in for the Cocos engine's CocosActivity (the engine is not served): a plain Activity, no
// renderer and no native code.
package com.cocos.lib;

import android.app.Activity;

public class CocosActivity extends Activity {
}
