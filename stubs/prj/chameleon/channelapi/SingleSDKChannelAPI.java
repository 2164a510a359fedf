// Stand-in for the channel framework that loads the adapter (not served by any registry): the host,
// whose base class the adapter extends. Its hooks do nothing; onLoginRsp judges the server reply.
package prj.chameleon.channelapi;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

public class SingleSDKChannelAPI {
    public abstract static class SingleSDK {
        protected UserInfo userInfo;
        protected String mChannelId;

        /** Set by the framework when it loads a channel. */
        public void setChannelId(String channelId) {
            mChannelId = channelId;
        }

        public abstract void init(Activity act, boolean async, IDispatcherCb cb);

        public abstract void logout(Activity act, IDispatcherCb cb);

        public abstract void charge(Activity act, String orderId, String roleId, String roleName,
                                    String serverId, String currencyName, String payInfo, int rate, int realPayMoney,
                                    boolean allowUserChange, String notifyUrl, IDispatcherCb cb);

        public abstract void buy(Activity act, String orderId, String roleId, String roleName, String serverId,
                                 String productName, String productID, String payInfo, int productCount,
                                 int realPayMoney, String notifyUrl, IDispatcherCb cb);

        public abstract void exit(Activity act, IDispatcherCb cb);

        public void login(Activity act, IDispatcherCb cb, IAccountActionListener accountActionListener) {
        }

        /** The game's server reply: true when it is JSON whose "code" is 0. */
        public boolean onLoginRsp(String content) {
            try {
                return new JSONObject(content).getInt("code") == 0;
            } catch (JSONException e) {
                return false;
            }
        }

        public void uploadUserData(Activity act, JSONObject jsonObject) {
        }

        public void onCreate(Activity activity) {
        }

        public void onStart(Activity activity) {
        }

        public void onRestart(Activity activity) {
        }

        public void onResume(Activity activity, IDispatcherCb callback) {
        }

        public void onPause(Activity activity) {
        }

        public void onStop(Activity activity) {
        }

        public void onDestroy(Activity activity) {
        }

        public void onNewIntent(Activity activity, Intent intent) {
        }

        public void onActivityResult(Activity act, int requestCode, int resultCode, Intent data) {
        }

        public void onWindowFocusChanged(Activity act, boolean hasFocus, IDispatcherCb callback) {
        }
    }
}
