/*
 * Trim screen reached through call with a file path. initView plays the file, sets both seek bars
 * to its duration in milliseconds and keeps a label of the chosen range; the save button runs
 * FFmpeg to copy that range into the path StorageUtil.getVideoPath returns. On success the new
 * file is scanned into the media store and the screen closes; on failure a toast shows the last
 * line of FFmpeg's output.
 */
package cn.ralsavex.videoleap.features.trim;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import cn.ralsavex.videoleap.R;
import cn.ralsavex.videoleap.base.BaseActivity;
import cn.ralsavex.videoleap.bean.VideoList;
import cn.ralsavex.videoleap.utils.StorageUtil;

import nl.bravobit.ffmpeg.ExecuteBinaryResponseHandler;
import nl.bravobit.ffmpeg.FFmpeg;

import java.util.Locale;

/**
 * Shows a video and cuts the range chosen with two seek bars into a new file of the recording
 * folder.
 */
public class VideoTrimmerActivity extends BaseActivity {
    private static final String VIDEO_PATH_KEY = "video-file-path";
    private String path;
    private SeekBar startBar;
    private SeekBar endBar;
    private TextView rangeText;

    /**
     * The path travels as an intent extra under VIDEO_PATH_KEY, and initView reads it back.
     */
    public static void call(Context context, String path) {
        Intent intent = new Intent(context, VideoTrimmerActivity.class);
        intent.putExtra(VIDEO_PATH_KEY, path);
        context.startActivity(intent);
    }

    @Override
    public int intiLayout() {
        return R.layout.video_trimmer_act;
    }

    @Override
    public void initView() {
        path = getIntent().getStringExtra(VIDEO_PATH_KEY);
        VideoView videoView = findViewById(R.id.trim_video);
        videoView.setVideoPath(path);
        videoView.start();
        rangeText = findViewById(R.id.trim_range);
        startBar = findViewById(R.id.trim_start);
        endBar = findViewById(R.id.trim_end);
        // 0 when unreadable, which leaves both bars at max 0, so trim always refuses.
        int duration = readDuration(path);
        startBar.setMax(duration);
        endBar.setMax(duration);
        // The end bar starts at the end, so by default the whole video is selected.
        endBar.setProgress(duration);
        SeekBar.OnSeekBarChangeListener showRange = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Reads both bars instead of progress, so one listener serves both.
                rangeText.setText(seconds(startBar.getProgress()) + " s - " + seconds(endBar.getProgress()) + " s");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        startBar.setOnSeekBarChangeListener(showRange);
        endBar.setOnSeekBarChangeListener(showRange);
        // The bars were set before the listeners were added, so the label is filled by calling the
        // listener once by hand.
        showRange.onProgressChanged(endBar, duration, false);
        findViewById(R.id.trim_save).setOnClickListener(v -> trim());
    }

    @Override
    public void initData() {
    }

    /**
     * The duration in milliseconds, 0 when it cannot be read.
     */
    private static int readDuration(String path) {
        try {
            // A missing duration gives parseInt(null), which throws NumberFormatException and
            // lands in the catch.
            return Integer.parseInt(new VideoList(path).getDuration());
        } catch (Exception e) {
            return 0;
        }
    }

    private static String seconds(int millis) {
        // Locale.US keeps '.' as the decimal mark for FFmpeg: 1500 ms becomes "1.500".
        return String.format(Locale.US, "%.3f", millis / 1000.0);
    }

    private void trim() {
        int start = startBar.getProgress();
        int end = endBar.getProgress();
        // Equal positions are rejected too, as they would give an empty range.
        if (end <= start) {
            Toast.makeText(this, R.string.trim_end_before_start, Toast.LENGTH_SHORT).show();
            return;
        }
        String out = StorageUtil.getVideoPath();
        // -ss before -i seeks the input, -t is the length, and -y overwrites out; start 2000 and
        // end 5500 give -ss 2.000 -t 3.500.
        String[] command = {"-y", "-ss", seconds(start), "-i", path, "-t", seconds(end - start), out};
        FFmpeg.getInstance(this).execute(command, new ExecuteBinaryResponseHandler() {
            @Override
            public void onSuccess(String message) {
                Toast.makeText(VideoTrimmerActivity.this, getString(R.string.trim_saved, out), Toast.LENGTH_LONG).show();
                // Registers the new file with the media scanner so gallery apps see it.
                MediaScannerConnection.scanFile(VideoTrimmerActivity.this, new String[]{out}, null, null);
                finish();
            }

            @Override
            public void onFailure(String message) {
                // An empty message splits into a single empty string, so the last index is always
                // valid.
                String[] lines = message.trim().split("\n");
                Toast.makeText(VideoTrimmerActivity.this, getString(R.string.trim_failed, lines[lines.length - 1]), Toast.LENGTH_LONG).show();
            }
        });
    }
}
