// Stand-in for the Moxie data-import SDK (not served by any registry): what a task reports.
package com.moxie.client.manager;

import org.json.JSONException;
import org.json.JSONObject;

public class MoxieCallBackData {
    private final int code;
    private final String taskId;
    private final boolean loginDone;

    MoxieCallBackData(int code, String taskId, boolean loginDone) {
        this.code = code;
        this.taskId = taskId;
        this.loginDone = loginDone;
    }

    /** 1: imported; 2: logging in; 0 and below: failed or not started. */
    public int getCode() {
        return code;
    }

    public String getTaskId() {
        return taskId;
    }

    public boolean isLoginDone() {
        return loginDone;
    }

    public JSONObject toJSON() {
        try {
            return new JSONObject().put("code", code).put("taskId", taskId).put("loginDone", loginDone);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String toString() {
        return toJSON().toString();
    }
}
