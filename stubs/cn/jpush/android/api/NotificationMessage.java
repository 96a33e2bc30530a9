// Stand-in for the unserved push SDK (cn.jpush): a notification the push service delivered.
package cn.jpush.android.api;

public class NotificationMessage {
}
