// Stand-in for the channel SDK (a sign-in and billing service, not served by any registry).
package com.dalan.union.dl_base.interfaces;

import org.json.JSONObject;

/** The SDK's callback: an SDK code and its data. */
public interface IDispatcherCb {
    void onFinished(int retCode, JSONObject data);
}
