// Stand-in for the FFmpeg library's result callbacks, called on the main thread.
package nl.bravobit.ffmpeg;

public class ExecuteBinaryResponseHandler {
    public void onSuccess(String message) {
    }

    public void onFailure(String message) {
    }
}
