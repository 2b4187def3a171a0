/*
 * Holds typed references to the R.layout.widget_error hierarchy, a RelativeLayout root and one
 * TextView. It uses the same inflate-then-bind flow and the same missing-view NullPointerException
 * as the other bindings here.
 */
package com.obriro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obriro.R;

public final class WidgetErrorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView errorMessage;

  /**
   * Same object as rootView: bind takes it from the root rather than from a lookup.
   */
  @NonNull
  public final RelativeLayout widgetErrorLayout;

  private WidgetErrorBinding(@NonNull RelativeLayout rootView, @NonNull TextView errorMessage,
      @NonNull RelativeLayout widgetErrorLayout) {
    this.rootView = rootView;
    this.errorMessage = errorMessage;
    this.widgetErrorLayout = widgetErrorLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false only builds layout params; attaching is done by hand below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetErrorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The resource id uses underscores (error_message) while the field is errorMessage.
      id = R.id.error_message;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      // This cast follows the lookup, so a missing error_message is reported before a root of the
      // wrong type would be.
      RelativeLayout widgetErrorLayout = (RelativeLayout) rootView;

      return new WidgetErrorBinding((RelativeLayout) rootView, errorMessage, widgetErrorLayout);
    }
    // Reached only when the error_message lookup returned null, so the message always names that
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
