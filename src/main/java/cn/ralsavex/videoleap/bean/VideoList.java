package cn.ralsavex.videoleap.bean;

import android.media.MediaMetadataRetriever;

/**
 * A local video file and its duration in milliseconds, as text.
 */
public class VideoList {
    private final String url;
    private final String duration;

    /**
     * Reads the duration from the file; throws when the file cannot be read as a video.
     */
    public VideoList(String url) throws Exception {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(url);
            this.duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        } finally {
            retriever.release();
        }
        this.url = url;
    }

    public VideoList(String url, String duration) {
        this.url = url;
        this.duration = duration;
    }

    public String getUrl() {
        return url;
    }

    public String getDuration() {
        return duration;
    }
}
