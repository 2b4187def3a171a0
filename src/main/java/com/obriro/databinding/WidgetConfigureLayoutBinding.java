/*
 * Holds typed references to the views of the R.layout.widget_configure_layout hierarchy, whose
 * root is a ScrollView: a Button, three RadioButtons, a RadioGroup, a SeekBar and a TextView.
 * inflate creates the hierarchy and passes its root to bind, which resolves each child by id in a
 * fixed order and throws a NullPointerException naming the first one missing.
 */
package com.obriro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obriro.R;

public final class WidgetConfigureLayoutBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnSaveWidgetConfig;

  /**
   * The three RadioButtons are held apart from rgTheme, and bind looks each one up by its own id.
   */
  @NonNull
  public final RadioButton rbThemeDark;

  @NonNull
  public final RadioButton rbThemeLight;

  @NonNull
  public final RadioButton rbThemeSystem;

  @NonNull
  public final RadioGroup rgTheme;

  @NonNull
  public final SeekBar sbFontSize;

  @NonNull
  public final TextView tvFontSizeValue;

  /**
   * Reached only from bind, once all seven lookups have returned non-null views.
   */
  private WidgetConfigureLayoutBinding(@NonNull ScrollView rootView,
      @NonNull Button btnSaveWidgetConfig, @NonNull RadioButton rbThemeDark,
      @NonNull RadioButton rbThemeLight, @NonNull RadioButton rbThemeSystem,
      @NonNull RadioGroup rgTheme, @NonNull SeekBar sbFontSize, @NonNull TextView tvFontSizeValue) {
    this.rootView = rootView;
    this.btnSaveWidgetConfig = btnSaveWidgetConfig;
    this.rbThemeDark = rbThemeDark;
    this.rbThemeLight = rbThemeLight;
    this.rbThemeSystem = rbThemeSystem;
    this.rgTheme = rgTheme;
    this.sbFontSize = sbFontSize;
    this.tvFontSizeValue = tvFontSizeValue;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetConfigureLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetConfigureLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens in the next step, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.widget_configure_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetConfigureLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out with id set to the view just searched for, so the thrown message
    // names the first missing view in this order.
    missingId: {
      // No field here is the root itself, so the root's type is not checked until the cast in the
      // return statement.
      id = R.id.btnSaveWidgetConfig;
      Button btnSaveWidgetConfig = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveWidgetConfig == null) {
        break missingId;
      }

      id = R.id.rbThemeDark;
      RadioButton rbThemeDark = ViewBindings.findChildViewById(rootView, id);
      if (rbThemeDark == null) {
        break missingId;
      }

      id = R.id.rbThemeLight;
      RadioButton rbThemeLight = ViewBindings.findChildViewById(rootView, id);
      if (rbThemeLight == null) {
        break missingId;
      }

      id = R.id.rbThemeSystem;
      RadioButton rbThemeSystem = ViewBindings.findChildViewById(rootView, id);
      if (rbThemeSystem == null) {
        break missingId;
      }

      id = R.id.rgTheme;
      RadioGroup rgTheme = ViewBindings.findChildViewById(rootView, id);
      if (rgTheme == null) {
        break missingId;
      }

      id = R.id.sbFontSize;
      SeekBar sbFontSize = ViewBindings.findChildViewById(rootView, id);
      if (sbFontSize == null) {
        break missingId;
      }

      id = R.id.tvFontSizeValue;
      TextView tvFontSizeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvFontSizeValue == null) {
        break missingId;
      }

      // The cast comes last, so a root that is not a ScrollView throws a ClassCastException only
      // after all seven children have been found.
      return new WidgetConfigureLayoutBinding((ScrollView) rootView, btnSaveWidgetConfig,
          rbThemeDark, rbThemeLight, rbThemeSystem, rgTheme, sbFontSize, tvFontSizeValue);
    }
    // Reached only through a break, when id holds the first id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
