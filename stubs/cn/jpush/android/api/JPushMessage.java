// Stand-in for the JPush client's JPushMessage (cn.jpush.android.api), which no registry serves: a tag/alias result.
package cn.jpush.android.api;

public class JPushMessage {
}
