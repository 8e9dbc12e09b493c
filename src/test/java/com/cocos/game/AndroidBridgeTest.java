/*
 * Tests AndroidBridge end to end under Robolectric: each test launches AppActivity, sends script
 * events through the JsbBridgeWrapper singleton, runs the main looper, then checks the replies in
 * sentToScript, the log, the dialogs and what the QuickSDK singletons recorded. The order is
 * always launch, then consent through started(), then events. Work posted to the main looper only
 * runs at idle(), so every helper that acts also idles. Paths expected to end the process run in a
 * child JVM through ends(), so that ending does not stop this test run.
 */
package com.cocos.game;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cocos.lib.JsbBridgeWrapper;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class AndroidBridgeTest {

    /**
     * Role fields without braces, all as JSON strings, so that SUB_ROLE and ORDER can splice them
     * in.
     */
    private static final String ROLE = "\"roleId\":\"r1\",\"roleName\":\"Hero\",\"roleLevel\":\"10\","
            + "\"service\":\"s1\",\"serverName\":\"S1\",\"createTime\":\"1\",\"balance\":\"0\",\"vip\":\"1\","
            + "\"partyName\":\"G\"";
    /**
     * Left open after "dataType": so a test appends the value and the closing brace; for example,
     * SUB_ROLE + "1}" gives dataType 1.
     */
    private static final String SUB_ROLE = "{" + ROLE + ",\"userid\":\"u\",\"partyId\":\"p\",\"roleGender\":\"f\","
            + "\"rolePower\":\"9\",\"partyRoleId\":\"1\",\"partyRoleName\":\"L\",\"professionId\":\"2\","
            + "\"profession\":\"M\",\"dataType\":";
    /**
     * Also left open, after "amount":; count 3 and rolePower 9 are JSON numbers here, so ORDER +
     * "30}" is a valid order and ORDER + "\"thirty\"}" gives an amount that is not a number.
     */
    private static final String ORDER = "{" + ROLE + ",\"rolePower\":9,\"notifyurl\":\"n\",\"goodsName\":\"3_3\","
            + "\"goodsdesc\":\"d\",\"goodsId\":\"g\",\"orderId\":\"o1\",\"extrasParams\":\"x\",\"count\":3,\"amount\":";

    /**
     * A process-wide singleton, so its sentToScript list outlives each test unless it is cleared.
     */
    private final JsbBridgeWrapper bridge = JsbBridgeWrapper.getInstance();
    private AppActivity act;

    @BeforeClass
    public static void channels() {
        // Extend reads these as the channel codes, so tests expect channel 7 and parent channel 3;
        // they are set before any test launches the app.
        System.setProperty("quicksdk.channel", "7");
        System.setProperty("quicksdk.parentChannel", "3");
    }

    @Before
    public void clearReplies() {
        // Without this, reply() could find a reply that an earlier test sent.
        bridge.sentToScript.clear();
    }

    private void launch() {
        // setup() drives the activity through create, start and resume, so AndroidBridge.Init
        // runs; idle() then runs whatever it posted.
        act = Robolectric.buildActivity(AppActivity.class).setup().get();
        idle();
    }

    /** Launches and agrees to the privacy dialog. */
    private void started() {
        // Needs a first launch: if consent is already stored no dialog is built, dialog() is null
        // and click throws.
        launch();
        click(BUTTON_POSITIVE);
    }

    private static void idle() {
        // Runs every task queued on the paused main looper; before this, posted replies and
        // dialogs have not happened yet.
        shadowOf(getMainLooper()).idle();
    }

    private static AlertDialog dialog() {
        // The dialog built last, which may already be dismissed, so callers check isShowing where
        // that matters.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void click(int button) {
        // The idle after the click lets work posted by the button's callback run.
        dialog().getButton(button).performClick();
        idle();
    }

    private void send(String event, String arg) {
        // The listener runs at once; the idle lets any reply it posts reach sentToScript.
        bridge.dispatchEventToNative(event, arg);
        idle();
    }

    /** The last reply dispatched to the script under the event, or null. */
    private JSONObject reply(String event) throws Exception {
        // Each entry is "event arg". The trailing space in the prefix keeps "login" from matching
        // a longer event name, and later matches overwrite earlier ones: after replies with state
        // 0 and then 1, this returns state 1.
        JSONObject last = null;
        for (String sent : bridge.sentToScript) {
            if (sent.startsWith(event + " ")) {
                // Drops the event name and the space; an arg that is not JSON throws JSONException
                // and fails the test.
                last = new JSONObject(sent.substring(event.length() + 1));
            }
        }
        return last;
    }

    private static boolean logged(String part) {
        // Substring match over the log Robolectric captured for the tag.
        return ShadowLog.getLogsForTag("AndroidBridge").stream().anyMatch(item -> item.msg.contains(part));
    }

    /** Runs Ends down the path in a child JVM, which must exit 0; returns what it printed. */
    private static String ends(String path) throws Exception {
        // Same java binary and classpath, running JUnitCore on Ends; logging to stdout puts the
        // app's log lines, such as "I/QuickSDK: init", into the output the caller checks.
        Process child = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "-Drobolectric.usePreinstrumentedJars=false",
                "-Drobolectric.logging=stdout", "-Dpath=" + path, JUnitCore.class.getName(), Ends.class.getName())
                .redirectErrorStream(true).start();
        // Reads all output before waitFor, so the child cannot stall on a full pipe.
        String out = new String(child.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // JUnitCore exits 1 when a test fails, so reaching fail() in the child gives a nonzero
        // code and this assertion fails with the output as its message.
        assertEquals(out, 0, child.waitFor());
        return out;
    }

    /** Run only by ends(), in a child JVM: each path must end the process before fail(). */
    @RunWith(RobolectricTestRunner.class)
    public static class Ends {
        @Test
        public void path() {
            // A plain instance only to reuse the helpers; the child JVM starts with an empty
            // sentToScript, so skipping @Before does no harm.
            AndroidBridgeTest test = new AndroidBridgeTest();
            String path = System.getProperty("path");
            // "refuse" declines consent; every other path consents and sends exitGame.
            if (path.equals("refuse")) {
                test.launch();
                click(BUTTON_NEGATIVE);
            } else {
                // QuickSDK.isShowExitDialog reads this; it is true only for "sdkExitDialog" and is
                // set before launch.
                System.setProperty("quicksdk.exitDialog", String.valueOf(path.equals("sdkExitDialog")));
                test.started();
                test.send("exitGame", "");
                // Prints the game's own exit dialog message for the parent to check, then confirms
                // it.
                if (path.equals("confirm")) {
                    System.out.println("dialog: " + shadowOf(dialog()).getMessage());
                    click(BUTTON_POSITIVE);
                }
            }
            // Reached only if nothing ended the process, turning that into a nonzero exit code for
            // ends().
            fail("the process went on");
        }
    }

    @Test
    public void firstLaunchAsksConsentBeforeSdkInit() throws Exception {
        // With no consent the SDK is not initialized, so login must reply state 0.
        launch();
        assertTrue(dialog().isShowing());
        send("login", "");
        assertEquals(0, reply("login").getInt("state"));
        click(BUTTON_POSITIVE);
        assertFalse(dialog().isShowing());
        // Consent is stored as "agreed" in the "quicksdk_privacy" preferences, which the next test
        // shows is what skips the dialog.
        assertTrue(act.getSharedPreferences("quicksdk_privacy", 0).getBoolean("agreed", false));
        send("login", "");
        assertEquals(1, reply("login").getInt("state"));
    }

    @Test
    public void launchAfterConsentSkipsDialogAndInitsAtOnce() throws Exception {
        // commit() writes synchronously, so the flag is stored before launch reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("quicksdk_privacy", 0)
                .edit().putBoolean("agreed", true).commit();
        launch();
        // Null means no dialog was built at all in this test.
        assertNull(dialog());
        send("login", "");
        assertEquals(1, reply("login").getInt("state"));
    }

    @Test
    public void refusingConsentEndsProcessWithoutInit() throws Exception {
        String out = ends("refuse");
        assertTrue(out, out.contains("拒绝隐私协议"));
        // "I/QuickSDK: init" is the line Sdk.init logs, so its absence shows that init never ran.
        assertFalse(out, out.contains("I/QuickSDK: init"));
    }

    @Test
    public void copyBoardPutsTextOnClipboard() {
        started();
        send("copyBoard", "invite-42");
        ClipboardManager clip = act.getSystemService(ClipboardManager.class);
        assertEquals("invite-42", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void loginRepliesWithSignedInUser() throws Exception {
        started();
        send("login", "");
        JSONObject login = reply("login");
        assertEquals(1, login.getInt("state"));
        JSONObject data = login.getJSONObject("data");
        // The uid must contain the device ID and equal the account; the token must be non-empty;
        // channelcode 7 comes from the property set in channels().
        assertTrue(data.getString("uid").contains(AndroidBridge.deviceId()));
        assertEquals(data.getString("uid"), data.getString("account"));
        assertNotEquals("", data.getString("token"));
        assertEquals(AndroidBridge.deviceId(), data.getString("deviceID"));
        assertEquals("quicksdk_apk", data.getString("platform"));
        assertEquals(7, data.getInt("channelcode"));
    }

    @Test
    public void loginCancelledRepliesStateZero() throws Exception {
        started();
        // Calls the notifier the bridge registered directly to imitate a cancelled sign-in; the
        // reply carries state 0 and no data key.
        QuickSDK.getInstance().getLoginNotifier().onCancel();
        idle();
        JSONObject login = reply("login");
        assertEquals(0, login.getInt("state"));
        assertFalse(login.has("data"));
    }

    @Test
    public void logoutAndSwitchAccountReplyJ2TLogout() throws Exception {
        started();
        QuickSDK.getInstance().getLogoutNotifier().onSuccess();
        idle();
        assertEquals(1, reply("J2TLogout").getInt("state"));
        // Cleared so the second check cannot pass on the logout reply.
        bridge.sentToScript.clear();
        QuickSDK.getInstance().getSwitchAccountNotifier().onSuccess(new UserInfo("u2", "t2"));
        idle();
        assertEquals(1, reply("J2TLogout").getInt("state"));
    }

    @Test
    public void subRoleInfoReportsCreatedRole() {
        started();
        // dataType 1 is reported as a newly created role.
        send("SubRoleInfo", SUB_ROLE + "1}");
        assertEquals("Hero", User.getInstance().getGameRoleInfo().getGameRoleName());
        assertTrue(User.getInstance().isCreateRole());
    }

    @Test
    public void subRoleInfoReportsByDataType() {
        started();
        GameRoleInfo last = null;
        // dataType 2 and 3 each give the SDK a new role object with isCreateRole false;
        // assertNotSame reads the old last before the assignment, so the first pass compares with
        // null.
        for (String dataType : new String[] {"2", "3"}) {
            send("SubRoleInfo", SUB_ROLE + dataType + "}");
            assertNotSame(last, last = User.getInstance().getGameRoleInfo());
            assertFalse(User.getInstance().isCreateRole());
        }
        // dataType 4, and a payload with no dataType, must leave the role from dataType 3 in
        // place.
        send("SubRoleInfo", SUB_ROLE + "4}");
        send("SubRoleInfo", "{" + ROLE + "}");
        assertSame(last, User.getInstance().getGameRoleInfo());
    }

    @Test
    public void payHandsOrderToSdkAndRepliesUnpaid() throws Exception {
        started();
        // Payment answers unpaid unless told otherwise, so the reply has state 0; orderId maps to
        // cpOrderID, and the amount 30 is compared with delta 0.
        send("pay", ORDER + "30}");
        OrderInfo order = Payment.getInstance().getOrderInfo();
        assertEquals("o1", order.getCpOrderID());
        assertEquals(3, order.getCount());
        assertEquals(30, order.getAmount(), 0);
        assertEquals("Hero", Payment.getInstance().getGameRoleInfo().getGameRoleName());
        assertEquals(0, reply("pay").getInt("state"));
    }

    @Test
    public void payRepliesPaidAndNothingWhenCancelled() throws Exception {
        started();
        // The answer covers one pay call only: PAID gives state 1 with no data key, and CANCELLED
        // gives no reply at all.
        Payment.getInstance().answerNextPayWith(Payment.Answer.PAID);
        send("pay", ORDER + "30}");
        JSONObject pay = reply("pay");
        assertEquals(1, pay.getInt("state"));
        assertFalse(pay.has("data"));
        bridge.sentToScript.clear();
        Payment.getInstance().answerNextPayWith(Payment.Answer.CANCELLED);
        send("pay", ORDER + "30}");
        assertNull(reply("pay"));
    }

    @Test
    public void payWithMissingKeyOrBadAmountAsksNoPayment() throws Exception {
        started();
        // A payload missing the order keys and one whose amount is "thirty" must both stop before
        // Payment.pay and send no reply.
        send("pay", "{" + ROLE + "}");
        send("pay", ORDER + "\"thirty\"}");
        assertNull(Payment.getInstance().getOrderInfo());
        assertNull(reply("pay"));
    }

    @Test
    public void showAdIsLogged() {
        started();
        send("showAd", "");
        assertTrue(logged("show Ad"));
    }

    @Test
    public void getChannelCodeRepliesSdkChannel() throws Exception {
        started();
        send("getChannelCode", "");
        // The reply comes under J2TgetChannelCode, not under the event that was sent.
        JSONObject code = reply("J2TgetChannelCode");
        assertEquals(1, code.getInt("state"));
        assertEquals(7, code.getJSONObject("data").getInt("channelcode"));
    }

    @Test
    public void clickWechatKFLogsKeysOrError() {
        started();
        // With all three keys present they are logged in this format; with corpId and url missing,
        // an "Error:" line is logged instead.
        send("clickWechatKF", "{\"appId\":\"wx1\",\"corpId\":\"c1\",\"url\":\"u1\"}");
        assertTrue(logged("appId: wx1, corpId: c1, url:u1"));
        send("clickWechatKF", "{\"appId\":\"wx1\"}");
        assertTrue(logged("Error:"));
    }

    @Test
    public void exitGameConfirmedEndsProcess() throws Exception {
        // The child prints the dialog message, so this checks the game's own dialog appeared
        // before the process ended.
        assertTrue(ends("confirm").contains("dialog: 是否退出游戏?"));
    }

    @Test
    public void exitGameCancelledGoesOn() {
        started();
        send("exitGame", "");
        assertEquals("退出", shadowOf(dialog()).getTitle());
        // Declining closes the dialog and the pid must not be recorded as killed.
        click(BUTTON_NEGATIVE);
        assertFalse(dialog().isShowing());
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void exitGameWithSdkExitDialogShowsNoGameDialog() throws Exception {
        // The only check is that the process ends with exit code 0, which ends() asserts.
        ends("sdkExitDialog");
    }

    @Test
    public void clearWelcomeImageIsLogged() {
        started();
        send("clearWelcomeImage", "");
        assertTrue(logged("clearWelcomeImage1"));
    }

    @Test
    public void staticCallsAnswerScript() throws Exception {
        started();
        // Expected to start an ACTION_VIEW intent for the subscriptions page; this reads it from
        // the activity's shadow.
        AndroidBridge.CancleSubscribe();
        Intent view = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://play.google.com/store/account/subscriptions", view.getDataString());
        // Robolectric starts with a connected network, so this is true; the last test covers
        // false.
        assertTrue(AndroidBridge.isCheckNet());
        assertEquals(7, AndroidBridge.getChannelCode());
        assertEquals(3, AndroidBridge.getParentChannelCode());
        assertEquals(AndroidBridge.deviceId(), AndroidBridge.deviceId());
        assertEquals("", AndroidBridge.getToken());
        // With null data, the reply holds only cmd and state; it is posted, hence the idle.
        AndroidBridge.sendCmdCall("x", 1, null);
        idle();
        assertEquals("{\"cmd\":\"x\",\"state\":1}", reply("x").toString());
    }

    @Test
    public void isCheckNetFalseWithoutConnectedNetwork() {
        started();
        // Marks each network that Robolectric reports as disconnected, so none is connected.
        for (NetworkInfo network : act.getSystemService(ConnectivityManager.class).getAllNetworkInfo()) {
            shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
        assertFalse(AndroidBridge.isCheckNet());
    }
}
