// Stand-in for the channel framework that loads the adapter (not served by any registry).
package prj.chameleon.channelapi;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonMaker {
    /** The login response that the game receives, holding each value under its own name. */
    public static JSONObject makeLoginResponse(String uid, String name, String token, String channel,
                                               boolean isGuest, String others) {
        try {
            return new JSONObject().put("uid", uid).put("name", name).put("token", token)
                    .put("channel", channel).put("isGuest", isGuest).put("others", others);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
