package cn.ralsavex.videoleap;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/**
 * The app under Robolectric, its host (not part of the test run): starts WeComeActivity, follows it
 * into MainActivity and prints what the screen shows. -Dvideoleap.server points the app at a server;
 * -Dvideoleap.storage names a folder whose videos are put in the device's zxy folder first;
 * -Dvideoleap.taps is a comma-separated list of user steps, each followed by the screen:
 * ID (tap the view), ID#N (tap item N of a list), ID=N (move a seek bar), wait=MS, back.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    private Activity current;

    @Test
    public void start() throws Exception {
        String storage = System.getProperty("videoleap.storage");
        if (storage != null) {
            copyVideos(new File(storage), new File(Environment.getExternalStorageDirectory(), "zxy"));
        }
        current = AppTestSupport.launch().get();
        printScreen("start");
        for (String step : System.getProperty("videoleap.taps", "").split(",")) {
            if (!step.isEmpty()) {
                perform(step.trim());
                printScreen(step);
            }
        }
    }

    /**
     * Copies the video files, telling the device's media retriever their durations as ffprobe reads them.
     */
    private static void copyVideos(File from, File to) throws Exception {
        to.mkdirs();
        for (File video : from.listFiles()) {
            File copy = new File(to, video.getName());
            Files.copy(video.toPath(), copy.toPath());
            copy.setLastModified(video.lastModified());
            Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration",
                    "-of", "csv=p=0", copy.getPath()).start();
            String seconds = new String(probe.getInputStream().readAllBytes()).trim();
            if (probe.waitFor() == 0 && !seconds.isEmpty()) {
                ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(copy.getPath()),
                        MediaMetadataRetriever.METADATA_KEY_DURATION,
                        String.valueOf(Math.round(Double.parseDouble(seconds) * 1000)));
            }
        }
    }

    private void perform(String step) throws Exception {
        if (step.equals("back")) {
            if (!current.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))) {
                current.onBackPressed();
            }
        } else if (step.startsWith("wait=")) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(step.substring(5))));
        } else {
            String[] parts = step.split("[#=]");
            View view = findView(parts[0]);
            if (step.contains("#")) {
                AdapterView<?> list = (AdapterView<?>) view;
                int item = Integer.parseInt(parts[1]);
                list.performItemClick(list.getChildAt(item - list.getFirstVisiblePosition()), item, item);
            } else if (step.contains("=")) {
                ((SeekBar) view).setProgress(Integer.parseInt(parts[1]));
            } else {
                view.performClick();
            }
        }
        // Lets background work (requests, ffmpeg) come back to the main thread.
        long end = System.currentTimeMillis() + Long.getLong("videoleap.settle", 1500);
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        Intent next = AppTestSupport.nextStarted();
        if (next != null && next.getComponent() != null) {
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            current = Robolectric.buildActivity(cls, next).setup().get();
        } else if (next != null) {
            System.out.println("-> opens " + next.getData());
        }
    }

    private View findView(String name) {
        int id = current.getResources().getIdentifier(name, "id", current.getPackageName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
        view = view != null ? view : current.findViewById(id);
        if (view == null) {
            throw new IllegalArgumentException("no view " + name + " on " + current.getClass().getSimpleName());
        }
        return view;
    }

    private void printScreen(String step) {
        System.out.println("== " + step + ": " + current.getClass().getSimpleName() + (current.isFinishing() ? " (finishing)" : ""));
        printTexts(current.getWindow().getDecorView(), "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  [dialog]");
            printTexts(dialog.getWindow().getDecorView(), "    ");
        }
        if (ShadowToast.getLatestToast() != null) {
            // utilcode's toasts show their text in a view of their own.
            View toastView = ShadowToast.getLatestToast().getView();
            System.out.println("  [toast] " + (toastView == null ? ShadowToast.getTextOfLatestToast()
                    : ((TextView) toastView.findViewById(android.R.id.message)).getText()));
            ShadowToast.reset();
        }
    }

    private static void printTexts(View view, String indent) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof VideoView) {
            System.out.println(indent + "[video] " + shadowOf((VideoView) view).getVideoURIString());
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
