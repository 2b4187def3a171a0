/*
 * Binds the widget11ks layout, whose root must be a LinearLayout with one text view, w1l10,
 * beneath it. inflate builds the tree from R.layout.widget11ks, and bind collects w1l10, throwing
 * if it is absent.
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

public final class Widget11ksBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final TextView w1l10;

  private Widget11ksBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout mainLayout,
      @NonNull TextView w1l10) {
    this.rootView = rootView;
    this.mainLayout = mainLayout;
    this.w1l10 = w1l10;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Widget11ksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Widget11ksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the addView below attaches the root if asked.
    View root = inflater.inflate(R.layout.widget11ks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Widget11ksBinding bind(@NonNull View rootView) {
    // Each lookup records its id, so a missing view can be named in the exception.
    int id;
    missingId: {
      // mainLayout is the root itself, so it and getRoot return the same object. Another root type
      // throws ClassCastException here.
      LinearLayout mainLayout = (LinearLayout) rootView;

      id = R.id.w1l10;
      TextView w1l10 = ViewBindings.findChildViewById(rootView, id);
      if (w1l10 == null) {
        break missingId;
      }

      // Reached only when w1l10 was found, so the field is never null.
      return new Widget11ksBinding((LinearLayout) rootView, mainLayout, w1l10);
    }
    // With a single lookup, id here is always R.id.w1l10.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
