// Stand-in for the channel SDK (a sign-in and billing service, not served by any registry): no UI and
// no server. Its public fields are the SDK's settings and the user's answers, set by a run or a test,
// and what the adapter handed on, kept for them to read.
package com.dalan.union.dl_base.channelapi;

import android.app.Activity;
import android.content.Intent;

import com.dalan.union.dl_base.adapter.ActionListenerAdapter;
import com.dalan.union.dl_base.interfaces.IDispatcherCb;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class ChannelInterface {
    public static String gameId = "", channelId = "", gameName = "", gameVersion = "", gameChannelId = "";
    /** The account that signs in at the next login; null when the user closes the login. */
    public static String uid, sessionId;
    /** Whether the next purchase is paid; only a test sets it. */
    public static boolean paid;
    /** The answer to the exit dialog (32 exit, 33 continue); null when the SDK shows none. */
    public static Integer exitAnswer;

    public static ActionListenerAdapter listener;
    public static String loginRsp;
    public static List<Object> order;
    public static Map<String, Object> userData;
    public static List<String> events = new ArrayList<>();

    public static String getGameId() {
        return gameId;
    }

    public static String getChannelID() {
        return channelId;
    }

    public static String getGameName() {
        return gameName;
    }

    public static String getGameVersion() {
        return gameVersion;
    }

    public static String getGameChannelId() {
        return gameChannelId;
    }

    public static void init(Activity act, boolean async, IDispatcherCb cb) {
        cb.onFinished(gameId.isEmpty() ? 1 : 0, null);
    }

    public static void login(Activity act, IDispatcherCb cb, ActionListenerAdapter actionListener) {
        listener = actionListener;
        if (uid == null) {
            cb.onFinished(1, null);
            return;
        }
        try {
            cb.onFinished(0, new JSONObject().put("uid", uid).put("session_id", sessionId));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void onLoginRsp(String content) {
        loginRsp = content;
    }

    public static void logout(Activity act, IDispatcherCb cb) {
        cb.onFinished(22, null);
    }

    public static void buy(Activity act, String orderId, String roleId, String roleName, String roleLevel,
                           String serverId, String serverName, String productName, String productID,
                           String payInfo, int productCount, int realPayMoney, String notifyUrl, String extra,
                           IDispatcherCb cb) {
        order = Arrays.asList(orderId, roleId, roleName, roleLevel, serverId, serverName, productName,
                productID, payInfo, productCount, realPayMoney, notifyUrl, extra);
        cb.onFinished(paid ? 0 : 1, null);
    }

    public static void exit(Activity act, IDispatcherCb cb) {
        if (exitAnswer == null) {
            cb.onFinished(26, null);
            return;
        }
        try {
            cb.onFinished(25, new JSONObject().put("content", exitAnswer));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void uploadUserData(Activity act, Map<String, Object> params) {
        userData = params;
    }

    public static void onCreate(Activity act) {
        events.add("onCreate");
    }

    public static void onStart(Activity act) {
        events.add("onStart");
    }

    public static void onRestart(Activity act) {
        events.add("onRestart");
    }

    public static void onResume(Activity act) {
        events.add("onResume");
    }

    public static void onPause(Activity act) {
        events.add("onPause");
    }

    public static void onStop(Activity act) {
        events.add("onStop");
    }

    public static void onDestroy(Activity act) {
        events.add("onDestroy");
    }

    public static void onNewIntent(Activity act, Intent intent) {
        events.add("onNewIntent");
    }

    public static void onActivityResult(Activity act, int requestCode, int resultCode, Intent data) {
        events.add("onActivityResult");
    }

    public static void onWindowFocusChanged(Activity act, boolean hasFocus) {
        events.add("onWindowFocusChanged");
    }
}
