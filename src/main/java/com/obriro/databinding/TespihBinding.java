/*
 * Binds the views of the tespih layout to typed final fields, which hold buttons, check boxes,
 * text inputs, sliders, a switch, a toolbar and the layouts around them. Either inflate overload
 * builds the tree from that layout and passes its root to bind; bind also accepts a tree inflated
 * elsewhere. bind looks up nineteen child ids in a fixed order and takes the twentieth reference,
 * rootLayout, from the root itself. It then passes all of them to the private constructor. Lookups
 * stop at the first missing id, so a returned binding has every field set, and the exception names
 * only the first gap in lookup order.
 */
package com.obriro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obriro.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.slider.Slider;
import com.google.android.material.textfield.TextInputEditText;

public final class TespihBinding implements ViewBinding {
  /**
   * Root of the bound tree, exposed through getRoot. It is the same object as rootLayout, because
   * bind fills both from the one view it receives.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton btnBasaDon;

  @NonNull
  public final MaterialButton btnSifirla;

  @NonNull
  public final MaterialCheckBox cbHerSayiSes;

  @NonNull
  public final MaterialCheckBox cbHerSayiTitresim;

  @NonNull
  public final MaterialCheckBox cbTurSonuSes;

  @NonNull
  public final MaterialCheckBox cbTurSonuTitresim;

  /**
   * Bound from the id counter_area, whose spelling differs from the field name; a rename in the
   * layout has to keep this mapping in step.
   */
  @NonNull
  public final NestedScrollView counterArea;

  @NonNull
  public final LinearLayout counterClickableArea;

  @NonNull
  public final TextInputEditText etSayi;

  @NonNull
  public final TextInputEditText etTespihAdi;

  @NonNull
  public final TextInputEditText etTur;

  @NonNull
  public final LinearLayout mainLayout;

  /**
   * Not looked up by id: bind sets this to the root view itself, cast to CoordinatorLayout, so it
   * always equals getRoot().
   */
  @NonNull
  public final CoordinatorLayout rootLayout;

  /**
   * Bound from the id settings_layout, another case where the id and field spellings differ.
   */
  @NonNull
  public final LinearLayout settingsLayout;

  @NonNull
  public final Slider sliderSets;

  @NonNull
  public final Slider sliderTimes;

  @NonNull
  public final MaterialSwitch switchGeriSayim;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvSets;

  @NonNull
  public final TextView tvTimes;

  /**
   * Private, so every instance comes from bind with each argument already checked for null.
   */
  private TespihBinding(@NonNull CoordinatorLayout rootView, @NonNull MaterialButton btnBasaDon,
      @NonNull MaterialButton btnSifirla, @NonNull MaterialCheckBox cbHerSayiSes,
      @NonNull MaterialCheckBox cbHerSayiTitresim, @NonNull MaterialCheckBox cbTurSonuSes,
      @NonNull MaterialCheckBox cbTurSonuTitresim, @NonNull NestedScrollView counterArea,
      @NonNull LinearLayout counterClickableArea, @NonNull TextInputEditText etSayi,
      @NonNull TextInputEditText etTespihAdi, @NonNull TextInputEditText etTur,
      @NonNull LinearLayout mainLayout, @NonNull CoordinatorLayout rootLayout,
      @NonNull LinearLayout settingsLayout, @NonNull Slider sliderSets, @NonNull Slider sliderTimes,
      @NonNull MaterialSwitch switchGeriSayim, @NonNull MaterialToolbar toolbar,
      @NonNull TextView tvSets, @NonNull TextView tvTimes) {
    this.rootView = rootView;
    this.btnBasaDon = btnBasaDon;
    this.btnSifirla = btnSifirla;
    this.cbHerSayiSes = cbHerSayiSes;
    this.cbHerSayiTitresim = cbHerSayiTitresim;
    this.cbTurSonuSes = cbTurSonuSes;
    this.cbTurSonuTitresim = cbTurSonuTitresim;
    this.counterArea = counterArea;
    this.counterClickableArea = counterClickableArea;
    this.etSayi = etSayi;
    this.etTespihAdi = etTespihAdi;
    this.etTur = etTur;
    this.mainLayout = mainLayout;
    this.rootLayout = rootLayout;
    this.settingsLayout = settingsLayout;
    this.sliderSets = sliderSets;
    this.sliderTimes = sliderTimes;
    this.switchGeriSayim = switchGeriSayim;
    this.toolbar = toolbar;
    this.tvSets = tvSets;
    this.tvTimes = tvTimes;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the view bind was given or inflate produced, the same one held in rootLayout.
    return rootView;
  }

  @NonNull
  public static TespihBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no parent layout params and stays unattached until
    // the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TespihBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params here, because the false
    // argument keeps the inflater from attaching. If attachToParent is true, parent must not be
    // null, since addView is then called on it.
    View root = inflater.inflate(R.layout.tespih, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The attach happens before bind, so a missing view still leaves the root added to parent when
    // bind throws.
    return bind(root);
  }

  @NonNull
  public static TespihBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    // Every null result breaks out of this labeled block with id set to the id that failed. The
    // statements after the block therefore run only when a view is missing.
    missingId: {
      id = R.id.btnBasaDon;
      MaterialButton btnBasaDon = ViewBindings.findChildViewById(rootView, id);
      if (btnBasaDon == null) {
        break missingId;
      }

      id = R.id.btnSifirla;
      MaterialButton btnSifirla = ViewBindings.findChildViewById(rootView, id);
      if (btnSifirla == null) {
        break missingId;
      }

      id = R.id.cbHerSayiSes;
      MaterialCheckBox cbHerSayiSes = ViewBindings.findChildViewById(rootView, id);
      if (cbHerSayiSes == null) {
        break missingId;
      }

      id = R.id.cbHerSayiTitresim;
      MaterialCheckBox cbHerSayiTitresim = ViewBindings.findChildViewById(rootView, id);
      if (cbHerSayiTitresim == null) {
        break missingId;
      }

      id = R.id.cbTurSonuSes;
      MaterialCheckBox cbTurSonuSes = ViewBindings.findChildViewById(rootView, id);
      if (cbTurSonuSes == null) {
        break missingId;
      }

      id = R.id.cbTurSonuTitresim;
      MaterialCheckBox cbTurSonuTitresim = ViewBindings.findChildViewById(rootView, id);
      if (cbTurSonuTitresim == null) {
        break missingId;
      }

      id = R.id.counter_area;
      NestedScrollView counterArea = ViewBindings.findChildViewById(rootView, id);
      if (counterArea == null) {
        break missingId;
      }

      id = R.id.counterClickableArea;
      LinearLayout counterClickableArea = ViewBindings.findChildViewById(rootView, id);
      if (counterClickableArea == null) {
        break missingId;
      }

      id = R.id.etSayi;
      TextInputEditText etSayi = ViewBindings.findChildViewById(rootView, id);
      if (etSayi == null) {
        break missingId;
      }

      id = R.id.etTespihAdi;
      TextInputEditText etTespihAdi = ViewBindings.findChildViewById(rootView, id);
      if (etTespihAdi == null) {
        break missingId;
      }

      id = R.id.etTur;
      TextInputEditText etTur = ViewBindings.findChildViewById(rootView, id);
      if (etTur == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      // No lookup is needed because the root is this view. A root that is not a CoordinatorLayout
      // throws ClassCastException here, before the remaining lookups run.
      CoordinatorLayout rootLayout = (CoordinatorLayout) rootView;

      id = R.id.settings_layout;
      LinearLayout settingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingsLayout == null) {
        break missingId;
      }

      id = R.id.sliderSets;
      Slider sliderSets = ViewBindings.findChildViewById(rootView, id);
      if (sliderSets == null) {
        break missingId;
      }

      id = R.id.sliderTimes;
      Slider sliderTimes = ViewBindings.findChildViewById(rootView, id);
      if (sliderTimes == null) {
        break missingId;
      }

      id = R.id.switchGeriSayim;
      MaterialSwitch switchGeriSayim = ViewBindings.findChildViewById(rootView, id);
      if (switchGeriSayim == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvSets;
      TextView tvSets = ViewBindings.findChildViewById(rootView, id);
      if (tvSets == null) {
        break missingId;
      }

      id = R.id.tvTimes;
      TextView tvTimes = ViewBindings.findChildViewById(rootView, id);
      if (tvTimes == null) {
        break missingId;
      }

      // This second cast of the same root cannot fail, because the cast that produced rootLayout
      // has already succeeded.
      return new TespihBinding((CoordinatorLayout) rootView, btnBasaDon, btnSifirla, cbHerSayiSes,
          cbHerSayiTitresim, cbTurSonuSes, cbTurSonuTitresim, counterArea, counterClickableArea,
          etSayi, etTespihAdi, etTur, mainLayout, rootLayout, settingsLayout, sliderSets,
          sliderTimes, switchGeriSayim, toolbar, tvSets, tvTimes);
    }
    // Resolves the failed id to its resource name so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
