/*
 * One entry of VerifyDetail's dataVerify list: a task type and its status, as strings.
 */
package com.zallaria.mogubao.data;

public class DataVerifyBean {
    private String taskType;
    private String status;

    public String getTaskType() {
        return taskType;
    }

    public String getStatus() {
        return status;
    }
}
