/*
 * Binds the activity_qibla_compass layout, resolving eight child views under a CoordinatorLayout
 * root. They are two info cards with their text views, the CompassView, a background image, the
 * main ConstraintLayout and the toolbar. inflate creates the view tree and passes it to bind. bind
 * looks up each child by ID in a fixed order and builds the binding only when all eight are
 * present. Otherwise it throws a NullPointerException naming the first missing ID.
 */
package com.obriro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obriro.CompassView;
import com.obriro.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;

/**
 * Every field is final and set once in the private constructor, so a binding always refers to the
 * view tree it was bound to.
 */
public final class ActivityQiblaCompassBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialCardView cardAzimuthInfo;

  @NonNull
  public final MaterialCardView cardQiblaInfo;

  @NonNull
  public final CompassView compassView;

  @NonNull
  public final ImageView ivCompassBackground;

  @NonNull
  public final ConstraintLayout mainContent;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvAzimuthInfo;

  @NonNull
  public final TextView tvQiblaInfo;

  private ActivityQiblaCompassBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialCardView cardAzimuthInfo, @NonNull MaterialCardView cardQiblaInfo,
      @NonNull CompassView compassView, @NonNull ImageView ivCompassBackground,
      @NonNull ConstraintLayout mainContent, @NonNull MaterialToolbar toolbar,
      @NonNull TextView tvAzimuthInfo, @NonNull TextView tvQiblaInfo) {
    this.rootView = rootView;
    this.cardAzimuthInfo = cardAzimuthInfo;
    this.cardQiblaInfo = cardQiblaInfo;
    this.compassView = compassView;
    this.ivCompassBackground = ivCompassBackground;
    this.mainContent = mainContent;
    this.toolbar = toolbar;
    this.tvAzimuthInfo = tvAzimuthInfo;
    this.tvQiblaInfo = tvQiblaInfo;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQiblaCompassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQiblaCompassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added to parent only when asked, so parent must not be
    // null in that case.
    View root = inflater.inflate(R.layout.activity_qibla_compass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQiblaCompassBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so when a lookup fails and breaks out, id still names
    // the missing view. For example, if the toolbar is absent, the five earlier lookups succeed
    // and the error names R.id.toolbar.
    missingId: {
      id = R.id.cardAzimuthInfo;
      MaterialCardView cardAzimuthInfo = ViewBindings.findChildViewById(rootView, id);
      if (cardAzimuthInfo == null) {
        break missingId;
      }

      id = R.id.cardQiblaInfo;
      MaterialCardView cardQiblaInfo = ViewBindings.findChildViewById(rootView, id);
      if (cardQiblaInfo == null) {
        break missingId;
      }

      id = R.id.compassView;
      // The generic lookup takes its result type from the variable it is assigned to. A view of
      // another class under this ID would therefore fail with ClassCastException rather than
      // return null.
      CompassView compassView = ViewBindings.findChildViewById(rootView, id);
      if (compassView == null) {
        break missingId;
      }

      id = R.id.ivCompassBackground;
      ImageView ivCompassBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivCompassBackground == null) {
        break missingId;
      }

      id = R.id.mainContent;
      ConstraintLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvAzimuthInfo;
      TextView tvAzimuthInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvAzimuthInfo == null) {
        break missingId;
      }

      id = R.id.tvQiblaInfo;
      TextView tvQiblaInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvQiblaInfo == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout, so a layout whose root is another type cannot be
      // bound.
      return new ActivityQiblaCompassBinding((CoordinatorLayout) rootView, cardAzimuthInfo,
          cardQiblaInfo, compassView, ivCompassBackground, mainContent, toolbar, tvAzimuthInfo,
          tvQiblaInfo);
    }
    // The error path is reached only through a break, so id here is always the ID of the first
    // lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
