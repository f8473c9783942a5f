// Stand-in for the dueeeke player's view: it hands the playing on to the framework's VideoView.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.VideoView;

public class IjkVideoView extends VideoView {
    public IjkVideoView(Context context) {
        super(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUrl(String url) {
        setVideoURI(Uri.parse(url));
    }

    @Override
    public void start() {
        VideoViewManager.instance().setCurrentVideoPlayer(this);
        super.start();
    }
}
