// Stand-in for the FFmpeg library: it runs the machine's ffmpeg (found on PATH) instead of a
// bundled binary.
package nl.bravobit.ffmpeg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FFmpeg {
    private static final FFmpeg INSTANCE = new FFmpeg();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private FFmpeg() {
    }

    public static FFmpeg getInstance(Context context) {
        return INSTANCE;
    }

    /**
     * True when an ffmpeg binary runs here.
     */
    public boolean isSupported() {
        try {
            return run(new String[]{"-version"}).exitCode == 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Runs ffmpeg with args in a background thread and reports its output on the main thread.
     */
    public void execute(String[] args, ExecuteBinaryResponseHandler handler) {
        new Thread(() -> {
            Result result;
            try {
                result = run(args);
            } catch (Exception e) {
                result = new Result(-1, String.valueOf(e.getMessage()));
            }
            Result done = result;
            this.handler.post(() -> {
                if (done.exitCode == 0) {
                    handler.onSuccess(done.output);
                } else {
                    handler.onFailure(done.output);
                }
            });
        }, "ffmpeg").start();
    }

    private static Result run(String[] args) throws Exception {
        List<String> command = new ArrayList<>();
        command.add("ffmpeg");
        command.addAll(Arrays.asList(args));
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        process.getOutputStream().close();
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try (InputStream in = process.getInputStream()) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                output.write(buffer, 0, n);
            }
        }
        return new Result(process.waitFor(), output.toString("UTF-8"));
    }

    private static final class Result {
        final int exitCode;
        final String output;

        Result(int exitCode, String output) {
            this.exitCode = exitCode;
            this.output = output;
        }
    }
}
