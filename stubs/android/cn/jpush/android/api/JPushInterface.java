// Stand-in for the JPush SDK's JPushInterface: no push service here, so the calls do nothing
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void init(Context context) {
    }

    public static void setAlias(Context context, int sequence, String alias) {
    }
}
