// Stand-in for the Moxie data-import SDK (not served by any registry): the import task's parameters.
package com.moxie.client.model;

public class MxParam {
    String userId;
    String apiKey;
    String themeColor;
    String taskType;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public void setThemeColor(String themeColor) {
        this.themeColor = themeColor;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public String getUserId() {
        return userId;
    }

    public String getApiKey() {
        return apiKey;
    }

    public String getTaskType() {
        return taskType;
    }
}
