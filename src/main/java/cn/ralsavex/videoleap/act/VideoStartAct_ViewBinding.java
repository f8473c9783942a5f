/*
 * Wires VideoStartAct's mRecyclerView from the view with id recycler and clears it again on
 * unbind; each binding serves one target and can be cleared only once.
 */
package cn.ralsavex.videoleap.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ralsavex.videoleap.R;

/**
 * Binds the feed's RecyclerView to VideoStartAct. unbind() releases it.
 */
public class VideoStartAct_ViewBinding implements Unbinder {
  private VideoStartAct target;

  @UiThread
  public VideoStartAct_ViewBinding(VideoStartAct target) {
    // Searches the window's decor view, so the activity's content must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoStartAct_ViewBinding(VideoStartAct target, View source) {
    this.target = target;

    // Throws when no view has this id or it is not a RecyclerView, naming the field in the
    // message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoStartAct target = this.target;
    // A second unbind throws, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
