// Stand-in for the Moxie data-import SDK (not served by any registry). It has no import screen: a task
// with a user id and an api key is reported imported with a new task id; one without is not started.
package com.moxie.client.manager;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.moxie.client.model.MxParam;

import java.util.UUID;

public class MoxieSDK {
    private static final MoxieSDK instance = new MoxieSDK();

    public static MoxieSDK getInstance() {
        return instance;
    }

    public void start(Activity activity, MxParam param, final MoxieCallBack callBack) {
        final MoxieCallBackData data = TextUtils.isEmpty(param.getUserId()) || TextUtils.isEmpty(param.getApiKey())
                ? new MoxieCallBackData(-1, null, false)
                : new MoxieCallBackData(1, param.getTaskType() + "-" + UUID.randomUUID(), true);
        new Handler(Looper.getMainLooper()).post(() -> callBack.callback(new MoxieContext(), data));
    }
}
