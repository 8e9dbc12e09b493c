// Stand-in for the game's script layer and the engine host, which are not in this repository: it
// starts the app as Android does and plays a script file (-Dscript=FILE), one step a line:
//   EVENT [ARG]  the script sends EVENT with ARG to native
//   call NAME    the script calls AndroidBridge.NAME() by reflection; what it returns is printed
//   click TEXT   press the button labelled TEXT on the dialog on screen
// It prints each step, each dialog shown or closed, each activity started and the clipboard when it
// changes; -Drobolectric.logging=stdout prints the app's log, replies to the script among it.
package com.cocos.lib;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import com.cocos.game.AndroidBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class ScriptRunner {

    private final Application app = RuntimeEnvironment.getApplication();
    private AlertDialog shown;
    private String clip;

    @Test
    public void run() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Robolectric.buildActivity(launcher, launch).setup();
        report();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("script")))) {
            if (line.isBlank()) {
                continue;
            }
            System.out.println("> " + line);
            String[] step = line.split(" ", 2);
            String arg = step.length > 1 ? step[1] : "";
            if (step[0].equals("call")) {
                System.out.println("returned: " + AndroidBridge.class.getMethod(arg).invoke(null));
            } else if (step[0].equals("click")) {
                click(arg);
            } else {
                JsbBridgeWrapper.getInstance().dispatchEventToNative(step[0], arg);
            }
            report();
        }
    }

    private void click(String text) {
        for (int which : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            // report() forgets a dialog once it closes, so a dialog still held is on screen.
            Button button = shown == null ? null : shown.getButton(which);
            if (button != null && button.getText().toString().equals(text)) {
                button.performClick();
                return;
            }
        }
        throw new IllegalStateException("no button " + text + " on screen");
    }

    /** Runs what the step queued, then prints what changed on screen. */
    private void report() {
        shadowOf(Looper.getMainLooper()).idle();
        if (shown != null && !shown.isShowing()) {
            System.out.println("dialog closed");
            shown = null;
        }
        ClipData primary = app.getSystemService(ClipboardManager.class).getPrimaryClip();
        String text = primary == null ? null : primary.getItemAt(0).getText().toString();
        if (text != null && !text.equals(clip)) {
            System.out.println("clipboard: " + (clip = text));
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog != shown && dialog.isShowing()) {
            shown = dialog;
            ShadowAlertDialog shadow = shadowOf(dialog);
            System.out.println("dialog: " + shadow.getTitle() + " / " + shadow.getMessage() + " ["
                    + dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText() + "] ["
                    + dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText() + "]");
        }
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            System.out.println("activity started: " + started.getAction() + " " + started.getData());
        }
    }
}
