// Stand-in for Huawei HMS's HmsInstanceId: hands out a push token made locally from the app and its app id
package com.huawei.hms.aaid;

import android.content.Context;

import com.huawei.hms.common.ApiException;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class HmsInstanceId {

    private final Context context;

    private HmsInstanceId(Context context) {
        this.context = context;
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId(context);
    }

    public String getToken(String appId, String scope) throws ApiException {
        return UUID.nameUUIDFromBytes((context.getPackageName() + appId + scope).getBytes(StandardCharsets.UTF_8)).toString();
    }
}
