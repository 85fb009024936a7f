package com.zallaria.mogubao.common;

public class Constant {
    /** The backend's address; it must end with "/". */
    public static String baseUrl = "http://127.0.0.1:8089/";
    /** The address in use. */
    public static String currentUrl;
    /** The agreement. */
    public static String agreement;
    /** The audit switch. */
    public static String auditStatus;
    /** The service phone number. */
    public static String servicePhone;
}
