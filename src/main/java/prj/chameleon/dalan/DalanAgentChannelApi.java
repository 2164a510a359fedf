/*
 * Connects the game's SingleSDK channel contract to the dalan union SDK's static ChannelInterface.
 * Most overrides log, forward to the matching ChannelInterface call, and turn the SDK's callback
 * code into the code handed to the dispatcher callback. Login builds a Base64 session token from
 * game and channel fields plus the SDK session id, and returns a login response. uploadUserData
 * caches the server name and role level in fields that buy later sends, so a purchase made before
 * any upload sends an empty server name and level "0". Each lifecycle hook calls super before the
 * SDK.
 */
package prj.chameleon.dalan;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;

import com.dalan.union.dl_base.adapter.ActionListenerAdapter;
import com.dalan.union.dl_base.channelapi.ChannelInterface;
import com.ijunhai.sdk.common.util.Log;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import prj.chameleon.channelapi.IAccountActionListener;
import prj.chameleon.channelapi.IDispatcherCb;
import prj.chameleon.channelapi.JsonMaker;
import prj.chameleon.channelapi.SingleSDKChannelAPI;
import prj.chameleon.channelapi.UserInfo;

public class DalanAgentChannelApi extends SingleSDKChannelAPI.SingleSDK {
    /**
     * Set only by uploadUserData and read by buy; stays "" until a role upload reaches the
     * serverName key.
     */
    private String serverName = "";
    /**
     * Defaults to 0, so buy sends "0" until uploadUserData has stored a level.
     */
    private int roleLevel;

    @Override
    public void init(final Activity act, boolean async, final IDispatcherCb cb) {
        Log.d("dalan agent init");
        // Turns the SDK's init result into the dispatcher's codes: 0 is passed on as 0, and any
        // other value is reported as 4 with no payload.
        com.dalan.union.dl_base.interfaces.IDispatcherCb callback = new com.dalan.union.dl_base.interfaces.IDispatcherCb() {
            @Override
            public void onFinished(int retCode, JSONObject jsonObject) {
                if (0 == retCode) {
                    Log.d("dalan agent init success");
                    cb.onFinished(0, null);
                }
                else {
                    Log.d("dalan agent init fail");
                    cb.onFinished(4, null);
                }
            }
        };
        // The SDK is always initialised with true; the async argument is not passed through.
        ChannelInterface.init(act,true,callback);
    }

    @Override
    public void login(final Activity act, final IDispatcherCb cb, final IAccountActionListener accountActionListener) {
        Log.d("dalan agent login");
        super.login(act, cb, accountActionListener);
        // The first callback handles the login result. The ActionListenerAdapter relays account
        // events that the SDK raises later.
        ChannelInterface.login(act, new com.dalan.union.dl_base.interfaces.IDispatcherCb() {
                    @Override
                    public void onFinished(int retCode, JSONObject jsonObject) {
                        if (0 == retCode) {
                            Log.d("dalan agent login success");
                            // Each successful login replaces the inherited userInfo, so earlier
                            // uid and session values are dropped.
                            userInfo = new UserInfo();
                            userInfo.uid = jsonObject.optString("uid");
                            userInfo.name = "name";
                            // Session token: game and channel fields plus the SDK session, joined by '#'
                            String sessionId = ChannelInterface.getGameId() + "#"
                                    + ChannelInterface.getChannelID() + "#"
                                    + ChannelInterface.getGameName() + "#"
                                    + ChannelInterface.getGameVersion() + "#"
                                    + jsonObject.optString("session_id") + "#"
                                    + ChannelInterface.getGameChannelId();
                            Log.d("dalan agent sessionId before base 64");
                            // The token is the six fields joined by '#' and then Base64-encoded
                            // from the platform default charset bytes. NO_WRAP keeps the result on
                            // one line with no trailing newline. For example, "a#b" encodes to
                            // "YSNi".
                            sessionId = Base64.encodeToString(sessionId.getBytes(), Base64.NO_WRAP);
                            Log.d("dalan agent sessionId after base 64");
                            userInfo.sessionID = sessionId;
                            // Wraps uid, name and the encoded session with the inherited
                            // mChannelId in the standard login response that the caller receives
                            // with code 0.
                            JSONObject loginRsp = JsonMaker.makeLoginResponse(userInfo.uid, userInfo.name, userInfo.sessionID, mChannelId, false, "");
                            Log.d("dalan agent userInfo: " + userInfo);
                            cb.onFinished(0, loginRsp);
                        }  else {
                            Log.d("dalan agent login fail");
                            cb.onFinished(4, null);
                        }
                    }
                }, new ActionListenerAdapter() {
                    @Override
                    public void onAccountLogout() {
                        Log.d("dalan agent onAccountLogout");
                        // Logout events started by the SDK go straight to the game's account
                        // listener.
                        accountActionListener.onAccountLogout();
                    }
                }
        );
    }

    @Override
    public boolean onLoginRsp(String content) {
        Log.d("dalan agent loginRsp >>>>>> " + content);
        // The SDK receives the server's login response before the base class processes it. The
        // return value comes from the base class alone.
        ChannelInterface.onLoginRsp(content);
        return super.onLoginRsp(content);
    }

    @Override
    public void logout(final Activity act, final IDispatcherCb cb) {
        Log.d("dalan agent logout");
        ChannelInterface.logout(act, new com.dalan.union.dl_base.interfaces.IDispatcherCb() {
            @Override
            public void onFinished(int retCode, JSONObject jsonObject) {
                // Only SDK code 22 is passed on, and it keeps the same value. For any other code
                // the dispatcher callback is never called.
                if (22 == retCode) {
                    Log.d("dalan agent logout success");
                    cb.onFinished(22, null);
                }
            }
        });
    }


    @Override
    public void charge(Activity act, String orderId, String roleId, String roleName,
                       String serverId, String currencyName, String payInfo, int rate, int realPayMoney,
                       boolean allowUserChange, String notifyUrl, IDispatcherCb cb) {
        Log.d("dalan agent charge");
    }

    @Override
    public void buy(Activity act, String orderId, String roleId, String roleName, String serverId,
                    String productName, String productID, String payInfo, int productCount, int realPayMoney, String notifyUrl, IDispatcherCb cb) {
        Log.d("dalan agent buy");
        // The level comes from the roleLevel field as a string, and the server name from the
        // serverName field, both cached by the last uploadUserData. The empty string fills one
        // extra SDK argument.
        ChannelInterface.buy(act, orderId, roleId, roleName, String.valueOf(roleLevel), serverId, serverName,
                productName, productID, payInfo, productCount, realPayMoney, notifyUrl, "",
                new com.dalan.union.dl_base.interfaces.IDispatcherCb() {
                    @Override
                    public void onFinished(int retCode, JSONObject jsonObject) {
                        // Code 0 is passed on as 0, and any other SDK result is reported as 11.
                        if (0 == retCode) {
                            Log.d("dalan agent buy success");
                            cb.onFinished(0, null);
                        } else {
                            Log.d("dalan agent buy fail");
                            cb.onFinished(11, null);
                        }
                    }
                });
    }

    @Override
    public void exit(final Activity act, final IDispatcherCb cb) {
        Log.d("dalan agent exit");
        ChannelInterface.exit(act, new com.dalan.union.dl_base.interfaces.IDispatcherCb() {
            @Override
            public void onFinished(int retCode, JSONObject jsonObject) {
                // Code 26 is passed on unchanged with no payload. Code 25 gets a rebuilt result
                // object. Any other code triggers no callback.
                switch (retCode) {
                    case 26:
                        Log.d("dalan agent exit without ui");
                        cb.onFinished(26, null);
                        break;
                    case 25:
                        Log.d("dalan agent exit with ui");
                        // A missing content key defaults to 33, which this code treats as the
                        // continue case.
                        int content = jsonObject.optInt("content", 33);
                        try {
                            // Only 33 keeps content 33 with the "继续游戏" message. Any other value,
                            // such as 0 or 32, becomes content 32 with "退出游戏". Both cases report
                            // code 25.
                            if (content==33) {
                                Log.d("dalan agent cancel exit");
                                JSONObject result = new JSONObject();
                                result.put("msg","继续游戏");
                                result.put("content",33);
                                result.put("extra","");
                                cb.onFinished(25, result);

                            } else {
                                Log.d("dalan agent sure exit");
                                JSONObject result = new JSONObject();
                                result.put("msg","退出游戏");
                                result.put("content",32);
                                result.put("extra","");
                                cb.onFinished(25, result);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }

        });
    }


    @Override
    public void uploadUserData(Activity act, JSONObject jsonObject) {
        Log.d("dalan agent uploadUserData");
        // The base class receives the raw role data before any field is read.
        super.uploadUserData(act, jsonObject);
        HashMap<String, Object> params = new HashMap<String, Object>();
        try {
            // getString, getInt and getLong throw JSONException when a key is missing or has the
            // wrong type. That jumps to the catch block, so ChannelInterface.uploadUserData is
            // skipped for the whole call.
            params.put("serverID", jsonObject.getString("serverID"));
            // These fields are updated before the remaining keys are read. A later missing key can
            // therefore leave them changed even though nothing is uploaded.
            serverName = jsonObject.getString("serverName");
            roleLevel = jsonObject.getInt("roleLevel");
            params.put("serverName", serverName);
            params.put("roleID", jsonObject.getString("roleID"));
            params.put("roleName", jsonObject.getString("roleName"));
            params.put("roleLevel", roleLevel);
            params.put("vipLevel", jsonObject.getInt("vipLevel"));
            params.put("balance", jsonObject.getInt("balance"));
            params.put("partyName", jsonObject.getString("partyName"));
            params.put("role_create_time", jsonObject.getLong("role_create_time"));
            params.put("role_update_time", jsonObject.getLong("role_update_time"));
            // Only the values 1, 2 and 3 are copied. Any other action leaves the key out of
            // params, and the upload still happens.
            int action = jsonObject.getInt("action");
            if (action == 1) {
                params.put("action", 1);
            } else if (action == 2) {
                params.put("action", 2);
            } else if (action == 3) {
                params.put("action", 3);
            }
            ChannelInterface.uploadUserData(act, params);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Activity activity) {
        // Every lifecycle hook below calls super first and then forwards the same activity to the
        // SDK.
        super.onCreate(activity);
        Log.d("dalan agent onCreate");
        ChannelInterface.onCreate(activity);
    }


    @Override
    public void onStart(Activity activity) {
        super.onStart(activity);
        Log.d("dalan agent onStart");
        ChannelInterface.onStart(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        super.onRestart(activity);
        Log.d("dalan agent onRestart");
        ChannelInterface.onRestart(activity);
    }

    @Override
    public void onResume(Activity activity, IDispatcherCb callback) {
        // The dispatcher callback is given only to super; the SDK's onResume receives just the
        // activity.
        super.onResume(activity, callback);

        Log.d("dalan agent onResume");
        ChannelInterface.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        Log.d("dalan agent onPause");
        ChannelInterface.onPause(activity);
        
    }

    @Override
    public void onStop(Activity activity) {
        super.onStop(activity);
        Log.d("dalan agent onStop");
        ChannelInterface.onStop(activity);
        
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        Log.d("dalan agent onDestroy");
        ChannelInterface.onDestroy(activity);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        super.onNewIntent(activity, intent);

        Log.d("dalan agent onNewIntent");
        ChannelInterface.onNewIntent(activity,intent);
    }

    @Override
    public void onActivityResult(Activity act, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(act, requestCode, resultCode, data);

        Log.d("dalan agent onActivityResult");
        ChannelInterface.onActivityResult(act,requestCode,resultCode,data);
    }

    @Override
    public void onWindowFocusChanged(Activity act, boolean hasFocus, IDispatcherCb callback) {
        // As with onResume, the callback reaches only super, and the SDK receives the activity and
        // the focus flag.
        super.onWindowFocusChanged(act, hasFocus, callback);

        Log.d("dalan agent onWindowFocusChanged");
        ChannelInterface.onWindowFocusChanged(act,hasFocus);
    }
}
