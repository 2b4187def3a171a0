/*
 * Binds the widget11gv2 layout. inflate builds the tree from R.layout.widget11gv2 and passes its
 * root to bind. bind requires that root to be a LinearLayout and finds w1l1 and w1l2 beneath it.
 * Both references go into a binding whose mainLayout is the root itself.
 */
package com.obriro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obriro.R;

public final class Widget11gv2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final TextView w1l1;

  @NonNull
  public final TextView w1l2;

  private Widget11gv2Binding(@NonNull LinearLayout rootView, @NonNull LinearLayout mainLayout,
      @NonNull TextView w1l1, @NonNull TextView w1l2) {
    this.rootView = rootView;
    this.mainLayout = mainLayout;
    this.w1l1 = w1l1;
    this.w1l2 = w1l2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Widget11gv2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Widget11gv2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the returned view as this layout's root, so
    // the cast in bind holds.
    View root = inflater.inflate(R.layout.widget11gv2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Widget11gv2Binding bind(@NonNull View rootView) {
    // Each lookup records its id, so a missing view can be named in the exception.
    int id;
    // w1l1 is looked up before w1l2, so if both are missing only w1l1 is named in the exception.
    missingId: {
      // A root of any other type throws ClassCastException here.
      LinearLayout mainLayout = (LinearLayout) rootView;

      id = R.id.w1l1;
      TextView w1l1 = ViewBindings.findChildViewById(rootView, id);
      if (w1l1 == null) {
        break missingId;
      }

      id = R.id.w1l2;
      TextView w1l2 = ViewBindings.findChildViewById(rootView, id);
      if (w1l2 == null) {
        break missingId;
      }

      return new Widget11gv2Binding((LinearLayout) rootView, mainLayout, w1l1, w1l2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
