package cn.ralsavex.videoleap.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ralsavex.videoleap.R;

public class EditFragment_ViewBinding implements Unbinder {
  private EditFragment target;

  private View shootingClick;
  private View watermarkingClick;
  private View clipClick;
  private View wallpaperClick;
  private View editClick;
  private View cameraClick;

  @UiThread
  public EditFragment_ViewBinding(final EditFragment target, View source) {
    this.target = target;

    View shootingView = Utils.findRequiredView(source, R.id.Video_shooting, "field 'Video_shooting' and method 'onClick'");
    target.Video_shooting = Utils.castView(shootingView, R.id.Video_shooting, "field 'Video_shooting'", RelativeLayout.class);
    shootingClick = shootingView;
    shootingView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    View watermarkingView = Utils.findRequiredView(source, R.id.Video_watermarking, "field 'Video_watermarking' and method 'onClick'");
    target.Video_watermarking = Utils.castView(watermarkingView, R.id.Video_watermarking, "field 'Video_watermarking'", RelativeLayout.class);
    watermarkingClick = watermarkingView;
    watermarkingView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    View clipView = Utils.findRequiredView(source, R.id.Video_clip, "field 'Video_editing' and method 'onClick'");
    target.Video_editing = Utils.castView(clipView, R.id.Video_clip, "field 'Video_editing'", RelativeLayout.class);
    clipClick = clipView;
    clipView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    View wallpaperView = Utils.findRequiredView(source, R.id.Video_wallpaper, "field 'Video_wallpaper' and method 'onClick'");
    target.Video_wallpaper = Utils.castView(wallpaperView, R.id.Video_wallpaper, "field 'Video_wallpaper'", RelativeLayout.class);
    wallpaperClick = wallpaperView;
    wallpaperView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    editClick = Utils.findRequiredView(source, R.id.tv_edit, "method 'onClick'");
    editClick.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    cameraClick = Utils.findRequiredView(source, R.id.tv_camera, "method 'onClick'");
    cameraClick.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.Video_shooting = null;
    target.Video_watermarking = null;
    target.Video_editing = null;
    target.Video_wallpaper = null;

    shootingClick.setOnClickListener(null);
    shootingClick = null;
    watermarkingClick.setOnClickListener(null);
    watermarkingClick = null;
    clipClick.setOnClickListener(null);
    clipClick = null;
    wallpaperClick.setOnClickListener(null);
    wallpaperClick = null;
    editClick.setOnClickListener(null);
    editClick = null;
    cameraClick.setOnClickListener(null);
    cameraClick = null;
  }
}
