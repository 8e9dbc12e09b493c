/*
 * Connects the Cocos script layer to the QuickSDK channel SDK through static methods that share
 * the activity and the script bridge saved by Init. Init must run first: it registers named script
 * events that forward to the methods below, installs QuickSDK notifiers, then starts the SDK,
 * first asking for privacy consent if none is stored. Script requests go out to the SDK on the UI
 * thread. SDK results come back through the notifiers and sendCmdCall, which hands a JSON envelope
 * to the game thread for script dispatch. Consent is kept in SharedPreferences, so the privacy
 * dialog appears only until the user agrees once.
 */
package com.cocos.game;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;

import com.cocos.lib.CocosActivity;
import com.cocos.lib.CocosHelper;
import com.cocos.lib.JsbBridgeWrapper;
import com.quicksdk.BaseCallBack;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import org.json.JSONException;
import org.json.JSONObject;

public class AndroidBridge {

    /**
     * These equal the literal event names "login" and "pay" that Init registers and that
     * sendCmdCall uses when it answers script.
     */
    public static final String EventLogin = "login";
    public static final String EventPay = "pay";

    private static boolean isReward = false;
    private static boolean isInitAd = false;
    public static final String ShowVideoAds = "ShowVideoAds";

    /**
     * Set only by Init. Every method below dereferences it, so calling any of them before Init
     * throws NullPointerException.
     */
    static CocosActivity _act;
    /**
     * Bridge singleton from Init. sendCmdCall dispatches script events through it, so replies sent
     * before Init fail on null.
     */
    static JsbBridgeWrapper jbw;

    /**
     * Preferences file and boolean key that record privacy consent. A missing key reads as false,
     * which means no consent yet.
     */
    private static final String PRIVACY_PREF = "quicksdk_privacy";
    private static final String PRIVACY_AGREED_KEY = "agreed";

    /**
     * Runs on the UI thread because it starts an activity. The ACTION_VIEW intent with an https
     * URI lets the system choose which app opens the subscriptions page.
     */
    public static void CancleSubscribe() {
        _act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.w("AndroidBridge", "-------------------- CancleSubscribe ");
                Intent intent = new Intent();
                intent.setData(Uri.parse("https://play.google.com/store/account/subscriptions"));
                intent.setAction(Intent.ACTION_VIEW);
                _act.startActivity(intent);
            }
        });
    }

    /**
     * Saves the activity first, because the listeners and notifiers below use it. The notifiers
     * are installed before any SDK init call, so the SDK always has a handler for its callbacks.
     * Only then does the consent check start the SDK.
     */
    public static void Init(CocosActivity act) {
        _act = act;

        // 初始化JS回调接口
        jbw = JsbBridgeWrapper.getInstance();

        // Each listener logs the raw argument and forwards it. The login, showAd, getChannelCode,
        // exitGame and clearWelcomeImage listeners ignore their payload.
        jbw.addScriptEventListener("copyBoard", arg -> {
            Log.w("AndroidBridge", "@JAVA: here is the argument transport in copyBoard: " + arg);
            copyBoard(arg);
        });
        jbw.addScriptEventListener("login", arg -> {
            Log.w("AndroidBridge", "@JAVA: here is the argument transport in login: " + arg);
            login();
        });
        jbw.addScriptEventListener("SubRoleInfo", arg -> {
            Log.w("AndroidBridge", "@JAVA: here is the argument transport in SubRoleInfo: " + arg);
            SubRoleInfo(arg);
        });
        jbw.addScriptEventListener("pay", arg -> {
            Log.w("AndroidBridge", "@JAVA: here is the argument transport in pay: " + arg);
            Payment(arg);
        });
        jbw.addScriptEventListener("showAd", arg -> {
            Log.w("AndroidBridge", "@JAVA: here is the argument transport in showAd: " + arg);
            ShowAd();
        });
        jbw.addScriptEventListener("getChannelCode", arg -> {
            Log.w("AndroidBridge", "@JAVA: here is the argument transport in getChannelCode: " + arg);
            sendGetChnnelCode();
        });
        jbw.addScriptEventListener("clickWechatKF", arg -> {
            Log.w("AndroidBridge", "@JAVA: here is the argument transport in clickWechatKF: " + arg);
            sendWechatKF(arg);
        });
        jbw.addScriptEventListener("exitGame", arg -> {
            Log.w("AndroidBridge", "@JAVA: here is the argument transport in exitGame: " + arg);
            exitGame();
        });
        jbw.addScriptEventListener("clearWelcomeImage", arg -> {
            Log.w("AndroidBridge", "@JAVA: here is the argument transport in clearWelcomeImage: " + arg);
            clearWelcomeImage();
        });

        // Both init callbacks are empty, so script receives no event when SDK init succeeds or
        // fails.
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailed(String code, String msg) {
            }
        });

        // Login results reach script as event "login": state 1 with account data on success, state
        // 0 with no data on failure or cancel.
        QuickSDK.getInstance().setLoginNotifier(new LoginNotifier() {
            @Override
            public void onSuccess(UserInfo info) {
                Log.d("AndroidBridge", "===onSuccess///登录成功");
                Log.d("AndroidBridge", info.getUID());

                // JSONObject.put can throw JSONException. A failure is only logged, and then
                // script gets no login reply at all.
                try {
                    JSONObject data = new JSONObject();
                    // The SDK user ID is sent both as "account" and as "uid". The "platform" tag
                    // is a fixed string.
                    data.put("account", info.getUID());
                    data.put("uid", info.getUID());
                    data.put("token", info.getToken());
                    data.put("deviceID", deviceId());
                    data.put("platform", "quicksdk_apk");
                    data.put("channelcode", getChannelCode());
                    Log.d("AndroidBridge", "----------------------onLoginSuccess:" + data.toString());
                    sendCmdCall("login", 1, data);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("AndroidBridge", "----------------------onLoginSuccess:" + e.toString());
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                Log.d("AndroidBridge", "===onFailed///登录失败");
                sendCmdCall("login", 0);
            }

            @Override
            public void onCancel() {
                Log.d("AndroidBridge", "===onCancel///登录取消");
                sendCmdCall("login", 0);
            }
        });

        // A logout success sends "J2TLogout" with state 1 so script can reset to its pre-login
        // state. A logout failure sends nothing.
        QuickSDK.getInstance().setLogoutNotifier(new LogoutNotifier() {

            @Override
            public void onSuccess() {
                Log.d("AndroidBridge", "===onSuccess///登出/切换账号成功/注销成功");
                // 登出成功，需要把游戏至于登录前的状态，并请求登录接口。登录成功后需要刷新角色信息
                sendCmdCall("J2TLogout", 1);
            }

            @Override
            public void onFailed(String code, String msg) {
                Log.d("AndroidBridge", "===onFailed//注销失败，不做处理");
            }
        });
        // A successful account switch sends the same "J2TLogout" event as a logout, so script
        // handles both by logging in again. The new user's ID is only logged and never forwarded.
        // Cancel and failure send nothing.
        QuickSDK.getInstance().setSwitchAccountNotifier(new SwitchAccountNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                Log.d("AndroidBridge", "===onSuccess///切换账号成功的回调，返回新账号的userInfo");
                Log.d("AndroidBridge", userInfo.getUID());
                // 需要刷新游戏角色等信息，重新请求自己服务器的 verify 接口
                sendCmdCall("J2TLogout", 1);
            }

            @Override
            public void onCancel() {
                Log.d("AndroidBridge", "===onCancel//切换账号取消");
            }

            @Override
            public void onFailed(String code, String msg) {
                Log.d("AndroidBridge", "===onFailed//切换账号失败");
            }
        });

        // Pay results reach script as event "pay" without data: state 1 on success and 0 on
        // failure. The order IDs appear only in the log. Cancel sends no event, so script gets no
        // reply for a cancelled payment.
        QuickSDK.getInstance().setPayNotifier(new PayNotifier() {
            @Override
            public void onSuccess(String orderID, String CPOrderID, String extrasParams) {
                Log.d("AndroidBridge", "支付成功=sdkOrderID=" + orderID);
                Log.d("AndroidBridge", "支付成功=cpOrderID=" + CPOrderID);
                Log.d("AndroidBridge", "支付成功=extrasParams=" + extrasParams);
                sendCmdCall("pay", 1);
            }

            @Override
            public void onFailed(String CPOrderID, String message, String trace) {
                Log.d("AndroidBridge", "支付失败=cpOrderID=" + CPOrderID);
                Log.d("AndroidBridge", "支付失败=message=" + message);
                Log.d("AndroidBridge", "支付失败=trace=" + trace);
                sendCmdCall("pay", 0);

            }

            @Override
            public void onCancel(String orderID) {
                Log.d("AndroidBridge", "支付取消=" + orderID);

            }
        });

        // After the SDK confirms exit, the process is killed and the VM exits. A failed exit does
        // nothing.
        QuickSDK.getInstance().setExitNotifier(new ExitNotifier() {
            @Override
            public void onSuccess() {
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }

            @Override
            public void onFailed(String code, String msg) {
            }
        });

        getChannelCode();

        // Stored consent starts the SDK directly. Otherwise the dialog starts it on agreement or
        // ends the process on refusal.
        if (isPrivacyAgreed()) {
            initQuickSdk();
        } else {
            showPrivacyDialog();
        }
    }

    public static void InitAd() {
        if (isInitAd) {
            return;
        }

        isInitAd = true;
    }

    /**
     * Delegates to the SDK's Extend helper and needs the activity context set by Init.
     */
    public static String deviceId() {
        return Extend.getInstance().getDeviceID(_act);
    }

    /**
     * Runs on the UI thread. It puts the given text on the clipboard as a plain-text clip labelled
     * "txt id". Any exception, such as a null clipboard service, is only logged, and script is not
     * told.
     */
    public static void copyBoard(String pw) {
        _act.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Log.w("AndroidBridge", "copy clip baord:" + pw);
                            ClipboardManager clip = (ClipboardManager) _act.getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clipData = ClipData.newPlainText("txt id", pw);
                            clip.setPrimaryClip(clipData);
                        } catch (Exception e) {
                            Log.w("AndroidBridge", "err:" + e.toString());
                        }
                    }
                }
        );
    }

    public static void clearWelcomeImage() {
        Log.w("AndroidBridge", "@JAVA: here is the argument transport in clearWelcomeImage1");
    }

    /**
     * Runs on the UI thread because it may show a dialog. If the SDK supplies its own exit dialog,
     * exit is called directly. Otherwise a local confirm dialog calls exit only on the positive
     * button, and its null negative listener just dismisses it. Success then arrives at the
     * ExitNotifier, which kills the process.
     */
    public static void exitGame() {
        _act.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        Log.d("AndroidBridge", "===WFExitCallback///onBackPressed");
                        if (QuickSDK.getInstance().isShowExitDialog()) {
                            Sdk.getInstance().exit(_act);
                        } else {
                            new AlertDialog.Builder(_act)
                                    .setTitle("退出")
                                    .setMessage("是否退出游戏?")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            Sdk.getInstance().exit(_act);
                                        }
                                    })
                                    .setNegativeButton("取消", null)
                                    .show();
                        }
                    }
                }
        );
    }

    /**
     * Replies to script with event "J2TgetChannelCode", state 1 and data {"channelcode": <int>}.
     * The reply is built on the UI thread and then moved to the game thread by sendCmdCall.
     */
    public static void sendGetChnnelCode() {
        _act.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject data = new JSONObject();
                            data.put("channelcode", getChannelCode());

                            Log.d("AppActivity", "----------------------sendGetChnnelCode:" + data.toString());

                            sendCmdCall("J2TgetChannelCode", 1, data);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.d("AppActivity", "----------------------sendGetChnnelCode:" + e.toString());
                        }
                    }
                }
        );
    }

    /**
     * Reads the channel ID from the SDK's Extend helper. Init, the login reply and
     * sendGetChnnelCode all call it.
     */
    public static int getChannelCode() {//渠道ID

        return Extend.getInstance().getChannelType();
    }

    /**
     * Same source as getChannelCode, but it returns the parent channel category ID.
     */
    public static int getParentChannelCode() {//渠道大类ID
        return Extend.getInstance().getParentChannelType();
    }

    public static String getToken() {
        return "";
    }

    /**
     * Returns true at the first network whose state is CONNECTED. It returns false if the
     * connectivity service is null, if the array is null or empty, or if no entry is connected.
     */
    public static boolean isCheckNet() {
        showTip("checkNet");

        ConnectivityManager connectivityManager = (ConnectivityManager) _act.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            Log.w("AndroidBridge", "isCheckNet false");
            return false;
        } else {
            // 获取NetworkInfo对象
            NetworkInfo[] networkInfo = connectivityManager.getAllNetworkInfo();

            if (networkInfo != null) {
                //判断NetworkInfo对象是否为空 并且状态是可用的
                for (int i = 0; i < networkInfo.length; i++) {
                    if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        Log.w("AndroidBridge", "isCheckNet true");
                        return true;
                    }
                }
            } else {
                Log.w("AndroidBridge", "isCheckNet NetworkInfo null");
            }
        }
        Log.w("AndroidBridge", "isCheckNet fanal false");
        return false;
    }

    /**
     * The JSON must contain every key read below, spelled exactly as written, including the
     * lowercase "notifyurl" and "goodsdesc". A missing key or a wrong type throws JSONException.
     * That is logged, no payment starts, and script gets no "pay" reply.
     */
    public static void Payment(String knightData) {
        _act.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        int m_money, m_count;//充值金额
                        String m_goodsName, m_goodsDesc, m_goodsId, m_orderId, m_extrasParams;

                        try {
                            Log.v("AppActivity", "-----------------Payment:" + knightData);
                            JSONObject jsonObject = new JSONObject(knightData);
                            String roleId = jsonObject.getString("roleId");
                            String roleName = jsonObject.getString("roleName");//玩家角色名
                            String roleLevel = jsonObject.getString("roleLevel");//玩家角色等级
                            long rolePower = jsonObject.getLong("rolePower");
                            String service = jsonObject.getString("service");//是区服ID。
                            String serverName = jsonObject.getString("serverName");//区服名称
                            String createTime = jsonObject.getString("createTime");
                            String balance= jsonObject.getString("balance");//玩家余额
                            String vip= jsonObject.getString("vip");//
                            String partyName= jsonObject.getString("partyName");//
                            String notifyUrl= jsonObject.getString("notifyurl");//
                            // The one "amount" value becomes both the order amount and the unit
                            // price, for example {"amount":6,"count":1} gives setAmount(6) and
                            // setPrice(6). Count comes from its own key.
                            m_money = jsonObject.getInt("amount");
                            m_goodsName = jsonObject.getString("goodsName");
                            m_goodsDesc = jsonObject.getString("goodsdesc");
                            m_goodsId = jsonObject.getString("goodsId");
                            m_orderId = jsonObject.getString("orderId");
                            m_extrasParams = jsonObject.getString("extrasParams");
                            m_count =  jsonObject.getInt("count");

                            int m_goodsType = 0;
                            // Goods names "3_3" and "3_4" map to type 2 and any other name maps to
                            // 1, so "3_4" gives 2 and "1_1" gives 1. The type goes into the log
                            // line below.
                            switch (m_goodsName){
                                case "3_3":
                                case "3_4":
                                    m_goodsType = 2;//月卡
                                    break;
                                default:
                                    m_goodsType = 1;//普通商品
                            }
                            // 角色信息
                            GameRoleInfo gameRoleInfo = new GameRoleInfo();
                            gameRoleInfo.setServerID(service);
                            gameRoleInfo.setServerName(serverName);
                            gameRoleInfo.setGameRoleName(roleName);
                            gameRoleInfo.setGameRoleID(roleId);
                            gameRoleInfo.setRoleCreateTime(createTime);
                            gameRoleInfo.setGameUserLevel(roleLevel);
                            gameRoleInfo.setVipLevel(vip);
                            gameRoleInfo.setGameBalance(balance);//
                            gameRoleInfo.setPartyName(partyName);//


                            OrderInfo orderInfo = new OrderInfo();
                            orderInfo.setCpOrderID(m_orderId);
                            orderInfo.setGoodsName(m_goodsName);
                            orderInfo.setCount(m_count);
                            orderInfo.setAmount(m_money);
                            orderInfo.setGoodsID(m_goodsId);
                            orderInfo.setGoodsDesc(m_goodsDesc);
                            orderInfo.setPrice(m_money);
                            orderInfo.setExtrasParams(m_extrasParams);
                            orderInfo.setCallbackUrl(notifyUrl);
                            // Returns right away. The pay outcome arrives later through the
                            // PayNotifier installed in Init.
                            Payment.getInstance().pay(_act, orderInfo, gameRoleInfo);
                            Log.d("AndroidBridge", "-------------------money: " + m_money + ", goodsName: " + m_goodsName + ", goodsDesc:" + m_goodsDesc + ",goodsId:" + m_goodsId + ",orderId:" + m_orderId + ", goodsType:" + m_goodsType);

                        } catch (JSONException e) {
                            Log.d("AndroidBridge", "-------------------payment Error:" + e.getMessage());
                        }

                    }
                }
        );
    }

    /**
     * Clears the reward flag on the calling thread, then logs on the UI thread.
     */
    public static void ShowAd() {
        isReward = false;
        _act.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        Log.w("AndroidBridge", "-------------------- show Ad ");
                    }
                }
        );
    }

    /**
     * Reports role data to the SDK. Every key below is required; all are read as strings except
     * dataType, an int. A JSONException skips the report and is only logged.
     */
    public static void SubRoleInfo(String knightData) {
        _act.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        try
                        {
                            JSONObject jsonObject = new JSONObject(knightData);
                            String roleId = jsonObject.getString("roleId");
                            String roleName = jsonObject.getString("roleName");//玩家角色名
                            String roleLevel = jsonObject.getString("roleLevel");//玩家角色等级
                            String service = jsonObject.getString("service");//是区服ID。
                            String serverName = jsonObject.getString("serverName");//区服名称
                            String createTime = jsonObject.getString("createTime");
                            String balance= jsonObject.getString("balance");//玩家余额
                            String vip= jsonObject.getString("vip");//
                            String partyName= jsonObject.getString("partyName");//
                            String userId= jsonObject.getString("userid");//
                            String partyId= jsonObject.getString("partyId");//
                            String roleGender= jsonObject.getString("roleGender");//
                            String rolePower= jsonObject.getString("rolePower");//
                            String partyRoleId= jsonObject.getString("partyRoleId");//
                            String partyRoleName= jsonObject.getString("partyRoleName");//
                            String professionId= jsonObject.getString("professionId");//
                            String profession= jsonObject.getString("profession");//
                            int dataType= jsonObject.getInt("dataType");//

                            // 角色信息
                            GameRoleInfo gameRoleInfo = new GameRoleInfo();
                            gameRoleInfo.setServerID(service);
                            gameRoleInfo.setServerName(serverName);
                            gameRoleInfo.setGameRoleName(roleName);
                            gameRoleInfo.setGameRoleID(roleId);
                            gameRoleInfo.setGameBalance(balance);
                            gameRoleInfo.setVipLevel(vip);
                            gameRoleInfo.setGameUserLevel(roleLevel);
                            gameRoleInfo.setPartyName(partyName);
                            gameRoleInfo.setRoleCreateTime(createTime);
                            gameRoleInfo.setPartyId(partyId);
                            gameRoleInfo.setGameRoleGender(roleGender);
                            gameRoleInfo.setGameRolePower(rolePower);
                            gameRoleInfo.setPartyRoleId(partyRoleId);
                            gameRoleInfo.setPartyRoleName(partyRoleName);
                            gameRoleInfo.setProfessionId(professionId);
                            gameRoleInfo.setProfession(profession);
                            // The friend list is always sent as a fixed string, not as data from
                            // script.
                            gameRoleInfo.setFriendlist("无");

                            // dataType 1 reports with the flag true, and 2 or 3 report with false.
                            // Any other value reports nothing, but the log line below still runs.
                            if(dataType == 1) {//CREATE_ROLE
                                User.getInstance().setGameRoleInfo(_act, gameRoleInfo, true);
                            } else if(dataType == 2) {//ENTER_SERVER
                                User.getInstance().setGameRoleInfo(_act, gameRoleInfo, false);
                            } else if(dataType == 3) {//LEVEL_UP
                                User.getInstance().setGameRoleInfo(_act, gameRoleInfo, false);
                            }
                            Log.d("AndroidBridge", "-------------------roleId: " + roleId + ", roleName: " + roleName + ", roleLevel:" + roleLevel + ",serverId:" + service + ", serverName:" + serverName + ",dataType:" + dataType);
                        } catch (JSONException e) {
                            Log.d("AndroidBridge", "-------------------roleId Error:" + e.getMessage());
                        }

                    }
                }
        );
    }

    /**
     * Parses appId, corpId and url and logs them. A missing key throws JSONException, which is
     * logged.
     */
    public static void sendWechatKF(String requestData) {
        _act.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        //{"appId":"xxxxxxx","corpId":"xxxxxxxxxx","url":"xxxxxxxxxxx"}
                        try {
                            JSONObject jsonObject = new JSONObject(requestData);
                            Log.d("AndroidBridge", "-------------------appId: " + jsonObject.getString("appId") + ", corpId: " + jsonObject.getString("corpId") + ", url:" + jsonObject.getString("url"));

                        } catch (JSONException e) {
                            Log.d("AndroidBridge", "-------------------roleId Error:" + e.getMessage());
                        }
                    }
                }
        );//end runOnUiThread
    }

    String checkPhoneNum() {
        return "";
    }

    /**
     * Returns false on first run, before anything has been stored, and that sends Init to the
     * consent dialog.
     */
    private static boolean isPrivacyAgreed() {
        return _act.getSharedPreferences(PRIVACY_PREF, Context.MODE_PRIVATE)
                .getBoolean(PRIVACY_AGREED_KEY, false);
    } // end isPrivacyAgreed

    /**
     * apply() writes to disk in the background, but it updates the in-memory preferences at once,
     * so a later isPrivacyAgreed call sees the new value.
     */
    private static void setPrivacyAgreed(final boolean agreed) {
        _act.getSharedPreferences(PRIVACY_PREF, Context.MODE_PRIVATE)
                .edit()
                .putBoolean(PRIVACY_AGREED_KEY, agreed)
                .apply();
    }// end setPrivacyAgreed

    /**
     * Shows the SDK's own privacy UI on the UI thread. Agreement is stored before the SDK starts,
     * so later launches skip the dialog. Refusal ends the process, so the game never runs without
     * consent.
     */
    private static void showPrivacyDialog() {
        _act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Sdk.getInstance().showPrivace(_act, new BaseCallBack() {
                    @Override
                    public void onSuccess(Object... objects) {
                        Log.d("AndroidBridge", "===showPrivace///同意隐私协议");
                        setPrivacyAgreed(true);
                        initQuickSdk();
                    }

                    @Override
                    public void onFailed(Object... objects) {
                        Log.d("AndroidBridge", "===showPrivace///拒绝隐私协议");
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(0);
                    }
                });
            }
        });
    } // end showPrivacyDialog

    /**
     * Passes the app and channel identifiers to Sdk.init. The result goes to the InitNotifier set
     * in Init.
     */
    private static void initQuickSdk() {
        String appId = "YOUR_PRODUCT_CODE";
        String channelId = "YOUR_PRODUCT_KEY";

        Sdk.getInstance().init(_act, appId, channelId);
    }// end initQuickSdk

    /**
     * Starts SDK login on the UI thread. The outcome arrives through the LoginNotifier and reaches
     * script as a "login" event.
     */
    public static void login() {
        _act.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        User.getInstance().login(_act);
                    }
                }
        );//end runOnUiThread

    }

    private static void toLogin() {
        try {
            JSONObject data = new JSONObject();
            data.put("account", "");
            data.put("token", getToken());
            data.put("deviceID", deviceId());
            data.put("platform", "zhanhuo_apk");
            data.put("channelcode", getChannelCode());
            Log.d("AppActivity", "----------------------onLoginSuccess:" + data.toString());

            sendCmdCall("login", 1, data);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("AppActivity", "----------------------onLoginSuccess:" + e.toString());
        }
    }

    /**
     * Wraps a reply as {"cmd": event, "state": flag, "data": data} and dispatches it under the
     * same event name. JSONObject.put drops the key when the value is null, so a null data leaves
     * out "data". The dispatch is posted to the game thread, where script runs, because callers
     * reply from UI or SDK threads.
     */
    public static void sendCmdCall(final String event, final Number flag, final JSONObject data) {
        try {
            final JSONObject send_data = new JSONObject();
            send_data.put("cmd", event);
            send_data.put("state", flag);
            send_data.put("data", data);
            Log.w("AndroidBridge", "sendCmd:" + send_data.toString());
            Log.w("AndroidBridge", "sendCmd:nativeBridge.nativeCallJs(" + send_data.toString() + ")");
            CocosHelper.runOnGameThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            jbw.dispatchEventToScript(event, send_data.toString());
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same envelope but without "data". For example, sendCmdCall("pay", 0) dispatches event "pay"
     * with {"cmd":"pay","state":0}. Failures are only printed.
     */
    public static void sendCmdCall(String event, Number flag) {
        try {
            final JSONObject send_data = new JSONObject();
            send_data.put("cmd", event);
            send_data.put("state", flag);
            Log.w("AndroidBridge", "sendCmd:" + send_data.toString());
            CocosHelper.runOnGameThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            jbw.dispatchEventToScript(event, send_data.toString());
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void showTip(String content){

    }
}
