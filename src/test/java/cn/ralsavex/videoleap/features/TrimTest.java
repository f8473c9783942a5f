/*
 * Checks the select and trim screens and the StorageUtil rules under Robolectric. Videos are made
 * with ffmpeg in the folder setUp takes from StorageUtil, and each one's duration is registered
 * with the shadow media retriever, which reads nothing from the files. openTrimmer drives the
 * trimmer as a user would: start it through call, move both seek bars, tap save. Results that
 * arrive later on the main thread are awaited with AppTestSupport.waitFor, and output lengths are
 * read back with ffprobe.
 */
package cn.ralsavex.videoleap.features;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.VideoView;

import cn.ralsavex.videoleap.AppTestSupport;
import cn.ralsavex.videoleap.R;
import cn.ralsavex.videoleap.features.select.VideoSelectActivity;
import cn.ralsavex.videoleap.features.trim.VideoTrimmerActivity;
import cn.ralsavex.videoleap.utils.StorageUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TrimTest {
    /**
     * The folder the select screen lists and the trimmer saves into, the first of StorageUtil's
     * video paths.
     */
    private File zxy;

    @Before
    public void setUp() {
        zxy = new File(StorageUtil.getVideoDirectoryPath()[0]);
    }

    /**
     * Merging stderr into stdout puts the tool's error text in the assertion message when it exits
     * non-zero.
     */
    private static void run(String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes());
        assertEquals(output, 0, process.waitFor());
    }

    /**
     * A real 5 s video, made with ffmpeg, whose duration the device's media retriever knows.
     */
    private File makeVideo(String name) throws Exception {
        File video = new File(zxy, name);
        // Writes 5 s of the lavfi test pattern at 160x120 and 10 frames a second, overwriting any
        // file already there.
        run("ffmpeg", "-v", "error", "-nostdin", "-y", "-f", "lavfi", "-i", "testsrc=size=160x120:rate=10",
                "-t", "5", video.getPath());
        // The shadow retriever reads nothing from the file, so the 5000 ms duration is registered
        // for this path.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(video.getPath()),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
        return video;
    }

    private VideoTrimmerActivity openTrimmer(File video, int start, int end) {
        // A plain activity starts the trimmer through call, and the intent it started then builds
        // the trimmer.
        VideoTrimmerActivity.call(Robolectric.setupActivity(Activity.class), video.getPath());
        VideoTrimmerActivity trimmer = Robolectric.buildActivity(VideoTrimmerActivity.class, AppTestSupport.nextStarted()).setup().get();
        ((SeekBar) trimmer.findViewById(R.id.trim_start)).setProgress(start);
        ((SeekBar) trimmer.findViewById(R.id.trim_end)).setProgress(end);
        trimmer.findViewById(R.id.trim_save).performClick();
        return trimmer;
    }

    @Test
    public void selectListsTheRecordedVideosAndOpensTheTrimmer() throws Exception {
        // Of these four files, only the two videos inside zxy are expected in the list.
        new File(zxy, "a.mp4").createNewFile();
        new File(zxy, "b.mkv").createNewFile();
        new File(zxy, "notes.txt").createNewFile();
        File elsewhere = new File(Environment.getExternalStorageDirectory(), "other.mp4");
        elsewhere.createNewFile();

        VideoSelectActivity select = Robolectric.buildActivity(VideoSelectActivity.class).setup().get();
        ListView list = select.findViewById(R.id.select_list);
        assertEquals(2, list.getCount());
        // The list order is not fixed, so the items are sorted before checking; each reads name,
        // two spaces, size, and an empty file gives 0.0Kb.
        String[] shown = {String.valueOf(list.getItemAtPosition(0)), String.valueOf(list.getItemAtPosition(1))};
        Arrays.sort(shown);
        assertEquals("a.mp4  0.0Kb", shown[0]);
        assertEquals("b.mkv  0.0Kb", shown[1]);

        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent intent = AppTestSupport.nextStarted();
        VideoTrimmerActivity trimmer = Robolectric.buildActivity(VideoTrimmerActivity.class, intent).setup().get();
        // The file name is the item text up to the first space.
        String name = String.valueOf(list.getItemAtPosition(1)).split(" ")[0];
        assertEquals(new File(zxy, name).getPath(), shadowOf((VideoView) trimmer.findViewById(R.id.trim_video)).getVideoPath());
    }

    @Test
    public void savingCutsTheChosenRangeIntoANewVideo() throws Exception {
        File video = makeVideo("source.mp4");
        VideoTrimmerActivity trimmer = openTrimmer(video, 1000, 3000);
        // Saving completes later, so the test waits until the trimmer finishes itself.
        AppTestSupport.waitFor(trimmer::isFinishing);

        // Every file other than the source is output, so there must be exactly one, and the toast
        // names it.
        File[] made = zxy.listFiles((dir, name) -> !name.equals("source.mp4"));
        assertEquals(1, made.length);
        assertEquals("Saved to " + made[0].getPath(), ShadowToast.getTextOfLatestToast());
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration",
                "-of", "csv=p=0", made[0].getPath()).start();
        double seconds = Double.parseDouble(new String(probe.getInputStream().readAllBytes()).trim());
        // 3000 - 1000 = 2000 ms, so ffprobe should read about 2.0 s, within 0.3 s.
        assertEquals(2.0, seconds, 0.3);
    }

    @Test
    public void endNotAfterStartIsRefusedAndFfmpegFailureIsTold() throws Exception {
        File video = makeVideo("source.mp4");
        // Equal start and end are refused at once: a toast, the trimmer stays open, and zxy holds
        // only source.mp4.
        VideoTrimmerActivity trimmer = openTrimmer(video, 3000, 3000);
        assertEquals("The end must be after the start", ShadowToast.getTextOfLatestToast());
        assertFalse(trimmer.isFinishing());
        assertEquals(1, zxy.list().length);

        File broken = new File(zxy, "broken.mp4");
        Files.write(broken.toPath(), "not a video".getBytes());
        // With a duration registered, the trimmer opens this file, and only cutting its text
        // content then fails.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(broken.getPath()),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
        VideoTrimmerActivity failing = openTrimmer(broken, 1000, 3000);
        // String.valueOf turns a missing toast text into "null", so the check cannot throw; the
        // earlier refusal toast does not match the prefix.
        AppTestSupport.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Trim failed: "));
        assertFalse(failing.isFinishing());
    }

    @Test
    public void storageRules() throws Exception {
        // 1048575 bytes is 1023.999 Kb, shown as 1024.0Kb; Mb starts at exactly 1048576 bytes.
        assertEquals("1024.0Kb", StorageUtil.getFileSize(1024 * 1024 - 1));
        assertEquals("1.0Mb", StorageUtil.getFileSize(1024 * 1024));

        File dir = new File(zxy, "nested");
        new File(dir, "inner").mkdirs();
        Files.write(new File(dir, "a.bin").toPath(), new byte[10]);
        Files.write(new File(dir, "inner/b.bin").toPath(), new byte[5]);
        // Files in subfolders count too: 10 + 5 = 15 bytes.
        assertEquals(15, StorageUtil.sizeOfDirectory(dir));

        // deleteFile removes a folder along with its contents; delFiles on a path that no longer
        // exists gives false.
        assertTrue(StorageUtil.deleteFile(dir.getPath()));
        assertFalse(dir.exists());
        assertFalse(StorageUtil.delFiles(dir.getPath()));
    }
}
