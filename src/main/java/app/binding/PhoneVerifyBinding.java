/*
 * Gathers the nine named children of the phone verification form under a ConstraintLayout root
 * into final fields: buttons, the countdown text, the country code, the error text, the keyboard
 * area, the two inputs and the clear icon. bind searches them in the order of their id names, from
 * button_ok to verify_code, and stops at the first absent one with a NullPointerException naming
 * it. The constructor is public and copies its ten arguments without checks. bind is the path that
 * guarantees each field came from a successful lookup.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dratato.pd.app.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

/**
 * Phone number and SMS code form of the phone binding sheet.
 */
public final class PhoneVerifyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final QMUIRoundButton buttonOk;

  @NonNull
  public final TextView buttonTime;

  @NonNull
  public final TextView buttonVerifyCode;

  @NonNull
  public final TextView countryCode;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final View keyboardView;

  @NonNull
  public final EditText phone;

  @NonNull
  public final ImageView phoneClear;

  @NonNull
  public final EditText verifyCode;

  public PhoneVerifyBinding(@NonNull ConstraintLayout rootView, @NonNull QMUIRoundButton buttonOk, @NonNull TextView buttonTime, @NonNull TextView buttonVerifyCode, @NonNull TextView countryCode, @NonNull TextView errorMessage, @NonNull View keyboardView, @NonNull EditText phone, @NonNull ImageView phoneClear, @NonNull EditText verifyCode) {
    this.rootView = rootView;
    this.buttonOk = buttonOk;
    this.buttonTime = buttonTime;
    this.buttonVerifyCode = buttonVerifyCode;
    this.countryCode = countryCode;
    this.errorMessage = errorMessage;
    this.keyboardView = keyboardView;
    this.phone = phone;
    this.phoneClear = phoneClear;
    this.verifyCode = verifyCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneVerifyBinding bind(@NonNull View rootView) {
    // id lives outside the labeled block so the code after it can still read which search failed.
    int id;
    missingId: {
      id = R.id.button_ok;
      QMUIRoundButton buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      id = R.id.button_time;
      TextView buttonTime = ViewBindings.findChildViewById(rootView, id);
      if (buttonTime == null) {
        break missingId;
      }

      id = R.id.button_verify_code;
      TextView buttonVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (buttonVerifyCode == null) {
        break missingId;
      }

      id = R.id.country_code;
      TextView countryCode = ViewBindings.findChildViewById(rootView, id);
      if (countryCode == null) {
        break missingId;
      }

      id = R.id.error_message;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      // keyboard_view is typed only as View, so any widget with that id satisfies it. The typed
      // lookups differ: if phone's id belonged to a non-EditText, the implicit cast on assignment
      // would throw ClassCastException instead of the missing-view error.
      id = R.id.keyboard_view;
      View keyboardView = ViewBindings.findChildViewById(rootView, id);
      if (keyboardView == null) {
        break missingId;
      }

      id = R.id.phone;
      EditText phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.phone_clear;
      ImageView phoneClear = ViewBindings.findChildViewById(rootView, id);
      if (phoneClear == null) {
        break missingId;
      }

      id = R.id.verify_code;
      EditText verifyCode = ViewBindings.findChildViewById(rootView, id);
      if (verifyCode == null) {
        break missingId;
      }

      // Arguments follow the lookup order. Several neighbours share the type TextView, so a swap
      // in position would still compile.
      return new PhoneVerifyBinding((ConstraintLayout) rootView, buttonOk, buttonTime, buttonVerifyCode, countryCode, errorMessage, keyboardView, phone, phoneClear, verifyCode);
    }
    // For example, with both phone and verify_code absent, the search stops at phone, the seventh
    // lookup, and only phone is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
