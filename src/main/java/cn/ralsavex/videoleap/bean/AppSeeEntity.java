/*
 * Holds a remote app configuration: the outer object wraps one Item of version settings, and Item
 * keeps an extraData JSON string that getExtraData turns into an ExtraData on request, which in
 * turn nests a SplashAd of per-store strings. String getters map null to a default, and object
 * getters never return null, building a fresh default object instead. That default is not stored
 * back, so edits made to a returned default are lost. Setters store whatever they receive,
 * including null, without validation.
 */
package cn.ralsavex.videoleap.bean;

import android.text.TextUtils;

import com.google.gson.Gson;

public class AppSeeEntity {

    /**
     * Stays null until set; getApp_version_info covers that case by returning a fresh empty Item.
     */
    private Item app_version_info;

    /**
     * Never returns null: with no stored Item it builds a new one on each call, so setters called
     * on that result change nothing held here. Use setApp_version_info to keep an Item.
     */
    public Item getApp_version_info() {
        return app_version_info == null ? new Item() : app_version_info;
    }

    /**
     * Accepts null, after which the getter falls back to a fresh empty Item again.
     */
    public void setApp_version_info(Item app_version_info) {
        this.app_version_info = app_version_info;
    }

    /**
     * Per-store string values, one field for each store name; nothing here checks their contents.
     */
    public static class SplashAd {

        /**
         * All six start null, and each getter maps null to an empty string, so callers can test
         * with isEmpty rather than guarding against null.
         */
        private String oppo, vivo, huawei, xiaomi, yingyongbao, baidu;

        /**
         * Example: if oppo was never set this returns "", and setOppo(null) later brings back the
         * same result.
         */
        public String getOppo() {
            return oppo == null ? "" : oppo;
        }

        public void setOppo(String oppo) {
            this.oppo = oppo;
        }

        public String getVivo() {
            return vivo == null ? "" : vivo;
        }

        public void setVivo(String vivo) {
            this.vivo = vivo;
        }

        public String getHuawei() {
            return huawei == null ? "" : huawei;
        }

        public void setHuawei(String huawei) {
            this.huawei = huawei;
        }

        public String getXiaomi() {
            return xiaomi == null ? "" : xiaomi;
        }

        public void setXiaomi(String xiaomi) {
            this.xiaomi = xiaomi;
        }

        public String getYingyongbao() {
            return yingyongbao == null ? "" : yingyongbao;
        }

        public void setYingyongbao(String yingyongbao) {
            this.yingyongbao = yingyongbao;
        }

        public String getBaidu() {
            return baidu == null ? "" : baidu;
        }

        public void setBaidu(String baidu) {
            this.baidu = baidu;
        }
    }

    /**
     * Flags and splash values parsed by Gson from Item's extraData text; booleans stay false when
     * their key is absent from the JSON or when the object comes from new ExtraData().
     */
    public static class ExtraData {

        /**
         * Gson fills fields by their field names, not through the accessors, so renaming a field
         * changes which JSON key is read.
         */
        private boolean isOpenForceClick;
        private boolean isOpenDialog;
        private boolean isOpenAdBomb;
        private String splash_ad_package;
        /**
         * The field name differs from its accessors getSplash_ad and setSplash_ad. Gson matches
         * JSON keys to field names, so the parsed key is splash_ad_urls.
         */
        private SplashAd splash_ad_urls;

        public boolean isOpenForceClick() {
            return isOpenForceClick;
        }

        public void setOpenForceClick(boolean openForceClick) {
            isOpenForceClick = openForceClick;
        }

        public boolean isOpenDialog() {
            return isOpenDialog;
        }

        public void setOpenDialog(boolean openDialog) {
            isOpenDialog = openDialog;
        }

        public boolean isOpenAdBomb() {
            return isOpenAdBomb;
        }

        public void setOpenAdBomb(boolean openAdBomb) {
            isOpenAdBomb = openAdBomb;
        }

        public String getSplash_ad_package() {
            return splash_ad_package == null ? "" : splash_ad_package;
        }

        public void setSplash_ad_package(String splash_ad_package) {
            this.splash_ad_package = splash_ad_package;
        }

        /**
         * Falls back to a new SplashAd when no splash_ad_urls object was parsed, so a chained call
         * such as getSplash_ad().getVivo() yields "" instead of throwing.
         */
        public SplashAd getSplash_ad() {
            return splash_ad_urls == null ? new SplashAd() : splash_ad_urls;
        }

        /**
         * Accepts null; the getter then supplies a fresh default again.
         */
        public void setSplash_ad(SplashAd splash_ad_urls) {
            this.splash_ad_urls = splash_ad_urls;
        }
    }

    /**
     * Version-level settings. String fields are made null-safe by their getters, ints and booleans
     * default to 0 and false, and extraData stays raw text until getExtraData parses it.
     */
    public static class Item {
        private String id;
        private String tbAppInfoId;
        private String versionId;
        private boolean isOpenWeChatLogin;
        private boolean isOpenGuestLogin;
        private String guestAccessDeniedMessage;
        private boolean isOpenInterstitialAd;
        /**
         * The int frequencies and delays carry no range check, and each reads 0 when unset.
         */
        private int interstitialAdFrequency;
        private boolean isOpenAppleReview;
        private int delayShowAppleReviewTime;
        private int showAppleReviewFrequency;
        private String pasteBoard;
        private boolean isOpenAutoJump;
        private String autoJumpTargetUrl;
        private boolean isOpenSplashAd;
        private String splashAdMediaUrl;
        private String splashAdTargetUrl;
        private boolean isOpenAutoAlert;
        /**
         * Unlike the review delay and frequency ints, the alert delay and frequency are strings.
         * Callers must parse them, and an unset value reads as "".
         */
        private String delayShowAutoAlertTime;
        private String showAutoAlertFrequency;
        private String autoAlertTitle;
        private String autoAlertMessage;
        private String autoAlertActionOneTitle;
        private String autoAlertActionTwoTitle;
        private String autoAlertTargetUrl;
        private boolean isOpenCustomReview;
        private int delayShowCustomReviewTime;
        private int showCustomReviewFrequency;
        private String customReviewTargetUrl;
        private boolean isOpenGoogleInterstitialAd;
        private String googleInterstitialAdUnitId;
        private boolean isOpenGoogleBannerAd;
        private String googleBannerAdUnitId;
        private boolean isOpenGoogleNativeAd;
        private String googleNativeAdUnitId;
        private boolean isOpenGoogleVideoAd;
        private String googleVideoAdUnitId;
        private String googleAdAppId;
        private String appSeeAppId;
        private boolean isOpenAppSee;
        /**
         * Raw JSON text; getExtraData parses it on every call and does not cache the result.
         */
        private String extraData;
        private boolean isOpenIronSrc;
        private String ironSrcAppId;


        public boolean isOpenIronSrc() {
            return isOpenIronSrc;
        }

        public void setOpenIronSrc(boolean openIronSrc) {
            isOpenIronSrc = openIronSrc;
        }

        /**
         * The only string getter whose null fallback is a fixed non-empty literal rather than "",
         * so an unset value passes an isEmpty test and must be compared with that literal instead.
         */
        public String getIronSrcAppId() {
            return ironSrcAppId == null ? "YOUR_IRONSOURCE_APP_KEY" : ironSrcAppId;
        }

        public void setIronSrcAppId(String ironSrcAppId) {
            this.ironSrcAppId = ironSrcAppId;
        }

        /**
         * Same rule as the other String getters: null becomes "", while a stored "" or whitespace
         * comes back unchanged.
         */
        public String getId() {
            return id == null ? "" : id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTbAppInfoId() {
            return tbAppInfoId == null ? "" : tbAppInfoId;
        }

        public void setTbAppInfoId(String tbAppInfoId) {
            this.tbAppInfoId = tbAppInfoId;
        }

        public String getVersionId() {
            return versionId == null ? "" : versionId;
        }

        public void setVersionId(String versionId) {
            this.versionId = versionId;
        }

        public boolean isOpenWeChatLogin() {
            return isOpenWeChatLogin;
        }

        public void setOpenWeChatLogin(boolean isOpenWeChatLogin) {
            this.isOpenWeChatLogin = isOpenWeChatLogin;
        }

        public boolean isOpenGuestLogin() {
            return isOpenGuestLogin;
        }

        public void setOpenGuestLogin(boolean isOpenGuestLogin) {
            this.isOpenGuestLogin = isOpenGuestLogin;
        }

        public String getGuestAccessDeniedMessage() {
            return guestAccessDeniedMessage == null ? "" : guestAccessDeniedMessage;
        }

        public void setGuestAccessDeniedMessage(String guestAccessDeniedMessage) {
            this.guestAccessDeniedMessage = guestAccessDeniedMessage;
        }

        public boolean isOpenInterstitialAd() {
            return isOpenInterstitialAd;
        }

        public void setOpenInterstitialAd(boolean isOpenInterstitialAd) {
            this.isOpenInterstitialAd = isOpenInterstitialAd;
        }

        /**
         * Returns the stored count as is, 0 when the value never arrived; no negative or zero
         * value is rejected.
         */
        public int getInterstitialAdFrequency() {
            return interstitialAdFrequency;
        }

        public void setInterstitialAdFrequency(int interstitialAdFrequency) {
            this.interstitialAdFrequency = interstitialAdFrequency;
        }

        public boolean isOpenAppleReview() {
            return isOpenAppleReview;
        }

        public void setOpenAppleReview(boolean isOpenAppleReview) {
            this.isOpenAppleReview = isOpenAppleReview;
        }

        /**
         * Returned unscaled; this class does not fix the time unit.
         */
        public int getDelayShowAppleReviewTime() {
            return delayShowAppleReviewTime;
        }

        public void setDelayShowAppleReviewTime(int delayShowAppleReviewTime) {
            this.delayShowAppleReviewTime = delayShowAppleReviewTime;
        }

        public int getShowAppleReviewFrequency() {
            return showAppleReviewFrequency;
        }

        public void setShowAppleReviewFrequency(int showAppleReviewFrequency) {
            this.showAppleReviewFrequency = showAppleReviewFrequency;
        }

        public String getPasteBoard() {
            return pasteBoard == null ? "" : pasteBoard;
        }

        public void setPasteBoard(String pasteBoard) {
            this.pasteBoard = pasteBoard;
        }

        public boolean isOpenAutoJump() {
            return isOpenAutoJump;
        }

        public void setOpenAutoJump(boolean isOpenAutoJump) {
            this.isOpenAutoJump = isOpenAutoJump;
        }

        public String getAutoJumpTargetUrl() {
            return autoJumpTargetUrl == null ? "" : autoJumpTargetUrl;
        }

        public void setAutoJumpTargetUrl(String autoJumpTargetUrl) {
            this.autoJumpTargetUrl = autoJumpTargetUrl;
        }

        public boolean isOpenSplashAd() {
            return isOpenSplashAd;
        }

        public void setOpenSplashAd(boolean isOpenSplashAd) {
            this.isOpenSplashAd = isOpenSplashAd;
        }

        public String getSplashAdMediaUrl() {
            return splashAdMediaUrl == null ? "" : splashAdMediaUrl;
        }

        public void setSplashAdMediaUrl(String splashAdMediaUrl) {
            this.splashAdMediaUrl = splashAdMediaUrl;
        }

        public String getSplashAdTargetUrl() {
            return splashAdTargetUrl == null ? "" : splashAdTargetUrl;
        }

        public void setSplashAdTargetUrl(String splashAdTargetUrl) {
            this.splashAdTargetUrl = splashAdTargetUrl;
        }

        public boolean isOpenAutoAlert() {
            return isOpenAutoAlert;
        }

        public void setOpenAutoAlert(boolean openAutoAlert) {
            isOpenAutoAlert = openAutoAlert;
        }

        /**
         * Example: a stored "5" comes back as "5" and the caller must convert it, while an unset
         * value comes back as "", which Integer.parseInt rejects with NumberFormatException.
         */
        public String getDelayShowAutoAlertTime() {
            return delayShowAutoAlertTime == null ? "" : delayShowAutoAlertTime;
        }

        public void setDelayShowAutoAlertTime(String delayShowAutoAlertTime) {
            this.delayShowAutoAlertTime = delayShowAutoAlertTime;
        }

        public String getShowAutoAlertFrequency() {
            return showAutoAlertFrequency == null ? "" : showAutoAlertFrequency;
        }

        public void setShowAutoAlertFrequency(String showAutoAlertFrequency) {
            this.showAutoAlertFrequency = showAutoAlertFrequency;
        }

        public String getAutoAlertTitle() {
            return autoAlertTitle == null ? "" : autoAlertTitle;
        }

        public void setAutoAlertTitle(String autoAlertTitle) {
            this.autoAlertTitle = autoAlertTitle;
        }

        public String getAutoAlertMessage() {
            return autoAlertMessage == null ? "" : autoAlertMessage;
        }

        public void setAutoAlertMessage(String autoAlertMessage) {
            this.autoAlertMessage = autoAlertMessage;
        }

        public String getAutoAlertActionOneTitle() {
            return autoAlertActionOneTitle == null ? "" : autoAlertActionOneTitle;
        }

        public void setAutoAlertActionOneTitle(String autoAlertActionOneTitle) {
            this.autoAlertActionOneTitle = autoAlertActionOneTitle;
        }

        public String getAutoAlertActionTwoTitle() {
            return autoAlertActionTwoTitle == null ? "" : autoAlertActionTwoTitle;
        }

        public void setAutoAlertActionTwoTitle(String autoAlertActionTwoTitle) {
            this.autoAlertActionTwoTitle = autoAlertActionTwoTitle;
        }

        public String getAutoAlertTargetUrl() {
            return autoAlertTargetUrl == null ? "" : autoAlertTargetUrl;
        }

        public void setAutoAlertTargetUrl(String autoAlertTargetUrl) {
            this.autoAlertTargetUrl = autoAlertTargetUrl;
        }

        public boolean isOpenCustomReview() {
            return isOpenCustomReview;
        }

        public void setOpenCustomReview(boolean isOpenCustomReview) {
            this.isOpenCustomReview = isOpenCustomReview;
        }

        public int getDelayShowCustomReviewTime() {
            return delayShowCustomReviewTime;
        }

        public void setDelayShowCustomReviewTime(int delayShowCustomReviewTime) {
            this.delayShowCustomReviewTime = delayShowCustomReviewTime;
        }

        public int getShowCustomReviewFrequency() {
            return showCustomReviewFrequency;
        }

        public void setShowCustomReviewFrequency(int showCustomReviewFrequency) {
            this.showCustomReviewFrequency = showCustomReviewFrequency;
        }

        public String getCustomReviewTargetUrl() {
            return customReviewTargetUrl == null ? "" : customReviewTargetUrl;
        }

        public void setCustomReviewTargetUrl(String customReviewTargetUrl) {
            this.customReviewTargetUrl = customReviewTargetUrl;
        }

        public boolean isOpenGoogleInterstitialAd() {
            return isOpenGoogleInterstitialAd;
        }

        public void setOpenGoogleInterstitialAd(boolean isOpenGoogleInterstitialAd) {
            this.isOpenGoogleInterstitialAd = isOpenGoogleInterstitialAd;
        }

        public String getGoogleInterstitialAdUnitId() {
            return googleInterstitialAdUnitId == null ? "" : googleInterstitialAdUnitId;
        }

        public void setGoogleInterstitialAdUnitId(String googleInterstitialAdUnitId) {
            this.googleInterstitialAdUnitId = googleInterstitialAdUnitId;
        }

        public boolean isOpenGoogleBannerAd() {
            return isOpenGoogleBannerAd;
        }

        public void setOpenGoogleBannerAd(boolean isOpenGoogleBannerAd) {
            this.isOpenGoogleBannerAd = isOpenGoogleBannerAd;
        }

        public String getGoogleBannerAdUnitId() {
            return googleBannerAdUnitId == null ? "" : googleBannerAdUnitId;
        }

        public void setGoogleBannerAdUnitId(String googleBannerAdUnitId) {
            this.googleBannerAdUnitId = googleBannerAdUnitId;
        }

        public boolean isOpenGoogleNativeAd() {
            return isOpenGoogleNativeAd;
        }

        public void setOpenGoogleNativeAd(boolean isOpenGoogleNativeAd) {
            this.isOpenGoogleNativeAd = isOpenGoogleNativeAd;
        }

        public String getGoogleNativeAdUnitId() {
            return googleNativeAdUnitId == null ? "" : googleNativeAdUnitId;
        }

        public void setGoogleNativeAdUnitId(String googleNativeAdUnitId) {
            this.googleNativeAdUnitId = googleNativeAdUnitId;
        }

        public boolean isOpenGoogleVideoAd() {
            return isOpenGoogleVideoAd;
        }

        public void setOpenGoogleVideoAd(boolean isOpenGoogleVideoAd) {
            this.isOpenGoogleVideoAd = isOpenGoogleVideoAd;
        }

        public String getGoogleVideoAdUnitId() {
            return googleVideoAdUnitId == null ? "" : googleVideoAdUnitId;
        }

        public void setGoogleVideoAdUnitId(String googleVideoAdUnitId) {
            this.googleVideoAdUnitId = googleVideoAdUnitId;
        }

        public String getGoogleAdAppId() {
            return googleAdAppId == null ? "" : googleAdAppId;
        }

        public void setGoogleAdAppId(String googleAdAppId) {
            this.googleAdAppId = googleAdAppId;
        }

        /**
         * TextUtils.isEmpty treats null and "" alike and returns defaults. Otherwise Gson parses
         * the text afresh on each call, so two calls give distinct objects and edits to one are
         * not saved back. Malformed JSON makes Gson throw JsonSyntaxException, and the text null
         * parses to a null result that is returned as is.
         */
        public ExtraData getExtraData() {
            return TextUtils.isEmpty(extraData) ? new ExtraData() : new Gson().fromJson(extraData, ExtraData.class);
        }

        /**
         * Stores the text without parsing it, so malformed JSON only fails later, inside
         * getExtraData.
         */
        public void setExtraData(String extraData) {
            this.extraData = extraData;
        }

        public String getAppSeeAppId() {
            return appSeeAppId == null ? "" : appSeeAppId;
        }

        public void setAppSeeAppId(String appSeeAppId) {
            this.appSeeAppId = appSeeAppId;
        }

        public boolean isOpenAppSee() {
            return isOpenAppSee;
        }

        public void setOpenAppSee(boolean openAppSee) {
            isOpenAppSee = openAppSee;
        }

        /**
         * Prints the raw fields rather than the getters, so unset strings appear as null here even
         * though their getters return "" or the fixed literal; extraData is shown as unparsed
         * text.
         */
        @Override
        public String toString() {
            return "Item{" +
                "id='" + id + '\'' +
                ", tbAppInfoId='" + tbAppInfoId + '\'' +
                ", versionId='" + versionId + '\'' +
                ", isOpenWeChatLogin=" + isOpenWeChatLogin +
                ", isOpenGuestLogin=" + isOpenGuestLogin +
                ", guestAccessDeniedMessage='" + guestAccessDeniedMessage + '\'' +
                ", isOpenInterstitialAd=" + isOpenInterstitialAd +
                ", interstitialAdFrequency=" + interstitialAdFrequency +
                ", isOpenAppleReview=" + isOpenAppleReview +
                ", delayShowAppleReviewTime=" + delayShowAppleReviewTime +
                ", showAppleReviewFrequency=" + showAppleReviewFrequency +
                ", pasteBoard='" + pasteBoard + '\'' +
                ", isOpenAutoJump=" + isOpenAutoJump +
                ", autoJumpTargetUrl='" + autoJumpTargetUrl + '\'' +
                ", isOpenSplashAd=" + isOpenSplashAd +
                ", splashAdMediaUrl='" + splashAdMediaUrl + '\'' +
                ", splashAdTargetUrl='" + splashAdTargetUrl + '\'' +
                ", isOpenAutoAlert=" + isOpenAutoAlert +
                ", delayShowAutoAlertTime='" + delayShowAutoAlertTime + '\'' +
                ", showAutoAlertFrequency='" + showAutoAlertFrequency + '\'' +
                ", autoAlertTitle='" + autoAlertTitle + '\'' +
                ", autoAlertMessage='" + autoAlertMessage + '\'' +
                ", autoAlertActionOneTitle='" + autoAlertActionOneTitle + '\'' +
                ", autoAlertActionTwoTitle='" + autoAlertActionTwoTitle + '\'' +
                ", autoAlertTargetUrl='" + autoAlertTargetUrl + '\'' +
                ", isOpenCustomReview=" + isOpenCustomReview +
                ", delayShowCustomReviewTime=" + delayShowCustomReviewTime +
                ", showCustomReviewFrequency=" + showCustomReviewFrequency +
                ", customReviewTargetUrl='" + customReviewTargetUrl + '\'' +
                ", isOpenGoogleInterstitialAd=" + isOpenGoogleInterstitialAd +
                ", googleInterstitialAdUnitId='" + googleInterstitialAdUnitId + '\'' +
                ", isOpenGoogleBannerAd=" + isOpenGoogleBannerAd +
                ", googleBannerAdUnitId='" + googleBannerAdUnitId + '\'' +
                ", isOpenGoogleNativeAd=" + isOpenGoogleNativeAd +
                ", googleNativeAdUnitId='" + googleNativeAdUnitId + '\'' +
                ", isOpenGoogleVideoAd=" + isOpenGoogleVideoAd +
                ", googleVideoAdUnitId='" + googleVideoAdUnitId + '\'' +
                ", googleAdAppId='" + googleAdAppId + '\'' +
                ", appSeeAppId='" + appSeeAppId + '\'' +
                ", isOpenAppSee=" + isOpenAppSee +
                ", extraData='" + extraData + '\'' +
                '}';
        }
    }
}
