// Stand-in for the channel SDK (a sign-in and billing service, not served by any registry).
package com.dalan.union.dl_base.adapter;

/** Account events that the SDK begins; each does nothing unless overridden. */
public class ActionListenerAdapter {
    public void onAccountLogout() {
    }
}
