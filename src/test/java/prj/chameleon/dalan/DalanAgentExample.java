package prj.chameleon.dalan;

import android.app.Activity;

import com.dalan.union.dl_base.channelapi.ChannelInterface;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import prj.chameleon.channelapi.IDispatcherCb;

/**
 * The start: plays the game and its channel framework around the adapter, in a game's order, and
 * prints every result. It asserts nothing. Run: mvn -q test -Dtest=DalanAgentExample
 */
@RunWith(RobolectricTestRunner.class)
public class DalanAgentExample {
    /**
     * Makes a callback that prints the call name, framework code and data.
     */
    private static IDispatcherCb printing(final String call) {
        return (retCode, data) -> System.out.println(call + " -> " + retCode + " " + data);
    }

    @Test
    public void play() throws Exception {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        ChannelInterface.gameId = "1001";
        ChannelInterface.channelId = "88";
        ChannelInterface.gameName = "demo";
        ChannelInterface.gameVersion = "1.0.0";
        ChannelInterface.gameChannelId = "7";
        // A non-null uid makes the login succeed; with null it would report a closed login.
        ChannelInterface.uid = "player1";
        ChannelInterface.sessionId = "abc123";
        // Choice 32 makes the exit dialog answer "exit", so exit reports 25 with content 32.
        ChannelInterface.exitAnswer = 32;

        DalanAgentChannelApi api = new DalanAgentChannelApi();
        api.setChannelId("dalan");
        api.onCreate(act);
        api.init(act, false, printing("init"));
        api.login(act, printing("login"), () -> System.out.println("game: account logged out"));
        // Returns true because the reply's "code" is 0; the text is also stored on the SDK.
        System.out.println("onLoginRsp -> " + api.onLoginRsp("{\"code\":0,\"msg\":\"ok\"}"));
        api.uploadUserData(act, new JSONObject().put("serverID", "s1").put("serverName", "Server One")
                .put("roleID", "r1").put("roleName", "Hero").put("roleLevel", 30).put("vipLevel", 2)
                .put("balance", 100).put("partyName", "Guild").put("role_create_time", 1700000000L)
                .put("role_update_time", 1700003600L).put("action", 1));
        // paid is not set here, so the stub answers 1 and the adapter reports a failed purchase.
        api.buy(act, "order-1", "r1", "Hero", "s1", "60 gems", "gems60", "pay info", 1, 600,
                "http://notify.invalid/pay", printing("buy"));
        api.exit(act, printing("exit"));
        api.logout(act, printing("logout"));
        api.onDestroy(act);
        // Shows the role map, the order list and the lifecycle events the SDK recorded during the
        // run.
        System.out.println("SDK got userData " + ChannelInterface.userData);
        System.out.println("SDK got order " + ChannelInterface.order);
        System.out.println("SDK got events " + ChannelInterface.events);
    }
}
