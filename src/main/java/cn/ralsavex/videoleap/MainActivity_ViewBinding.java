/*
 * Wires MainActivity's bottom-bar views to their fields, routes taps on both tab containers to
 * MainActivity.onClick, and unbind reverses all of it. The constructor looks each view up by ID in
 * the given source, and ButterKnife's required lookups throw when a view is missing or of the
 * wrong type. Both click listeners are debouncing, so a rapid repeat tap is dropped before
 * reaching onClick.
 */
package cn.ralsavex.videoleap;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View view2131230727;

  private View view2131230726;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the activity's decor view as the source, so the IDs are searched in the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.txt_two_bottom = Utils.findRequiredViewAsType(source, R.id.txt_two_bottom, "field 'txt_two_bottom'", TextView.class);
    target.txt_three_bottom = Utils.findRequiredViewAsType(source, R.id.txt_three_bottom, "field 'txt_three_bottom'", TextView.class);
    target.img_two_bottom = Utils.findRequiredViewAsType(source, R.id.img_two_bottom, "field 'img_two_bottom'", ImageView.class);
    target.img_three_bottom = Utils.findRequiredViewAsType(source, R.id.img_three_bottom, "field 'img_three_bottom'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.Lin_two, "method 'onClick'");
    view2131230727 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.Lin_three, "method 'onClick'");
    view2131230726 = view;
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
    MainActivity target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_two_bottom = null;
    target.txt_three_bottom = null;
    target.img_two_bottom = null;
    target.img_three_bottom = null;

    // The two views are kept in fields only so their listeners can be cleared here.
    view2131230727.setOnClickListener(null);
    view2131230727 = null;
    view2131230726.setOnClickListener(null);
    view2131230726 = null;
  }
}
