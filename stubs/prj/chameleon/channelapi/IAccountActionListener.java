// Stand-in for the channel framework that loads the adapter (not served by any registry).
package prj.chameleon.channelapi;

/** The game's account listener. */
public interface IAccountActionListener {
    void onAccountLogout();
}
