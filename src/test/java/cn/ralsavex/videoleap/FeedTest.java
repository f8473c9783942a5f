/*
 * Drives the video list and the paged video feed against a StubServer serving a temporary folder
 * of empty mp4 files. setUp dates the files so their order is known. Each test opens VideoListAct,
 * waits for its first page, taps an item and builds VideoStartAct from the intent that the tap
 * started. settleOn and pages then read which file each feed page plays and how many pages the
 * feed holds.
 */
package cn.ralsavex.videoleap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.VideoView;

import cn.ralsavex.videoleap.act.VideoListAct;
import cn.ralsavex.videoleap.act.VideoStartAct;
import cn.ralsavex.videoleap.bean.AppSeeEntity;
import cn.ralsavex.videoleap.utils.AdGdtUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FeedTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private StubServer server;
    private String base;

    /**
     * Twelve videos, v00 the newest: the first page holds v00 to v09.
     */
    @Before
    public void setUp() throws Exception {
        long now = System.currentTimeMillis();
        for (int i = 0; i < 12; i++) {
            File video = folder.newFile(String.format("v%02d.mp4", i));
            // Each file is a minute older than the one before, so v00 is the newest and v11 is
            // eleven minutes old; the list is checked against this newest-first order.
            video.setLastModified(now - i * 60000L);
        }
        // The "{}" answer carries no app info, so the gated page plays in the first half of the
        // IronSource test.
        server = AppTestSupport.startServer(folder.getRoot(), "{}");
        base = "http://127.0.0.1:" + server.getPort() + "/videos/";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private VideoStartAct openFeedAt(int position) throws Exception {
        VideoListAct listAct = Robolectric.buildActivity(VideoListAct.class).setup().get();
        ListView list = listAct.findViewById(R.id.video_list);
        // Ten items make the first page; v10 and v11 only arrive when a feed reaches its last
        // page.
        AppTestSupport.waitFor(() -> list.getCount() == 10);
        list.performItemClick(list.getChildAt(position), position, position);
        Intent intent = AppTestSupport.nextStarted();
        return Robolectric.buildActivity(VideoStartAct.class, intent).setup().get();
    }

    private static VideoView settleOn(VideoStartAct feed, int position) {
        RecyclerView recycler = feed.findViewById(R.id.recycler);
        recycler.smoothScrollToPosition(position);
        // Three seconds of looper time let the smooth scroll finish and the page bind its video
        // before the view is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return recycler.getLayoutManager().findViewByPosition(position).findViewById(R.id.video_view);
    }

    private static int pages(VideoStartAct feed) {
        return ((RecyclerView) feed.findViewById(R.id.recycler)).getAdapter().getItemCount();
    }

    @Test
    public void listShowsFirstPageAndTappedVideoPlaysInFeed() throws Exception {
        VideoListAct listAct = Robolectric.buildActivity(VideoListAct.class).setup().get();
        ListView list = listAct.findViewById(R.id.video_list);
        AppTestSupport.waitFor(() -> list.getCount() == 10);
        // The list shows file names without the extension, newest first.
        assertEquals("v00", list.getItemAtPosition(0));
        assertEquals("v09", list.getItemAtPosition(9));

        list.performItemClick(list.getChildAt(2), 2, 2);
        Intent intent = AppTestSupport.nextStarted();
        assertEquals(VideoStartAct.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("position", -1));
        // maxtime is the modification time of v09, the oldest file on the first page, passed as a
        // string of milliseconds.
        assertEquals(String.valueOf(new File(folder.getRoot(), "v09.mp4").lastModified()), intent.getStringExtra("maxtime"));

        VideoStartAct feed = Robolectric.buildActivity(VideoStartAct.class, intent).setup().get();
        RecyclerView recycler = feed.findViewById(R.id.recycler);
        // No scroll is needed here: the feed opens already on the tapped page 2.
        VideoView player = recycler.getLayoutManager().findViewByPosition(2).findViewById(R.id.video_view);
        assertEquals(base + "v02.mp4", shadowOf(player).getVideoURIString());
    }

    @Test
    public void gatedPagePlaysWithIronSourceOffAndWaitsForTheAdWithItOn() throws Exception {
        VideoStartAct feed = openFeedAt(0);
        assertEquals(base + "v05.mp4", shadowOf(settleOn(feed, 5)).getVideoURIString());

        AppSeeEntity.Item item = new AppSeeEntity.Item();
        item.setOpenIronSrc(true);
        AdGdtUtils.setAppInfo(item);
        // The app info is static, so this second feed sees openIronSrc set; startServer clears it
        // again before the next test.
        feed = openFeedAt(0);
        // Page 4 plays as usual; page 5 asks IronSource, which has no ad, so nothing plays.
        assertEquals(base + "v04.mp4", shadowOf(settleOn(feed, 4)).getVideoURIString());
        assertNull(shadowOf(settleOn(feed, 5)).getVideoURIString());
    }

    @Test
    public void lastPageAppendsTheNextPageAndAFailedFetchChangesNothing() throws Exception {
        VideoStartAct feed = openFeedAt(7);
        // Both feeds are opened while the server still answers, because the list needs it; only
        // this second one is used after the stop.
        VideoStartAct failing = openFeedAt(7);
        settleOn(feed, 9);
        // Settling on page 9, the last of ten, fetches the next page, which adds v10 and v11 for
        // twelve pages.
        AppTestSupport.waitFor(() -> pages(feed) == 12);
        assertEquals(base + "v11.mp4", shadowOf(settleOn(feed, 11)).getVideoURIString());

        server.stop();
        settleOn(failing, 9);
        // Real time passes so the refused request can come back before the looper runs its
        // callback.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // The failed fetch leaves the ten pages as they were.
        assertEquals(10, pages(failing));
    }
}
