/*
 * Binds the delete-account screen's views to the activity's fields and wires its clickable views
 * to the activity's click handler. The constructor looks up each view by id in a root view,
 * assigns it to a field of the activity, and keeps the views it sets listeners on. unbind()
 * reverses this by clearing the fields and detaching the listeners. It can run only once per
 * binding.
 */
package com.dravirio.android;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravirio.android.util.app.PinEntryEditText;

public class DeleteAccountActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which is how a second unbind() call is detected.
   */
  private DeleteAccountActivity target;

  /**
   * These view references outlive the nulled activity fields so unbind() can still detach their
   * listeners.
   */
  private View buttonNextView;

  private View buttonDeleteAccOtpView;

  private View buttonResendView;

  private View buttonCancelView;

  @UiThread
  public DeleteAccountActivity_ViewBinding(DeleteAccountActivity target) {
    // Uses the window's decor view as the search root, so lookups cover the whole activity layout
    // once its content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeleteAccountActivity_ViewBinding(final DeleteAccountActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted text names the field in that error.
    target.editTextPassword = Utils.findRequiredViewAsType(source, R.id.editText_password, "field 'editTextPassword'", EditText.class);
    target.linerlayoutCat = Utils.findRequiredViewAsType(source, R.id.linerlayout_cat, "field 'linerlayoutCat'", TextInputLayout.class);
    // Looked up untyped first so the same View can be cast into the field and also given a
    // listener.
    view = Utils.findRequiredView(source, R.id.button_next, "field 'buttonNext' and method 'onViewClicked'");
    target.buttonNext = Utils.castView(view, R.id.button_next, "field 'buttonNext'", Button.class);
    buttonNextView = view;
    // The debouncing listener suppresses rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every clickable view routes here, so onViewClicked must tell them apart by the clicked
        // view.
        target.onViewClicked(clickedView);
      }
    });
    target.txtRequstOtp = Utils.findRequiredViewAsType(source, R.id.txt_requst_otp, "field 'txtRequstOtp'", TextView.class);
    target.cntPassword = Utils.findRequiredViewAsType(source, R.id.cnt_password, "field 'cntPassword'", LinearLayout.class);
    target.txtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.txt_phone_number, "field 'txtPhoneNumber'", TextView.class);
    target.pinEdit = Utils.findRequiredViewAsType(source, R.id.pinEdit, "field 'pinEdit'", PinEntryEditText.class);
    view = Utils.findRequiredView(source, R.id.button_delete_acc_otp, "field 'buttonDeleteAccOtp' and method 'onViewClicked'");
    target.buttonDeleteAccOtp = Utils.castView(view, R.id.button_delete_acc_otp, "field 'buttonDeleteAccOtp'", Button.class);
    buttonDeleteAccOtpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_resend, "field 'buttonResend' and method 'onViewClicked'");
    // Bound as a TextView rather than a Button, matching the field's declared type.
    target.buttonResend = Utils.castView(view, R.id.button_resend, "field 'buttonResend'", TextView.class);
    buttonResendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_cancel, "field 'buttonCancel' and method 'onViewClicked'");
    target.buttonCancel = Utils.castView(view, R.id.button_cancel, "field 'buttonCancel'", TextView.class);
    buttonCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.cntPhone = Utils.findRequiredViewAsType(source, R.id.cnt_phone, "field 'cntPhone'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeleteAccountActivity target = this.target;
    // Rejects a repeated unbind() instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping view references lets the layout be garbage-collected while the activity object may
    // still be held.
    target.editTextPassword = null;
    target.linerlayoutCat = null;
    target.buttonNext = null;
    target.txtRequstOtp = null;
    target.cntPassword = null;
    target.txtPhoneNumber = null;
    target.pinEdit = null;
    target.buttonDeleteAccOtp = null;
    target.buttonResend = null;
    target.buttonCancel = null;
    target.cntPhone = null;

    // Removing the listeners also drops the anonymous listeners' references to the activity.
    buttonNextView.setOnClickListener(null);
    buttonNextView = null;
    buttonDeleteAccOtpView.setOnClickListener(null);
    buttonDeleteAccOtpView = null;
    buttonResendView.setOnClickListener(null);
    buttonResendView = null;
    buttonCancelView.setOnClickListener(null);
    buttonCancelView = null;
  }
}
