/*
 * Dialog whose image arrives after construction: the download and decode run on the io scheduler
 * and the bitmap is set on the main thread, so the dialog may first appear with an empty image.
 */
package cn.ralsavex.videoleap.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import cn.ralsavex.videoleap.R;
import cn.ralsavex.videoleap.base.BaseLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.InputStream;
import java.net.URL;

/**
 * Shows the splash-ad image fetched from its URL. A tap on the image calls the listener.
 */
public class AdDialog extends Dialog {
    private AdClickListener listener;

    public AdDialog(Context context, String imageUrl) {
        super(context);
        setContentView(R.layout.dialog_ad);
        ImageView adImage = findViewById(R.id.ad_image);
        // The listener is read at tap time, so setListener may be called after the constructor.
        adImage.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClick();
            }
        });
        // A decode that returns null ends in the error branch, as RxJava 2 refuses a null from the
        // callable; failures are only logged.
        Observable.fromCallable(() -> {
            // try-with-resources closes the stream even when decoding throws.
            try (InputStream in = new URL(imageUrl).openStream()) {
                return BitmapFactory.decodeStream(in);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(adImage::setImageBitmap, e -> BaseLog.LogE("AdDialog", "image: " + e.getMessage()));
    }

    public void setListener(AdClickListener listener) {
        this.listener = listener;
    }

    public interface AdClickListener {
        void onAdClick();
    }
}
