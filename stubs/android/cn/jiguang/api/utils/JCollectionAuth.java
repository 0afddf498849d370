// Stand-in for the Jiguang SDK's JCollectionAuth: records nothing, as no data is collected here
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {

    public static void setAuth(Context context, boolean auth) {
    }
}
