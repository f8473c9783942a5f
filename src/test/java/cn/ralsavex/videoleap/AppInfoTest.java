/*
 * Robolectric tests of the launch path against a local StubServer that serves a fixed app-info
 * item. They check that the fetched switches reach AdGdtUtils and the main screen, that a failed
 * fetch still opens MainActivity with defaults, how the review prompt returns and is remembered,
 * what happens around the IronSource tile, and how extraData decodes.
 */
package cn.ralsavex.videoleap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import cn.ralsavex.videoleap.bean.AppSeeEntity;
import cn.ralsavex.videoleap.dialog.CommentDialog;
import cn.ralsavex.videoleap.features.select.VideoSelectActivity;
import cn.ralsavex.videoleap.fragment.EditFragment;
import cn.ralsavex.videoleap.utils.AdGdtUtils;

import com.ironsource.mediationsdk.IronSource;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AppInfoTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private StubServer server;

    /**
     * Wraps item as the value of app_version_info, the field WeComeActivity reads, and serves it
     * from the temporary folder.
     */
    private void serve(String item) throws Exception {
        server = AppTestSupport.startServer(folder.getRoot(), "{\"app_version_info\":" + item + "}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void launchHandsTheFetchedAppInfoOnAndAFailedFetchStillOpensMain() throws Exception {
        // extraData is itself JSON carried as a string, hence the escaped quotes.
        serve("{\"isOpenSplashAd\":true,\"isOpenInterstitialAd\":true,\"isOpenIronSrc\":true,\"ironSrcAppId\":\"key1\","
                + "\"extraData\":\"{\\\"isOpenAdBomb\\\":true}\"}");
        // A recreated main screen keeps a single ad-bomb callback.
        AppTestSupport.launch().recreate();
        assertTrue(AdGdtUtils.getAppInfo().isOpenIronSrc());
        assertEquals("key1", AdGdtUtils.getAppInfo().getIronSrcAppId());
        assertTrue(AdGdtUtils.isOpenSpashAd());
        assertTrue(AdGdtUtils.isOpenInterteristalAd());
        // The ad bomb asks IronSource on each later screen; its stand-in has no ad.
        Robolectric.buildActivity(VideoSelectActivity.class).setup();
        // At least one failed interstitial load must be logged under this tag.
        assertTrue(ShadowLog.getLogsForTag("TGSDKSampleApp").stream()
                .anyMatch(log -> log.msg.startsWith("onInterstitialAdLoadFailed")));
        // Counted after the recreate above, so a second registered callback would show as 2.
        assertEquals(1, ShadowLog.getLogsForTag("TGSDKSampleApp").stream()
                .filter(log -> log.msg.startsWith("onActivityCreated")).count());

        server.stop();
        // With the server stopped and the item cleared, the next launch takes the error path.
        AdGdtUtils.setAppInfo(null);
        MainActivity main = AppTestSupport.launch().get();
        // getAppInfo must still return an item after the failed fetch, with IronSource off.
        assertFalse(AdGdtUtils.getAppInfo().isOpenIronSrc());
        assertTrue(main.getSupportFragmentManager().getFragments().get(0) instanceof EditFragment);
    }

    /**
     * Fails the test unless the latest dialog shown is the review dialog.
     */
    private static CommentDialog commentDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CommentDialog);
        return (CommentDialog) dialog;
    }

    /**
     * Instrumenting the app's classes lets MainActivity's clock follow the looper's.
     */
    @Test
    @Config(instrumentedPackages = "cn.ralsavex.videoleap")
    public void reviewPromptComesBackUnderFiveSecondsAndIsStoredAfter() throws Exception {
        serve("{\"isOpenCustomReview\":true}");
        ActivityController<MainActivity> main = AppTestSupport.launch();
        assertTrue(commentDialog().isShowing());

        AppTestSupport.click(commentDialog().findViewById(R.id.comment_button));
        Intent market = AppTestSupport.nextStarted();
        // The button leads to the store page for this package.
        assertEquals("market://details?id=cn.ralsavex.videoleap", market.getDataString());
        assertFalse(commentDialog().isShowing());
        main.pause().stop();
        // Away for 3 s, under five seconds, so the prompt returns with its tip shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        main.restart().resume();
        assertTrue(commentDialog().isShowing());
        assertEquals(View.VISIBLE, commentDialog().findViewById(R.id.comment_tip).getVisibility());

        AppTestSupport.click(commentDialog().findViewById(R.id.comment_button));
        main.pause().stop();
        // Away for 6 s after the second tap, so the prompt does not come back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        main.restart().resume();
        assertFalse(commentDialog().isShowing());

        ShadowDialog.reset();
        // A fresh launch shows no dialog at all, so the result outlived the activity.
        AppTestSupport.launch();
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void ironSourceTileTapEndsOnTheTilesScreenAndALateAnswerIsDropped() throws Exception {
        serve("{\"isOpenIronSrc\":true}");
        ActivityController<MainActivity> controller = AppTestSupport.launch();
        MainActivity main = controller.get();
        AppTestSupport.click(main.findViewById(R.id.Video_clip));
        assertEquals(VideoSelectActivity.class.getName(), AppTestSupport.nextStarted().getComponent().getClassName());
        // The tile opens the picker directly and leaves no dialog showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // IronSource's answer to a tap may come after the main screen is gone.
        controller.pause().stop().destroy();
        // An interstitial answer that arrives after destroy must start nothing.
        IronSource.loadInterstitial();
        assertNull(AppTestSupport.nextStarted());
    }

    @Test
    public void extraDataDecodesItsKeysAndDefaultsWhenEmptyOrAbsent() throws Exception {
        serve("{}");
        AppSeeEntity.Item item = new AppSeeEntity.Item();
        item.setExtraData("{\"isOpenForceClick\":true,\"isOpenDialog\":true,\"isOpenAdBomb\":true,"
                + "\"splash_ad_package\":\"pkg\",\"splash_ad_urls\":{\"xiaomi\":\"x\"}}");
        AppSeeEntity.ExtraData extra = item.getExtraData();
        assertTrue(extra.isOpenForceClick() && extra.isOpenDialog() && extra.isOpenAdBomb());
        assertEquals("pkg", extra.getSplash_ad_package());
        assertEquals("x", extra.getSplash_ad().getXiaomi());
        // Keys missing from splash_ad_urls read as "".
        assertEquals("", extra.getSplash_ad().getOppo());

        // An empty extraData and an item that was never given one both decode to defaults.
        item.setExtraData("");
        assertFalse(item.getExtraData().isOpenAdBomb());
        assertEquals("", item.getExtraData().getSplash_ad().getYingyongbao());
        assertFalse(new AppSeeEntity.Item().getExtraData().isOpenForceClick());
        // Setting extraData on a detached item leaves AdGdtUtils' dialog flag false.
        assertFalse(AdGdtUtils.isOpenDialog());
    }
}
