package prj.chameleon.dalan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.dalan.union.dl_base.channelapi.ChannelInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import prj.chameleon.channelapi.IDispatcherCb;

/** Drives the adapter as the channel framework does, through the SDK stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DalanAgentChannelApiTest {
    private Activity act;
    private DalanAgentChannelApi api;
    /**
     * The last framework code and data the adapter gave the game; -1 before any callback.
     */
    private int code;
    private JSONObject data;
    private final IDispatcherCb cb = (retCode, json) -> {
        code = retCode;
        data = json;
    };

    @Before
    public void setUp() {
        // ChannelInterface is all static and outlives each test, so every field is reset here;
        // otherwise a uid, order or event from an earlier test would change this one's result.
        ChannelInterface.gameId = "g1";
        ChannelInterface.channelId = "c1";
        ChannelInterface.gameName = "Game";
        ChannelInterface.gameVersion = "1.0";
        ChannelInterface.gameChannelId = "gc1";
        ChannelInterface.uid = null;
        ChannelInterface.sessionId = null;
        ChannelInterface.paid = false;
        ChannelInterface.exitAnswer = null;
        ChannelInterface.listener = null;
        ChannelInterface.loginRsp = null;
        ChannelInterface.order = null;
        ChannelInterface.userData = null;
        ChannelInterface.events = new ArrayList<>();
        code = -1;
        act = Robolectric.buildActivity(Activity.class).setup().get();
        api = new DalanAgentChannelApi();
        // The adapter is expected to put this id into the login response's "channel" field.
        api.setChannelId("dalan");
    }

    /**
     * Builds a complete role record; tests change "action" or drop a key to pick an upload case.
     */
    private static JSONObject record(int action) throws Exception {
        return new JSONObject().put("serverID", "s1").put("serverName", "Server One").put("roleID", "r1")
                .put("roleName", "Hero").put("roleLevel", 30).put("vipLevel", 2).put("balance", 100)
                .put("partyName", "Guild").put("role_create_time", 1000L).put("role_update_time", 2000L)
                .put("action", action);
    }

    @Test
    public void initGivesZeroWhenConfiguredAndFourOnFailure() {
        api.init(act, false, cb);
        assertEquals(0, code);
        // An empty gameId makes the stub answer 1, which the adapter must report as 4.
        ChannelInterface.gameId = "";
        api.init(act, false, cb);
        assertEquals(4, code);
    }

    @Test
    public void loginAnswersWithUserAndTokenAndPassesSdkLogoutToGame() {
        ChannelInterface.uid = "u42";
        ChannelInterface.sessionId = "sess9";
        boolean[] loggedOut = {false};
        api.login(act, cb, () -> loggedOut[0] = true);
        assertEquals(0, code);
        assertEquals("u42", data.optString("uid"));
        assertEquals("name", data.optString("name"));
        assertEquals("dalan", data.optString("channel"));
        // The token is Base64 of gameId#channelId#gameName#gameVersion#sessionId#gameChannelId,
        // here g1#c1#Game#1.0#sess9#gc1.
        assertEquals("g1#c1#Game#1.0#sess9#gc1", new String(Base64.getDecoder().decode(data.optString("token"))));

        // The stub kept the listener the adapter passed in; firing it must reach the game's logout
        // callback.
        ChannelInterface.listener.onAccountLogout();
        assertTrue(loggedOut[0]);
    }

    @Test
    public void closedLoginGivesFour() {
        // A null uid makes the stub answer 1, as if the user closed the login, which becomes 4
        // with no data.
        api.login(act, cb, () -> { });
        assertEquals(4, code);
        assertNull(data);
    }

    @Test
    public void loginReplyReachesSdkAndIsJudgedByCode() {
        // The reply is stored on the SDK, and the result is true only for JSON whose "code" is 0.
        assertTrue(api.onLoginRsp("{\"code\":0}"));
        assertEquals("{\"code\":0}", ChannelInterface.loginRsp);
        assertFalse(api.onLoginRsp("{\"code\":1}"));
        assertFalse(api.onLoginRsp("not json"));
    }

    @Test
    public void logoutGivesTwentyTwo() {
        api.logout(act, cb);
        assertEquals(22, code);
    }

    @Test
    public void uploadSendsWholeRecordAndOnlyKnownActions() throws Exception {
        // Action 2 is forwarded with every key, including "action".
        api.uploadUserData(act, record(2));
        Map<String, Object> expected = new HashMap<>();
        expected.put("serverID", "s1");
        expected.put("serverName", "Server One");
        expected.put("roleID", "r1");
        expected.put("roleName", "Hero");
        expected.put("roleLevel", 30);
        expected.put("vipLevel", 2);
        expected.put("balance", 100);
        expected.put("partyName", "Guild");
        expected.put("role_create_time", 1000L);
        expected.put("role_update_time", 2000L);
        expected.put("action", 2);
        assertEquals(expected, ChannelInterface.userData);

        // Action 4 is still sent, but without the "action" key.
        api.uploadUserData(act, record(4));
        expected.remove("action");
        assertEquals(expected, ChannelInterface.userData);

        ChannelInterface.userData = null;
        // Without "partyName" nothing is sent, so userData stays at the null set just above.
        JSONObject incomplete = record(1);
        incomplete.remove("partyName");
        api.uploadUserData(act, incomplete);
        assertNull(ChannelInterface.userData);
    }

    @Test
    public void buyUsesLastUploadedRoleAndReportsPayment() throws Exception {
        // Before any upload the order carries roleLevel "0" at index 3 and an empty serverName at
        // index 5; an unpaid stub answer of 1 becomes 11.
        api.buy(act, "o1", "r1", "Hero", "s1", "Gems", "p1", "info", 3, 600, "http://notify", cb);
        assertEquals("0", ChannelInterface.order.get(3));
        assertEquals("", ChannelInterface.order.get(5));
        assertEquals(11, code);

        // After this upload, level 30 and "Server One" from the record fill the order in place of
        // the defaults.
        api.uploadUserData(act, record(1));
        ChannelInterface.paid = true;
        api.buy(act, "o2", "r1", "Hero", "s1", "Gems", "p1", "info", 3, 600, "http://notify", cb);
        assertEquals(Arrays.asList("o2", "r1", "Hero", "30", "s1", "Server One", "Gems", "p1", "info", 3, 600,
                "http://notify", ""), ChannelInterface.order);
        assertEquals(0, code);
    }

    @Test
    public void exitReportsDialogChoice() {
        // A null exitAnswer means no dialog; the stub's 26 is passed through unchanged.
        api.exit(act, cb);
        assertEquals(26, code);

        // Choice 33 gives code 25, content 33 and the continue message; choice 32 below gives the
        // exit message.
        ChannelInterface.exitAnswer = 33;
        api.exit(act, cb);
        assertEquals(25, code);
        assertEquals(33, data.optInt("content"));
        assertEquals("继续游戏", data.optString("msg"));

        ChannelInterface.exitAnswer = 32;
        api.exit(act, cb);
        assertEquals(25, code);
        assertEquals(32, data.optInt("content"));
        assertEquals("退出游戏", data.optString("msg"));
    }

    @Test
    public void everyLifecycleHookReachesSdkInOrder() {
        api.onCreate(act);
        api.onStart(act);
        api.onRestart(act);
        // onResume and onWindowFocusChanged take a callback here, but the SDK calls take none;
        // only their order is checked.
        api.onResume(act, cb);
        api.onPause(act);
        api.onStop(act);
        api.onNewIntent(act, new Intent());
        api.onActivityResult(act, 1, Activity.RESULT_OK, null);
        api.onWindowFocusChanged(act, true, cb);
        api.onDestroy(act);
        assertEquals(Arrays.asList("onCreate", "onStart", "onRestart", "onResume", "onPause", "onStop",
                "onNewIntent", "onActivityResult", "onWindowFocusChanged", "onDestroy"), ChannelInterface.events);
    }
}
