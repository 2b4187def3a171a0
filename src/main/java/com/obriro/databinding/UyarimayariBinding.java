/*
 * Wraps an inflated uyarimayari layout so callers reach its views through typed final fields
 * instead of repeated lookups. The inflate overloads build the view tree from R.layout.uyarimayari
 * and hand its root to bind. Bind looks up each of the 52 required child ids in a fixed order and
 * stops at the first one it cannot find; if all are found, it passes every view to the private
 * constructor. A missing id ends in a NullPointerException naming that id, and a root that is not
 * a CoordinatorLayout ends in a ClassCastException from the cast in bind. Instances share no
 * state; each binding only holds references into the one tree it was built from.
 */
package com.obriro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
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
import com.google.android.material.slider.Slider;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Implements ViewBinding so generic code can call getRoot on it. Instances come only from bind,
 * directly or through inflate, because the constructor is private.
 */
public final class UyarimayariBinding implements ViewBinding {
  /**
   * Top of the bound tree, returned by getRoot. Bind fills it by casting the view it was given, so
   * it is the same object the caller passed to bind or that inflate produced.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Like every public field below, this is final and set once in the constructor. Because bind
   * builds an instance only after every lookup succeeds, none of these fields is null on a
   * returned binding.
   */
  @NonNull
  public final LinearLayout autoMuteSettingsLayout;

  @NonNull
  public final LinearLayout beforeTimeSettingsLayout;

  @NonNull
  public final MaterialButton button1;

  @NonNull
  public final MaterialButton button21;

  @NonNull
  public final MaterialCheckBox checkBox1;

  @NonNull
  public final MaterialCheckBox checkBox2;

  @NonNull
  public final MaterialCheckBox checkBox21;

  @NonNull
  public final MaterialCheckBox checkBox22;

  @NonNull
  public final MaterialCheckBox checkBox23;

  @NonNull
  public final MaterialCheckBox checkBox24;

  @NonNull
  public final MaterialCheckBox checkBox25;

  @NonNull
  public final MaterialCheckBox checkBox26;

  @NonNull
  public final MaterialCheckBox checkBox27;

  @NonNull
  public final MaterialCheckBox checkBox3;

  @NonNull
  public final MaterialCheckBox checkBox4;

  @NonNull
  public final MaterialCheckBox checkBox5;

  @NonNull
  public final MaterialCheckBox checkBox6;

  @NonNull
  public final MaterialCheckBox checkBox7;

  @NonNull
  public final MaterialCheckBox checkBox8;

  @NonNull
  public final MaterialCheckBox checkBox9;

  @NonNull
  public final TextInputEditText editText1;

  @NonNull
  public final TextInputEditText editText2;

  @NonNull
  public final TextInputEditText editText3;

  @NonNull
  public final TextInputEditText editText4;

  @NonNull
  public final TextInputEditText editText5;

  @NonNull
  public final LinearLayout fridayMuteLayout;

  @NonNull
  public final LinearLayout fridayMuteSettingsLayout;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final LinearLayout onTimeSettingsLayout;

  @NonNull
  public final MaterialRadioButton radio0;

  @NonNull
  public final MaterialRadioButton radio1;

  @NonNull
  public final MaterialRadioButton radio2;

  @NonNull
  public final MaterialRadioButton radio20;

  @NonNull
  public final MaterialRadioButton radio21;

  @NonNull
  public final MaterialRadioButton radio22;

  @NonNull
  public final MaterialRadioButton radio23;

  @NonNull
  public final MaterialRadioButton radio3;

  @NonNull
  public final MaterialRadioButton radio5;

  @NonNull
  public final MaterialRadioButton radio6;

  /**
   * The radio groups are held as fields separate from the radio buttons. Which buttons sit inside
   * which group is decided by the layout, not by this class.
   */
  @NonNull
  public final RadioGroup radioGroup1;

  @NonNull
  public final RadioGroup radioGroup2;

  @NonNull
  public final RadioGroup radioGroup21;

  /**
   * Declared as a Material Slider, so code reading it uses the Slider API with its float value,
   * such as getValue, rather than SeekBar progress methods.
   */
  @NonNull
  public final Slider seekBar1;

  @NonNull
  public final Slider seekBar21;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView23;

  @NonNull
  public final TextView textView3;

  /**
   * Declared as MaterialSwitch, so its on/off state is read through the compound-button checked
   * state.
   */
  @NonNull
  public final MaterialSwitch toggleButton1;

  @NonNull
  public final MaterialSwitch toggleButton2;

  @NonNull
  public final MaterialSwitch toggleButton21;

  @NonNull
  public final MaterialSwitch toggleButton3;

  @NonNull
  public final MaterialToolbar toolbar;

  private UyarimayariBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout autoMuteSettingsLayout, @NonNull LinearLayout beforeTimeSettingsLayout,
      @NonNull MaterialButton button1, @NonNull MaterialButton button21,
      @NonNull MaterialCheckBox checkBox1, @NonNull MaterialCheckBox checkBox2,
      @NonNull MaterialCheckBox checkBox21, @NonNull MaterialCheckBox checkBox22,
      @NonNull MaterialCheckBox checkBox23, @NonNull MaterialCheckBox checkBox24,
      @NonNull MaterialCheckBox checkBox25, @NonNull MaterialCheckBox checkBox26,
      @NonNull MaterialCheckBox checkBox27, @NonNull MaterialCheckBox checkBox3,
      @NonNull MaterialCheckBox checkBox4, @NonNull MaterialCheckBox checkBox5,
      @NonNull MaterialCheckBox checkBox6, @NonNull MaterialCheckBox checkBox7,
      @NonNull MaterialCheckBox checkBox8, @NonNull MaterialCheckBox checkBox9,
      @NonNull TextInputEditText editText1, @NonNull TextInputEditText editText2,
      @NonNull TextInputEditText editText3, @NonNull TextInputEditText editText4,
      @NonNull TextInputEditText editText5, @NonNull LinearLayout fridayMuteLayout,
      @NonNull LinearLayout fridayMuteSettingsLayout, @NonNull LinearLayout mainLayout,
      @NonNull LinearLayout onTimeSettingsLayout, @NonNull MaterialRadioButton radio0,
      @NonNull MaterialRadioButton radio1, @NonNull MaterialRadioButton radio2,
      @NonNull MaterialRadioButton radio20, @NonNull MaterialRadioButton radio21,
      @NonNull MaterialRadioButton radio22, @NonNull MaterialRadioButton radio23,
      @NonNull MaterialRadioButton radio3, @NonNull MaterialRadioButton radio5,
      @NonNull MaterialRadioButton radio6, @NonNull RadioGroup radioGroup1,
      @NonNull RadioGroup radioGroup2, @NonNull RadioGroup radioGroup21, @NonNull Slider seekBar1,
      @NonNull Slider seekBar21, @NonNull TextView textView1, @NonNull TextView textView23,
      @NonNull TextView textView3, @NonNull MaterialSwitch toggleButton1,
      @NonNull MaterialSwitch toggleButton2, @NonNull MaterialSwitch toggleButton21,
      @NonNull MaterialSwitch toggleButton3, @NonNull MaterialToolbar toolbar) {
    // These are plain field copies with no checks. The argument order in bind's final call is the
    // only thing that keeps, for example, the checkBox21 view from landing in checkBox3, because
    // both are MaterialCheckBox and a swap would still compile.
    this.rootView = rootView;
    this.autoMuteSettingsLayout = autoMuteSettingsLayout;
    this.beforeTimeSettingsLayout = beforeTimeSettingsLayout;
    this.button1 = button1;
    this.button21 = button21;
    this.checkBox1 = checkBox1;
    this.checkBox2 = checkBox2;
    this.checkBox21 = checkBox21;
    this.checkBox22 = checkBox22;
    this.checkBox23 = checkBox23;
    this.checkBox24 = checkBox24;
    this.checkBox25 = checkBox25;
    this.checkBox26 = checkBox26;
    this.checkBox27 = checkBox27;
    this.checkBox3 = checkBox3;
    this.checkBox4 = checkBox4;
    this.checkBox5 = checkBox5;
    this.checkBox6 = checkBox6;
    this.checkBox7 = checkBox7;
    this.checkBox8 = checkBox8;
    this.checkBox9 = checkBox9;
    this.editText1 = editText1;
    this.editText2 = editText2;
    this.editText3 = editText3;
    this.editText4 = editText4;
    this.editText5 = editText5;
    this.fridayMuteLayout = fridayMuteLayout;
    this.fridayMuteSettingsLayout = fridayMuteSettingsLayout;
    this.mainLayout = mainLayout;
    this.onTimeSettingsLayout = onTimeSettingsLayout;
    this.radio0 = radio0;
    this.radio1 = radio1;
    this.radio2 = radio2;
    this.radio20 = radio20;
    this.radio21 = radio21;
    this.radio22 = radio22;
    this.radio23 = radio23;
    this.radio3 = radio3;
    this.radio5 = radio5;
    this.radio6 = radio6;
    this.radioGroup1 = radioGroup1;
    this.radioGroup2 = radioGroup2;
    this.radioGroup21 = radioGroup21;
    this.seekBar1 = seekBar1;
    this.seekBar21 = seekBar21;
    this.textView1 = textView1;
    this.textView23 = textView23;
    this.textView3 = textView3;
    this.toggleButton1 = toggleButton1;
    this.toggleButton2 = toggleButton2;
    this.toggleButton21 = toggleButton21;
    this.toggleButton3 = toggleButton3;
    this.toolbar = toolbar;
  }

  /**
   * Narrows the ViewBinding return type to CoordinatorLayout, so callers get the concrete root
   * without a cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Overload for inflating with no parent. The result is detached and must be placed into a window
   * or container by the caller.
   */
  @NonNull
  public static UyarimayariBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build LayoutParams from, so layout_
    // attributes on the layout's root element are not applied.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent so the root's layout_ attributes are turned into LayoutParams of the
   * parent's type, and attaches only when asked.
   */
  @NonNull
  public static UyarimayariBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching, so inflate returns the inflated root itself. With true
    // the inflater would return parent instead, and bind would then search and cast the wrong
    // view.
    View root = inflater.inflate(R.layout.uyarimayari, parent, false);
    // Attachment is done by hand after inflation. If attachToParent is true and parent is null,
    // parent.addView throws NullPointerException, so callers that attach must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // If any required view is missing, bind throws here. In the attach case the root has already
    // been added to parent by then.
    return bind(root);
  }

  /**
   * Also accepts a tree inflated elsewhere. rootView must be a CoordinatorLayout with all 52 ids
   * somewhere beneath it.
   */
  @NonNull
  public static UyarimayariBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup failed, and the code after the block can name it.
    int id;
    // The labeled block works as a forward jump: each failed lookup breaks out to the error path
    // below. The normal path never falls off the end, because the block ends with a return.
    missingId: {
      // Lookups run in this method's fixed order, not the layout's order, and the first missing id
      // wins. If both checkBox5 and toolbar were absent, only checkBox5 would be reported, and
      // toolbar would never be searched.
      id = R.id.autoMuteSettingsLayout;
      // findChildViewById searches the views below rootView and returns null when the id is
      // absent. The typed assignment relies on an unchecked generic cast, so a view with this id
      // but a different class fails here with ClassCastException rather than reaching the null
      // check.
      LinearLayout autoMuteSettingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (autoMuteSettingsLayout == null) {
        break missingId;
      }

      id = R.id.beforeTimeSettingsLayout;
      LinearLayout beforeTimeSettingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (beforeTimeSettingsLayout == null) {
        break missingId;
      }

      id = R.id.button1;
      MaterialButton button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button21;
      MaterialButton button21 = ViewBindings.findChildViewById(rootView, id);
      if (button21 == null) {
        break missingId;
      }

      id = R.id.checkBox1;
      MaterialCheckBox checkBox1 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox1 == null) {
        break missingId;
      }

      id = R.id.checkBox2;
      MaterialCheckBox checkBox2 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox2 == null) {
        break missingId;
      }

      id = R.id.checkBox21;
      MaterialCheckBox checkBox21 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox21 == null) {
        break missingId;
      }

      id = R.id.checkBox22;
      MaterialCheckBox checkBox22 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox22 == null) {
        break missingId;
      }

      id = R.id.checkBox23;
      MaterialCheckBox checkBox23 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox23 == null) {
        break missingId;
      }

      id = R.id.checkBox24;
      MaterialCheckBox checkBox24 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox24 == null) {
        break missingId;
      }

      id = R.id.checkBox25;
      MaterialCheckBox checkBox25 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox25 == null) {
        break missingId;
      }

      id = R.id.checkBox26;
      MaterialCheckBox checkBox26 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox26 == null) {
        break missingId;
      }

      id = R.id.checkBox27;
      MaterialCheckBox checkBox27 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox27 == null) {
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

      id = R.id.checkBox5;
      MaterialCheckBox checkBox5 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox5 == null) {
        break missingId;
      }

      id = R.id.checkBox6;
      MaterialCheckBox checkBox6 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox6 == null) {
        break missingId;
      }

      id = R.id.checkBox7;
      MaterialCheckBox checkBox7 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox7 == null) {
        break missingId;
      }

      id = R.id.checkBox8;
      MaterialCheckBox checkBox8 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox8 == null) {
        break missingId;
      }

      id = R.id.checkBox9;
      MaterialCheckBox checkBox9 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox9 == null) {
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

      id = R.id.editText3;
      TextInputEditText editText3 = ViewBindings.findChildViewById(rootView, id);
      if (editText3 == null) {
        break missingId;
      }

      id = R.id.editText4;
      TextInputEditText editText4 = ViewBindings.findChildViewById(rootView, id);
      if (editText4 == null) {
        break missingId;
      }

      id = R.id.editText5;
      TextInputEditText editText5 = ViewBindings.findChildViewById(rootView, id);
      if (editText5 == null) {
        break missingId;
      }

      id = R.id.fridayMuteLayout;
      LinearLayout fridayMuteLayout = ViewBindings.findChildViewById(rootView, id);
      if (fridayMuteLayout == null) {
        break missingId;
      }

      id = R.id.fridayMuteSettingsLayout;
      LinearLayout fridayMuteSettingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (fridayMuteSettingsLayout == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.onTimeSettingsLayout;
      LinearLayout onTimeSettingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (onTimeSettingsLayout == null) {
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

      id = R.id.radio20;
      MaterialRadioButton radio20 = ViewBindings.findChildViewById(rootView, id);
      if (radio20 == null) {
        break missingId;
      }

      id = R.id.radio21;
      MaterialRadioButton radio21 = ViewBindings.findChildViewById(rootView, id);
      if (radio21 == null) {
        break missingId;
      }

      id = R.id.radio22;
      MaterialRadioButton radio22 = ViewBindings.findChildViewById(rootView, id);
      if (radio22 == null) {
        break missingId;
      }

      id = R.id.radio23;
      MaterialRadioButton radio23 = ViewBindings.findChildViewById(rootView, id);
      if (radio23 == null) {
        break missingId;
      }

      id = R.id.radio3;
      MaterialRadioButton radio3 = ViewBindings.findChildViewById(rootView, id);
      if (radio3 == null) {
        break missingId;
      }

      id = R.id.radio5;
      MaterialRadioButton radio5 = ViewBindings.findChildViewById(rootView, id);
      if (radio5 == null) {
        break missingId;
      }

      id = R.id.radio6;
      MaterialRadioButton radio6 = ViewBindings.findChildViewById(rootView, id);
      if (radio6 == null) {
        break missingId;
      }

      id = R.id.radioGroup1;
      RadioGroup radioGroup1 = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup1 == null) {
        break missingId;
      }

      id = R.id.radioGroup2;
      RadioGroup radioGroup2 = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup2 == null) {
        break missingId;
      }

      id = R.id.radioGroup21;
      RadioGroup radioGroup21 = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup21 == null) {
        break missingId;
      }

      id = R.id.seekBar1;
      Slider seekBar1 = ViewBindings.findChildViewById(rootView, id);
      if (seekBar1 == null) {
        break missingId;
      }

      id = R.id.seekBar21;
      Slider seekBar21 = ViewBindings.findChildViewById(rootView, id);
      if (seekBar21 == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView23;
      TextView textView23 = ViewBindings.findChildViewById(rootView, id);
      if (textView23 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.toggleButton1;
      MaterialSwitch toggleButton1 = ViewBindings.findChildViewById(rootView, id);
      if (toggleButton1 == null) {
        break missingId;
      }

      id = R.id.toggleButton2;
      MaterialSwitch toggleButton2 = ViewBindings.findChildViewById(rootView, id);
      if (toggleButton2 == null) {
        break missingId;
      }

      id = R.id.toggleButton21;
      MaterialSwitch toggleButton21 = ViewBindings.findChildViewById(rootView, id);
      if (toggleButton21 == null) {
        break missingId;
      }

      id = R.id.toggleButton3;
      MaterialSwitch toggleButton3 = ViewBindings.findChildViewById(rootView, id);
      if (toggleButton3 == null) {
        break missingId;
      }

      // Last of the 52 lookups. Reaching the constructor call below means every local above is
      // non-null.
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // This cast is the only check on the root's type, and it runs after all lookups. So a wrong
      // root type shows up as ClassCastException only when every child id is present. The argument
      // order here must match the constructor's parameter list exactly.
      return new UyarimayariBinding((CoordinatorLayout) rootView, autoMuteSettingsLayout,
          beforeTimeSettingsLayout, button1, button21, checkBox1, checkBox2, checkBox21,
          checkBox22, checkBox23, checkBox24, checkBox25, checkBox26, checkBox27, checkBox3,
          checkBox4, checkBox5, checkBox6, checkBox7, checkBox8, checkBox9, editText1, editText2,
          editText3, editText4, editText5, fridayMuteLayout, fridayMuteSettingsLayout, mainLayout,
          onTimeSettingsLayout, radio0, radio1, radio2, radio20, radio21, radio22, radio23, radio3,
          radio5, radio6, radioGroup1, radioGroup2, radioGroup21, seekBar1, seekBar21, textView1,
          textView23, textView3, toggleButton1, toggleButton2, toggleButton21, toggleButton3,
          toolbar);
    }
    // getResourceName turns the numeric id into its package:type/entry name. For example, with
    // toolbar absent after 51 successful lookups, id still holds R.id.toolbar, and the message
    // ends in a name of the form package:id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    // Bind throws instead of returning null, so callers of bind and inflate never receive a partly
    // filled binding and need no null check on the result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
