/*
 * Binds the activity_qibla_map layout under a CoordinatorLayout root to nine child views. They are
 * the app bar and its toolbar, three floating action buttons for location and zoom, their
 * container, the map's FragmentContainerView, a QiblaArrowOverlay and a location text view. bind
 * resolves each one by ID in declaration order and constructs the binding only when all nine are
 * found. The first missing view ends binding with a NullPointerException that names it. Both
 * inflate overloads route through bind.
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
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obriro.QiblaArrowOverlay;
import com.obriro.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * The binding only hands out views and keeps no other state; once construction succeeds, every
 * field is non-null.
 */
public final class ActivityQiblaMapBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final FloatingActionButton fabMyLocation;

  @NonNull
  public final FloatingActionButton fabZoomIn;

  @NonNull
  public final FloatingActionButton fabZoomOut;

  @NonNull
  public final LinearLayout mapControlsContainer;

  /**
   * Holds the container view only; this binding gives no access to any fragment placed inside it.
   */
  @NonNull
  public final FragmentContainerView mapFragment;

  @NonNull
  public final QiblaArrowOverlay qiblaArrowOverlay;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvLocationInfo;

  private ActivityQiblaMapBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull FloatingActionButton fabMyLocation,
      @NonNull FloatingActionButton fabZoomIn, @NonNull FloatingActionButton fabZoomOut,
      @NonNull LinearLayout mapControlsContainer, @NonNull FragmentContainerView mapFragment,
      @NonNull QiblaArrowOverlay qiblaArrowOverlay, @NonNull MaterialToolbar toolbar,
      @NonNull TextView tvLocationInfo) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.fabMyLocation = fabMyLocation;
    this.fabZoomIn = fabZoomIn;
    this.fabZoomOut = fabZoomOut;
    this.mapControlsContainer = mapControlsContainer;
    this.mapFragment = mapFragment;
    this.qiblaArrowOverlay = qiblaArrowOverlay;
    this.toolbar = toolbar;
    this.tvLocationInfo = tvLocationInfo;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQiblaMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQiblaMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added afterwards only when asked, so bind always sees
    // the layout's own root. parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_qibla_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQiblaMapBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that the shared error path below reports exactly the view
    // that was not found.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.fabMyLocation;
      FloatingActionButton fabMyLocation = ViewBindings.findChildViewById(rootView, id);
      if (fabMyLocation == null) {
        break missingId;
      }

      id = R.id.fabZoomIn;
      FloatingActionButton fabZoomIn = ViewBindings.findChildViewById(rootView, id);
      if (fabZoomIn == null) {
        break missingId;
      }

      id = R.id.fabZoomOut;
      FloatingActionButton fabZoomOut = ViewBindings.findChildViewById(rootView, id);
      if (fabZoomOut == null) {
        break missingId;
      }

      id = R.id.mapControlsContainer;
      LinearLayout mapControlsContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapControlsContainer == null) {
        break missingId;
      }

      id = R.id.mapFragment;
      // Finding the FragmentContainerView only confirms that the container exists; whether a
      // fragment has been attached to it is not checked here.
      FragmentContainerView mapFragment = ViewBindings.findChildViewById(rootView, id);
      if (mapFragment == null) {
        break missingId;
      }

      id = R.id.qiblaArrowOverlay;
      // The custom overlay is looked up like any platform view, and its type is checked by the
      // assignment's implicit cast.
      QiblaArrowOverlay qiblaArrowOverlay = ViewBindings.findChildViewById(rootView, id);
      if (qiblaArrowOverlay == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvLocationInfo;
      TextView tvLocationInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationInfo == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout; a root of any other type throws ClassCastException.
      return new ActivityQiblaMapBinding((CoordinatorLayout) rootView, appBarLayout, fabMyLocation,
          fabZoomIn, fabZoomOut, mapControlsContainer, mapFragment, qiblaArrowOverlay, toolbar,
          tvLocationInfo);
    }
    // getResourceName turns the failing numeric ID into a readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
