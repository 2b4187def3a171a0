/*
 * Gives typed, final references to the views of the ayarlar layout, whose root is a
 * CoordinatorLayout, so callers reach its controls without their own id lookups. Both inflate
 * overloads inflate R.layout.ayarlar and pass the result to bind. bind finds each required child
 * by id and builds an instance only when every one is present. bind also works on a tree inflated
 * elsewhere, as long as its root is a CoordinatorLayout. Nothing changes after construction: every
 * field is final and no method writes state.
 */
package com.obriro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obriro.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textfield.TextInputEditText;

public final class AyarlarBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot; typed as CoordinatorLayout so getRoot returns the
   * concrete type without a cast by the caller.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Each public view field is non-null because bind builds no instance while any of them is
   * absent.
   */
  @NonNull
  public final MaterialButton button1;

  @NonNull
  public final MaterialCheckBox checkBox2;

  @NonNull
  public final MaterialCheckBox checkBox3;

  @NonNull
  public final MaterialCheckBox checkBox4;

  @NonNull
  public final TextInputEditText editText1;

  @NonNull
  public final TextInputEditText editText2;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final MaterialRadioButton radio0;

  @NonNull
  public final MaterialRadioButton radio1;

  @NonNull
  public final MaterialRadioButton radio2;

  @NonNull
  public final MaterialRadioButton radio3;

  /**
   * The group and the four radio buttons are each looked up by their own id, so every one of them
   * must exist for bind to succeed.
   */
  @NonNull
  public final RadioGroup radioGroup1;

  @NonNull
  public final Spinner spinnerLanguage;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView textViewLanguage;

  @NonNull
  public final MaterialSwitch toggleButton1;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private, so an instance comes only from bind or the inflate overloads that call it, which have
   * already checked each argument for null.
   */
  private AyarlarBinding(@NonNull CoordinatorLayout rootView, @NonNull MaterialButton button1,
      @NonNull MaterialCheckBox checkBox2, @NonNull MaterialCheckBox checkBox3,
      @NonNull MaterialCheckBox checkBox4, @NonNull TextInputEditText editText1,
      @NonNull TextInputEditText editText2, @NonNull LinearLayout mainLayout,
      @NonNull MaterialRadioButton radio0, @NonNull MaterialRadioButton radio1,
      @NonNull MaterialRadioButton radio2, @NonNull MaterialRadioButton radio3,
      @NonNull RadioGroup radioGroup1, @NonNull Spinner spinnerLanguage,
      @NonNull TextView textView1, @NonNull TextView textView3, @NonNull TextView textView7,
      @NonNull TextView textView8, @NonNull TextView textViewLanguage,
      @NonNull MaterialSwitch toggleButton1, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.button1 = button1;
    this.checkBox2 = checkBox2;
    this.checkBox3 = checkBox3;
    this.checkBox4 = checkBox4;
    this.editText1 = editText1;
    this.editText2 = editText2;
    this.mainLayout = mainLayout;
    this.radio0 = radio0;
    this.radio1 = radio1;
    this.radio2 = radio2;
    this.radio3 = radio3;
    this.radioGroup1 = radioGroup1;
    this.spinnerLanguage = spinnerLanguage;
    this.textView1 = textView1;
    this.textView3 = textView3;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.textViewLanguage = textViewLanguage;
    this.toggleButton1 = toggleButton1;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AyarlarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater drops the root's layout_ attributes and attaches nothing; the
    // caller must add getRoot to a hierarchy.
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because addView is then called on it.
   */
  @NonNull
  public static AyarlarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false even when attaching so that inflate returns the layout's own root
    // rather than parent. parent still supplies layout params, and addView below does the
    // attaching.
    View root = inflater.inflate(R.layout.ayarlar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches beneath rootView for the required ids in a fixed order and stops at the first one not
   * found, so only that id is reported even if later views are also missing.
   */
  @NonNull
  public static AyarlarBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    // id is set before each lookup, so after a break it still holds the id that failed; if
    // checkBox3 is absent, id equals R.id.checkBox3 and the lookups after it never run.
    missingId: {
      id = R.id.button1;
      MaterialButton button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.checkBox2;
      MaterialCheckBox checkBox2 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox2 == null) {
        break missingId;
      }

      id = R.id.checkBox3;
      MaterialCheckBox checkBox3 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox3 == null) {
        break missingId;
      }

      id = R.id.checkBox4;
      MaterialCheckBox checkBox4 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox4 == null) {
        break missingId;
      }

      id = R.id.editText1;
      TextInputEditText editText1 = ViewBindings.findChildViewById(rootView, id);
      if (editText1 == null) {
        break missingId;
      }

      id = R.id.editText2;
      TextInputEditText editText2 = ViewBindings.findChildViewById(rootView, id);
      if (editText2 == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.radio0;
      MaterialRadioButton radio0 = ViewBindings.findChildViewById(rootView, id);
      if (radio0 == null) {
        break missingId;
      }

      id = R.id.radio1;
      MaterialRadioButton radio1 = ViewBindings.findChildViewById(rootView, id);
      if (radio1 == null) {
        break missingId;
      }

      id = R.id.radio2;
      MaterialRadioButton radio2 = ViewBindings.findChildViewById(rootView, id);
      if (radio2 == null) {
        break missingId;
      }

      id = R.id.radio3;
      MaterialRadioButton radio3 = ViewBindings.findChildViewById(rootView, id);
      if (radio3 == null) {
        break missingId;
      }

      id = R.id.radioGroup1;
      RadioGroup radioGroup1 = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup1 == null) {
        break missingId;
      }

      id = R.id.spinnerLanguage;
      Spinner spinnerLanguage = ViewBindings.findChildViewById(rootView, id);
      if (spinnerLanguage == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.textViewLanguage;
      TextView textViewLanguage = ViewBindings.findChildViewById(rootView, id);
      if (textViewLanguage == null) {
        break missingId;
      }

      id = R.id.toggleButton1;
      MaterialSwitch toggleButton1 = ViewBindings.findChildViewById(rootView, id);
      if (toggleButton1 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded; the cast throws ClassCastException if
      // rootView is not a CoordinatorLayout.
      return new AyarlarBinding((CoordinatorLayout) rootView, button1, checkBox2, checkBox3,
          checkBox4, editText1, editText2, mainLayout, radio0, radio1, radio2, radio3, radioGroup1,
          spinnerLanguage, textView1, textView3, textView7, textView8, textViewLanguage,
          toggleButton1, toolbar);
    }
    // getResourceName turns the numeric id into package:type/entry form, such as one ending in
    // id/checkBox3, so the message names the view in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // bind therefore never returns null; a missing view surfaces as an unchecked
    // NullPointerException at bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
