/*
 * Generated ButterKnife binding that wires AuthorityDialogFragment's annotated fields and click
 * handler to views under a given root view. The constructor looks up each required view, failing
 * if one is missing or has the wrong type, and attaches debouncing click listeners that forward to
 * authorityClick. unbind reverses this by clearing the fragment's fields and the listeners it set.
 */
package com.ellario.app.ui.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellario.app.R;

public class AuthorityDialogFragment_ViewBinding implements Unbinder {
  private AuthorityDialogFragment target;

  /**
   * Kept so unbind can detach the cancel button's listener; view7f080216 does the same for the OK
   * button.
   */
  private View view7f080213;

  private View view7f080216;

  @UiThread
  public AuthorityDialogFragment_ViewBinding(final AuthorityDialogFragment target, View source) {
    this.target = target;

    View view;
    target.authorityLayout = Utils.findRequiredViewAsType(source, R.id.dialog_authority_layout, "field 'authorityLayout'", LinearLayout.class);
    target.authorityTitle = Utils.findRequiredViewAsType(source, R.id.dialog_authority_title, "field 'authorityTitle'", TextView.class);
    target.authorityContent = Utils.findRequiredViewAsType(source, R.id.dialog_authority_content, "field 'authorityContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dialog_authority_cancel, "method 'authorityClick'");
    view7f080213 = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a double tap
    // does not call authorityClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.authorityClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_authority_ok, "method 'authorityClick'");
    view7f080216 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.authorityClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthorityDialogFragment target = this.target;
    // The first unbind cleared target, so a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.authorityLayout = null;
    target.authorityTitle = null;
    target.authorityContent = null;

    // Removing the listeners drops the anonymous classes' references to the fragment.
    view7f080213.setOnClickListener(null);
    view7f080213 = null;
    view7f080216.setOnClickListener(null);
    view7f080216 = null;
  }
}
