// Stand-in for the channel framework that loads the adapter (not served by any registry).
package prj.chameleon.channelapi;

import org.json.JSONObject;

/** The game's callback: a framework result code and its data. */
public interface IDispatcherCb {
    void onFinished(int retCode, JSONObject data);
}
