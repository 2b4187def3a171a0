/*
 * Binds the dinigunler layout, a CoordinatorLayout root with a toolbar, two linear layouts and a
 * year header text view, exposing each as a final public field. inflate creates the tree from
 * R.layout.dinigunler and passes it to bind; bind can also wrap a tree inflated elsewhere. No
 * field is reassigned after construction.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obriro.R;
import com.google.android.material.appbar.MaterialToolbar;

public final class DinigunlerBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * contentLayout and mainLayout share the LinearLayout type but are found by separate ids, so
   * swapping their ids in the layout would bind each field to the other view without any error.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView yearHeaderText;

  private DinigunlerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull LinearLayout mainLayout,
      @NonNull MaterialToolbar toolbar, @NonNull TextView yearHeaderText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.mainLayout = mainLayout;
    this.toolbar = toolbar;
    this.yearHeaderText = yearHeaderText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DinigunlerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DinigunlerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dinigunler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks contentLayout, mainLayout, toolbar and yearHeaderText in that order; the first absent
   * one stops the search and is the only one reported.
   */
  @NonNull
  public static DinigunlerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.yearHeaderText;
      TextView yearHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (yearHeaderText == null) {
        break missingId;
      }

      // All four found; rootView must be a CoordinatorLayout here or the cast throws
      // ClassCastException.
      return new DinigunlerBinding((CoordinatorLayout) rootView, contentLayout, mainLayout, toolbar,
          yearHeaderText);
    }
    // For a missing yearHeaderText the message ends in id/yearHeaderText, the resource name rather
    // than the field name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
