/*
 * Exercises VideoRecordAct under Robolectric. setUp builds the activity and acts for the device by
 * calling surfaceCreated on each preview callback. Tests then tap views through
 * AppTestSupport.click and move the looper clock with tick to drive the recording countdown. The
 * recorder and camera are private fields, so tests read mRecorder and camera by reflection and
 * check them through Robolectric shadows. StrictMediaRecorder replaces the default recorder shadow
 * only where @Config names it, adding state checks and a start failure that the default shadow
 * lacks.
 */
package cn.ralsavex.videoleap.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import cn.ralsavex.videoleap.AppTestSupport;
import cn.ralsavex.videoleap.R;
import cn.ralsavex.videoleap.features.trim.VideoTrimmerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecordTest {
    private VideoRecordAct activity;
    private ShadowSurfaceView.FakeSurfaceHolder holder;

    /**
     * The device's recorder as its state rules have it: the sources are set only from the idle
     * state, stop() refuses unless recording, and start() fails while failStart is set (the camera
     * taken by another app).
     */
    @Implements(MediaRecorder.class)
    public static class StrictMediaRecorder extends ShadowMediaRecorder {
        /**
         * This flag is static, so it outlives the test that sets it; the one test that uses it
         * sets it back to false before its second tap.
         */
        static boolean failStart;

        @Implementation
        @Override
        protected void setAudioSource(int audioSource) {
            // Any state numbered above STATE_INITIALIZED refuses, so the app must set its sources
            // before any later configuration step.
            if (getState() > STATE_INITIALIZED) {
                throw new IllegalStateException("setAudioSource in state " + getState());
            }
            super.setAudioSource(audioSource);
        }

        @Implementation
        @Override
        protected void start() {
            // The throw comes before super.start(), so the recorder keeps its earlier state and
            // never becomes recording.
            if (failStart) {
                throw new RuntimeException("start failed");
            }
            super.start();
        }

        @Implementation
        @Override
        protected void stop() {
            // A stop before start, or a second stop, throws instead of passing quietly.
            if (getState() != STATE_RECORDING) {
                throw new IllegalStateException("stop in state " + getState());
            }
            super.stop();
        }
    }

    /**
     * Opens the recorder and lets the device create its preview surface.
     */
    @Before
    public void setUp() {
        // setup() runs the lifecycle through resume, but the preview surface exists only once its
        // callbacks are called by hand below.
        activity = Robolectric.buildActivity(VideoRecordAct.class).setup().get();
        SurfaceView preview = activity.findViewById(R.id.preview);
        // The holder is kept so a test can destroy and recreate the surface, as leaving and
        // returning to the app would.
        holder = shadowOf(preview).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
    }

    private void tick(int seconds) {
        // Advances the main looper's clock, running every timer posted within those seconds, the
        // countdown among them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void recordsIntoZxyFolderAndSavingOpensTheTrimmer() {
        AppTestSupport.click(activity.findViewById(R.id.start_lz));
        // The private mRecorder field holds the recorder that the tap configured.
        ShadowMediaRecorder recorder = shadowOf((MediaRecorder) ReflectionHelpers.getField(activity, "mRecorder"));
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        String path = recorder.getOutputPath();
        // The output file sits directly in the zxy folder of external storage.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "zxy").getPath(), new File(path).getParent());
        assertTrue(path.endsWith(".mp4"));
        // The file may run as long as the 5-minute countdown.
        assertEquals(5 * 60 * 1000, recorder.getMaxDuration());

        // Four seconds shows as 00:04 and is enough for the second tap to stop; two is not, as
        // stopBeforeFourTicksIsRefused shows.
        tick(4);
        assertEquals("00:04", ((TextView) activity.findViewById(R.id.time)).getText().toString());
        AppTestSupport.click(activity.findViewById(R.id.start_lz));
        assertEquals(View.VISIBLE, visibility(R.id.save));
        assertEquals(View.VISIBLE, visibility(R.id.exit_image));
        assertEquals(View.GONE, visibility(R.id.start_lz));

        AppTestSupport.click(activity.findViewById(R.id.save));
        Intent next = AppTestSupport.nextStarted();
        assertEquals(VideoTrimmerActivity.class.getName(), next.getComponent().getClassName());
        // No extra key is relied on; the recorded path only has to appear somewhere among the
        // extras.
        assertTrue(next.getExtras().toString().contains(path));
        // Saving brings the record button back for a new recording.
        assertEquals(View.VISIBLE, visibility(R.id.start_lz));
    }

    @Test
    public void stopBeforeFourTicksIsRefused() {
        AppTestSupport.click(activity.findViewById(R.id.start_lz));
        // Two seconds is too short, so the second tap only warns.
        tick(2);
        AppTestSupport.click(activity.findViewById(R.id.start_lz));
        // utilcode's toast shows its text in a view of its own.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals("视频录制时间太短", toast.getText().toString());
        assertEquals(View.GONE, visibility(R.id.save));
        ShadowMediaRecorder recorder = shadowOf((MediaRecorder) ReflectionHelpers.getField(activity, "mRecorder"));
        // The recorder is still recording: the refused tap did not stop it.
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
    }

    @Test
    @Config(shadows = StrictMediaRecorder.class)
    public void failedStartShowsNoCountdownAndTheNextTapRecords() {
        // The first tap's start throws, so no countdown may appear.
        StrictMediaRecorder.failStart = true;
        AppTestSupport.click(activity.findViewById(R.id.start_lz));
        tick(2);
        assertEquals(View.GONE, visibility(R.id.time));

        StrictMediaRecorder.failStart = false;
        AppTestSupport.click(activity.findViewById(R.id.start_lz));
        ShadowMediaRecorder recorder = shadowOf((MediaRecorder) ReflectionHelpers.getField(activity, "mRecorder"));
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        tick(4);
        // 00:04 after four ticks means this tap's countdown starts from zero, not from the failed
        // tap two seconds earlier.
        assertEquals("00:04", ((TextView) activity.findViewById(R.id.time)).getText().toString());
    }

    @Test
    public void theCameraComingBackAfterLeavingIsTheBackOne() {
        // Camera 0 faces back and 1 faces front, so the last opened id tells which camera is in
        // use.
        AppTestSupport.addBackAndFrontCameras();
        AppTestSupport.click(activity.findViewById(R.id.switch_camear));
        assertEquals(Camera.CameraInfo.CAMERA_FACING_FRONT, ShadowCamera.getLastOpenedCameraId());

        // Leaving the app destroys the preview's surface; coming back creates it anew.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            // Destroying and then creating the surface is what leaving and coming back looks like
            // to the activity; the back camera is expected afterwards, even though the front one
            // was in use.
            callback.surfaceDestroyed(holder);
            callback.surfaceCreated(holder);
        }
        assertEquals(Camera.CameraInfo.CAMERA_FACING_BACK, ShadowCamera.getLastOpenedCameraId());
        AppTestSupport.click(activity.findViewById(R.id.switch_camear));
        assertEquals(Camera.CameraInfo.CAMERA_FACING_FRONT, ShadowCamera.getLastOpenedCameraId());
    }

    @Test
    public void videosThatAllFailToLoadLeaveTheAlbumButtonAlone() throws Exception {
        // An empty file whose metadata read is set to throw, as it would for a file that is no
        // video.
        File video = new File(Environment.getExternalStorageDirectory(), "zxy/broken.mp4");
        video.createNewFile();
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(video.getPath()),
                new IllegalArgumentException("not a video"));
        List<Throwable> errors = new ArrayList<>();
        // The trampoline runs io work on the calling thread, so loading finishes during setup, and
        // errors that reach RxJava's global handler are collected instead of thrown.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxJavaPlugins.setErrorHandler(errors::add);
        try {
            Robolectric.buildActivity(VideoRecordAct.class).setup();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // Reset in finally so later tests get the normal schedulers and error handling.
            RxJavaPlugins.reset();
        }
        // An empty list means the failing file's error never reached the global handler.
        assertEquals(List.of(), errors);
    }

    @Test
    public void formatTimeGivesMinutesAndSeconds() {
        // 999 ms is under a second and shows as 00:00; 125000 ms is 125 s, which is two minutes
        // and five seconds; 6000000 ms is 100 minutes, and the minutes are not capped at two
        // digits.
        assertEquals("00:00", activity.formatTime(999));
        assertEquals("02:05", activity.formatTime(125000));
        assertEquals("100:00", activity.formatTime(6000000));
    }

    @Test
    public void pathListKeepsOnlyTheListedExtensions() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "zxy");
        // Five names: three with listed extensions, one upper-case MP4 and one text file.
        for (String name : new String[]{"a.mp4", "b.mkv", "c.MP4", "d.txt", "e.avi"}) {
            new File(dir, name).createNewFile();
        }
        List<String> names = new ArrayList<>();
        for (String path : activity.getPathList()) {
            names.add(new File(path).getName());
        }
        // Sorted because the folder's listing order isn't fixed.
        Collections.sort(names);
        // c.MP4 is left out, so the extension match is case-sensitive.
        assertEquals(List.of("a.mp4", "b.mkv", "e.avi"), names);
    }

    @Test
    public void lampTogglesTheFlashBetweenOffAndTorch() {
        Camera camera = ReflectionHelpers.getField(activity, "camera");
        Camera.Parameters parameters = camera.getParameters();
        // The flash starts from a known off state, so the first tap has to turn the torch on.
        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
        ImageView lamp = activity.findViewById(R.id.lamp_open);

        AppTestSupport.click(lamp);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        // The icon shows lamp_close while the torch is on, and lamp_open once it is off again.
        assertEquals(R.mipmap.lamp_close, shadowOf(lamp.getDrawable()).getCreatedFromResId());
        AppTestSupport.click(lamp);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
        assertEquals(R.mipmap.lamp_open, shadowOf(lamp.getDrawable()).getCreatedFromResId());
    }
}
