/*
 * Binds the aylikvakitler layout, a CoordinatorLayout root with a toolbar, a linear layout, a
 * nested scroll view, a horizontal scroll view and a table layout, each exposed as a final public
 * field. inflate inflates R.layout.aylikvakitler and delegates to bind, which resolves every id
 * before constructing the binding.
 */
package com.obriro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obriro.R;
import com.google.android.material.appbar.MaterialToolbar;

public final class AylikvakitlerBinding implements ViewBinding {
  /**
   * Returned by getRoot; every other field is a view found beneath it.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TableLayout TL;

  @NonNull
  public final HorizontalScrollView horizontalScrollView1;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final MaterialToolbar toolbar;

  private AylikvakitlerBinding(@NonNull CoordinatorLayout rootView, @NonNull TableLayout TL,
      @NonNull HorizontalScrollView horizontalScrollView1, @NonNull LinearLayout mainLayout,
      @NonNull NestedScrollView nestedScrollView, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.TL = TL;
    this.horizontalScrollView1 = horizontalScrollView1;
    this.mainLayout = mainLayout;
    this.nestedScrollView = nestedScrollView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AylikvakitlerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent, when given, only shapes the root's layout params during inflation; attaching happens
   * through addView, so parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static AylikvakitlerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.aylikvakitler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the five ids in declaration order; on the first null the block is left with id still
   * naming that view.
   */
  @NonNull
  public static AylikvakitlerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      id = R.id.TL;
      TableLayout TL = ViewBindings.findChildViewById(rootView, id);
      if (TL == null) {
        break missingId;
      }

      // If this view is missing, the break leaves id at R.id.horizontalScrollView1, so the
      // exception names it and mainLayout, nestedScrollView and toolbar are never searched.
      id = R.id.horizontalScrollView1;
      HorizontalScrollView horizontalScrollView1 = ViewBindings.findChildViewById(rootView, id);
      if (horizontalScrollView1 == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Only reached with all five views found; a root that is not a CoordinatorLayout fails here
      // with ClassCastException.
      return new AylikvakitlerBinding((CoordinatorLayout) rootView, TL, horizontalScrollView1,
          mainLayout, nestedScrollView, toolbar);
    }
    // Converts the failed id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
