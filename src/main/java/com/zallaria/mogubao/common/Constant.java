package com.zallaria.mogubao.common;

public class Constant {
    /** The backend's address; it must end with "/". */
    public static String baseUrl = "http://127.0.0.1:8089/";
    /** The address in use. */
    public static String c;
    /** The agreement. */
    public static String d;
    /** The audit switch. */
    public static String e;
    /** The service phone number. */
    public static String f;
}
