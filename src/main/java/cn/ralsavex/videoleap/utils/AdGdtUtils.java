package cn.ralsavex.videoleap.utils;

import cn.ralsavex.videoleap.bean.AppSeeEntity;

public class AdGdtUtils {
    private AdGdtUtils() {
    }

    private static boolean isOpenSpashAd;

    private static boolean isOpenInterteristalAd;

    public static boolean isOpenSpashAd() {
        return isOpenSpashAd;
    }

    public static void setIsOpenSpashAd(boolean isOpenSpashAd) {
        AdGdtUtils.isOpenSpashAd = isOpenSpashAd;
    }

    public static boolean isOpenInterteristalAd() {
        return isOpenInterteristalAd;
    }

    public static void setIsOpenInterteristalAd(boolean isOpenInterteristalAd) {
        AdGdtUtils.isOpenInterteristalAd = isOpenInterteristalAd;
    }
    private static AppSeeEntity.Item appInfo;
    public static void setAppInfo(AppSeeEntity.Item item){
        AdGdtUtils.appInfo=item;
    }
    public static AppSeeEntity.Item getAppInfo(){
        if(appInfo==null){
            return new AppSeeEntity.Item();
        }
        return appInfo;
    }
    public static boolean isOpenForceClick() {
        return getAppInfo().getExtraData().isOpenForceClick();
    }

    public static boolean isOpenDialog() {
        return getAppInfo().getExtraData().isOpenDialog();
    }

    public static boolean isOpenAdBomb() {
        return getAppInfo().getExtraData().isOpenAdBomb();
    }
}
