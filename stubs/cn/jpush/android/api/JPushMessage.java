// Stand-in for JPush's JPushMessage (push service): only a parameter type of JPushMessageReceiver here.
package cn.jpush.android.api;

public class JPushMessage {
}
