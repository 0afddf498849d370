/*
 * Receives refreshed push tokens from the HMS push service and passes each non-empty one to
 * refreshedTokenToServer; a null or empty token is only logged.
 */
package com.obtato.timecalculator.otherpush;

import static android.content.ContentValues.TAG;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.hms.push.HmsMessageService;

//华为推送服务实现

public class TimeHmsMessageService extends HmsMessageService {
    @Override
    public void onNewToken(String token, Bundle bundle) {
        Log.i(TAG, "have received refresh token.");
        if (!(TextUtils.isEmpty(token))){
            refreshedTokenToServer(token);
        }
    }

    private void refreshedTokenToServer(String token){
        Log.i(TAG, "sending token to server.");
    }
}
