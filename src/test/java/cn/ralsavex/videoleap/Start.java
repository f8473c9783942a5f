package cn.ralsavex.videoleap;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The app under Robolectric, its host (not part of the test run): starts WeComeActivity, follows it
 * into MainActivity and prints what the screen shows. -Dvideoleap.server points the app at a server;
 * -Dvideoleap.storage names a folder whose videos are put in the device's zxy folder first;
 * -Dvideoleap.taps is a comma-separated list of user steps, each followed by the screen:
 * ID (tap the view), ID#N (tap item N of a list), ID=N (move a seek bar, or scroll a feed to page N),
 * wait=MS (time passes), away=MS (the user leaves the app for MS and comes back), back. The app's
 * classes are instrumented so that their clock is the host's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "cn.ralsavex.videoleap")
public class Start {
    private final Deque<ActivityController<? extends Activity>> backStack = new ArrayDeque<>();
    private ActivityController<? extends Activity> controller;
    private Activity current;

    @Test
    public void start() throws Exception {
        AppTestSupport.addBackAndFrontCameras();
        String storage = System.getProperty("videoleap.storage");
        if (storage != null) {
            copyVideos(new File(storage), new File(Environment.getExternalStorageDirectory(), "zxy"));
        }
        open(AppTestSupport.launch());
        printScreen("start");
        for (String step : System.getProperty("videoleap.taps", "").split(",")) {
            if (!step.isEmpty()) {
                perform(step.trim());
                printScreen(step);
            }
        }
    }

    /**
     * Copies the video files, telling the device's media retriever their durations as ffprobe reads them,
     * or that it cannot read them.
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
            } else {
                // A file that is no video: the device's retriever refuses it.
                ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(copy.getPath()),
                        new IllegalArgumentException("not a video: " + copy.getName()));
            }
        }
    }

    private void perform(String step) throws Exception {
        if (step.equals("back")) {
            current.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            current.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } else if (step.startsWith("wait=")) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(step.substring(5))));
        } else if (step.startsWith("away=")) {
            controller.pause().stop();
            setSurfaces(current.getWindow().getDecorView(), false);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(step.substring(5))));
            controller.restart().resume();
            setSurfaces(current.getWindow().getDecorView(), true);
        } else {
            String[] parts = step.split("[#=]");
            View view = findView(parts[0]);
            if (step.contains("#")) {
                AdapterView<?> list = (AdapterView<?>) view;
                int item = Integer.parseInt(parts[1]);
                list.performItemClick(list.getChildAt(item - list.getFirstVisiblePosition()), item, item);
            } else if (view instanceof RecyclerView) {
                ((RecyclerView) view).smoothScrollToPosition(Integer.parseInt(parts[1]));
            } else if (step.contains("=")) {
                ((SeekBar) view).setProgress(Integer.parseInt(parts[1]));
            } else {
                view.performClick();
            }
        }
        // Lets background work (requests, ffmpeg) come back to the main thread.
        for (long i = Long.getLong("videoleap.settle", 1500) / 50; i > 0; i--) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // A finished activity gives the screen back to the one below it.
        while (current.isFinishing() && !backStack.isEmpty()) {
            controller = backStack.pop();
            current = controller.get();
        }
        Intent next = AppTestSupport.nextStarted();
        if (next != null && next.getComponent() != null) {
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            open(Robolectric.buildActivity(cls, next).setup());
        } else if (next != null) {
            System.out.println("-> opens " + next.getData());
        }
    }

    /**
     * Shows the activity, the device creating the surface of each camera preview on it.
     */
    private void open(ActivityController<? extends Activity> opened) {
        if (controller != null && !current.isFinishing()) {
            backStack.push(controller);
        }
        controller = opened;
        current = opened.get();
        setSurfaces(current.getWindow().getDecorView(), true);
    }

    /**
     * Creates (and sizes) or destroys each camera preview's surface, as the device does when a
     * screen shows or the app leaves.
     */
    private static void setSurfaces(View view, boolean created) {
        if (view instanceof SurfaceView && !(view instanceof VideoView)) {
            ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) view).getFakeSurfaceHolder();
            for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
                if (created) {
                    callback.surfaceCreated(holder);
                    callback.surfaceChanged(holder, PixelFormat.OPAQUE, view.getWidth(), view.getHeight());
                } else {
                    callback.surfaceDestroyed(holder);
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                setSurfaces(((ViewGroup) view).getChildAt(i), created);
            }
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
            String path = shadowOf((VideoView) view).getVideoPath();
            System.out.println(indent + "[video] " + (path != null ? path : shadowOf((VideoView) view).getVideoURIString()));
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
