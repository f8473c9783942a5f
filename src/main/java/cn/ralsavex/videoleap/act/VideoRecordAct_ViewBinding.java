/*
 * Binds the views of a VideoRecordAct layout to the activity's fields through ButterKnife's
 * Unbinder contract, and sends clicks on seven of them to the activity's single onClick handler.
 * The constructor looks up each view by id under a source view and casts it to its field's type.
 * For each clickable view it keeps a private reference so the listener can be removed later.
 * unbind clears the activity's fields and detaches every listener; it works once, after which the
 * binding holds no target.
 */
package cn.ralsavex.videoleap.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ralsavex.videoleap.R;

import com.github.siyamed.shapeimageview.RoundedImageView;

public class VideoRecordAct_ViewBinding implements Unbinder {
  /**
   * Held until unbind sets it to null; a null target marks the bindings as already cleared.
   */
  private VideoRecordAct target;

  /**
   * References are kept only for views that get a click listener, so unbind can detach them;
   * surfaceView, start_lz and time get no listener and have no reference here.
   */
  private View lampOpenViewRef;
  private View lampCloseViewRef;
  private View switchCamearViewRef;
  private View exitViewRef;
  private View ljViewRef;
  private View exitImageViewRef;
  private View saveViewRef;

  @UiThread
  public VideoRecordAct_ViewBinding(VideoRecordAct target) {
    // Uses the window's decor view as the search root, so ids anywhere in the activity's content
    // view are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoRecordAct_ViewBinding(final VideoRecordAct target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error message.
    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.preview, "field 'surfaceView'", SurfaceView.class);
    // The view is fetched once as a plain View so the same instance serves both the cast field and
    // the listener registration.
    view = Utils.findRequiredView(source, R.id.lamp_open, "field 'lamp_open' and method 'onClick'");
    target.lamp_open = Utils.castView(view, R.id.lamp_open, "field 'lamp_open'", ImageView.class);
    lampOpenViewRef = view;
    // DebouncingOnClickListener drops clicks that arrive while a previous click is still being
    // handled, so rapid taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lamp_close, "field 'lamp_close' and method 'onClick'");
    target.lamp_close = Utils.castView(view, R.id.lamp_close, "field 'lamp_close'", ImageView.class);
    lampCloseViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_camear, "field 'switch_camear' and method 'onClick'");
    target.switch_camear = Utils.castView(view, R.id.switch_camear, "field 'switch_camear'", ImageView.class);
    switchCamearViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exit, "field 'exit' and method 'onClick'");
    target.exit = Utils.castView(view, R.id.exit, "field 'exit'", TextView.class);
    exitViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lj, "field 'lj' and method 'onClick'");
    target.lj = Utils.castView(view, R.id.lj, "field 'lj'", RoundedImageView.class);
    ljViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // start_lz and time are bound as fields only; taps on them are not routed to onClick.
    target.start_lz = Utils.findRequiredViewAsType(source, R.id.start_lz, "field 'start_lz'", ImageView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.exit_image, "field 'exit_image' and method 'onClick'");
    target.exit_image = Utils.castView(view, R.id.exit_image, "field 'exit_image'", ImageView.class);
    exitImageViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save, "field 'save' and method 'onClick'");
    target.save = Utils.castView(view, R.id.save, "field 'save'", ImageView.class);
    saveViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the fields be cleared after the member is set to null.
    VideoRecordAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a second unbind call fail at the check above
    // instead of touching released views.
    this.target = null;

    target.surfaceView = null;
    target.lamp_open = null;
    target.lamp_close = null;
    target.switch_camear = null;
    target.exit = null;
    target.lj = null;
    target.start_lz = null;
    target.time = null;
    target.exit_image = null;
    target.save = null;

    // Removing each listener drops the anonymous listener's reference to the activity.
    lampOpenViewRef.setOnClickListener(null);
    lampOpenViewRef = null;
    lampCloseViewRef.setOnClickListener(null);
    lampCloseViewRef = null;
    switchCamearViewRef.setOnClickListener(null);
    switchCamearViewRef = null;
    exitViewRef.setOnClickListener(null);
    exitViewRef = null;
    ljViewRef.setOnClickListener(null);
    ljViewRef = null;
    exitImageViewRef.setOnClickListener(null);
    exitImageViewRef = null;
    saveViewRef.setOnClickListener(null);
    saveViewRef = null;
  }
}
