// Stand-in for the unserved push SDK (cn.jpush): the result of a command the push service ran.
package cn.jpush.android.api;

public class CmdMessage {
    public int cmd;
}
