// Stand-in for the channel framework that loads the adapter (not served by any registry).
package prj.chameleon.channelapi;

/** The signed-in user. */
public class UserInfo {
    public String uid;
    public String name;
    public String sessionID;
}
