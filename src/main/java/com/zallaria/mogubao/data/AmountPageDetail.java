/*
 * Wraps one errorInfo object whose type and msg strings are read through getters only.
 */
package com.zallaria.mogubao.data;

public class AmountPageDetail {
    private ErrorInfoBean errorInfo;

    public ErrorInfoBean getErrorInfo() {
        return errorInfo;
    }

    public static class ErrorInfoBean {
        /** "0" when the quota may be raised. */
        private String type;
        private String msg;

        public String getType() {
            return type;
        }

        public String getMsg() {
            return msg;
        }
    }
}
