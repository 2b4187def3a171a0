/*
 * Binds the widget11gv layout. inflate builds the tree from R.layout.widget11gv and hands its root
 * to bind, which casts it to RelativeLayout and finds w1l1 through w1l5 beneath it in that order.
 * Only bind calls the private constructor, so an instance always holds all five text views plus
 * the root. The root is exposed both as mainLayout and through getRoot.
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

public final class Widget11gvBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final TextView w1l1;

  @NonNull
  public final TextView w1l2;

  @NonNull
  public final TextView w1l3;

  @NonNull
  public final TextView w1l4;

  @NonNull
  public final TextView w1l5;

  private Widget11gvBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout mainLayout,
      @NonNull TextView w1l1, @NonNull TextView w1l2, @NonNull TextView w1l3,
      @NonNull TextView w1l4, @NonNull TextView w1l5) {
    this.rootView = rootView;
    this.mainLayout = mainLayout;
    this.w1l1 = w1l1;
    this.w1l2 = w1l2;
    this.w1l3 = w1l3;
    this.w1l4 = w1l4;
    this.w1l5 = w1l5;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Widget11gvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Widget11gvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params. Attachment happens afterwards, so bind receives the
    // layout's root rather than parent.
    View root = inflater.inflate(R.layout.widget11gv, parent, false);
    // A null parent with attachToParent true fails on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Widget11gvBinding bind(@NonNull View rootView) {
    // Each lookup records its id, so a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks out with id set. For example, with w1l1 and w1l2 found and w1l3
    // missing, the exception names w1l3, and w1l4 and w1l5 are never searched.
    missingId: {
      RelativeLayout mainLayout = (RelativeLayout) rootView;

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

      id = R.id.w1l3;
      TextView w1l3 = ViewBindings.findChildViewById(rootView, id);
      if (w1l3 == null) {
        break missingId;
      }

      id = R.id.w1l4;
      TextView w1l4 = ViewBindings.findChildViewById(rootView, id);
      if (w1l4 == null) {
        break missingId;
      }

      id = R.id.w1l5;
      TextView w1l5 = ViewBindings.findChildViewById(rootView, id);
      if (w1l5 == null) {
        break missingId;
      }

      return new Widget11gvBinding((RelativeLayout) rootView, mainLayout, w1l1, w1l2, w1l3, w1l4,
          w1l5);
    }
    // getResourceName maps the int id back to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
