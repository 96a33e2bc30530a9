// Stand-in for the unserved push SDK (cn.jpush): a custom (in-app) message.
package cn.jpush.android.api;

public class CustomMessage {
    public String message;

    @Override
    public String toString() {
        return "CustomMessage{message='" + message + "'}";
    }
}
