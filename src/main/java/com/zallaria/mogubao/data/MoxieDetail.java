/*
 * Two strings, mx_userId and mx_apikey, read through getters; nothing here sets them.
 */
package com.zallaria.mogubao.data;

public class MoxieDetail {
    private String mx_userId;
    private String mx_apikey;

    public String getMx_userId() {
        return mx_userId;
    }

    public String getMx_apikey() {
        return mx_apikey;
    }
}
