/*
 * Holds the app-wide string constants: interstitial and splash ad position IDs with an app ID, a
 * parallel set for OPPO, and the endpoint for fetching app information.
 */
package cn.ralsavex.videoleap;

public class Constants {


    public static final String INTERTERISTAL_POS_ID = "YOUR_INTERSTITIAL_POS_ID";

    public static final String SPLASH_POS_ID = "YOUR_SPLASH_POS_ID";

    public static final String APPID = "YOUR_APP_ID";//别忘了替换APPID


    public static final String INTERTERISTAL_POS_ID_OPPO = "YOUR_INTERSTITIAL_POS_ID_OPPO";

    public static final String SPLASH_POS_ID_OPPO = "YOUR_SPLASH_POS_ID_OPPO";

    public static final String APPID_OPPO = "YOUR_APP_ID_OPPO";


    public static final String URL_GET_APPSEE_INFO = "https://appinfo.example/api/getAppInfo";
}
