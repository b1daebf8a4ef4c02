// Stand-in for Cobub UMS analytics' UmsConstants (com.wbtech.ums), which no registry serves.
package com.wbtech.ums;

public class UmsConstants {

    public static boolean DebugEnabled = false;
    public static String APP_NO = "";
    /** The analytics server; UmsAgent.init sets it. */
    public static String BASE_URL = "";
}
