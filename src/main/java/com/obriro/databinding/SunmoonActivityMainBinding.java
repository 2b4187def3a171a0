/*
 * Holds typed references to the views of the sunmoon_activity_main layout, so callers reach each
 * view through a field instead of looking it up by id. Either inflate overload builds the view
 * tree from that layout and passes its root to bind; bind can also be given a tree that was
 * inflated elsewhere. bind looks up each required child id in a fixed order and hands the results
 * to the private constructor, which stores them in final fields. A missing id makes bind throw
 * before any instance exists, so a returned binding always holds all twelve views.
 */
package com.obriro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obriro.R;
import com.obriro.SunMoonCompassView;
import com.google.android.material.appbar.MaterialToolbar;

public final class SunmoonActivityMainBinding implements ViewBinding {
  /**
   * Root of the bound tree, reachable only through getRoot; bind fills it by casting the view it
   * was given to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView sunmoonCardLegend;

  @NonNull
  public final CardView sunmoonCardLocation;

  @NonNull
  public final CardView sunmoonCardQiblaInfo;

  /**
   * SunMoonCompassView is this program's own view type, so bind's lookup for sunmoon_compassView
   * succeeds only if the layout declares a view of that type with that id.
   */
  @NonNull
  public final SunMoonCompassView sunmoonCompassView;

  @NonNull
  public final MaterialToolbar sunmoonToolbar;

  @NonNull
  public final TextView sunmoonTvDayNight;

  @NonNull
  public final TextView sunmoonTvDistance;

  @NonNull
  public final TextView sunmoonTvLatitude;

  @NonNull
  public final TextView sunmoonTvLongitude;

  @NonNull
  public final TextView sunmoonTvMoonAzimuth;

  @NonNull
  public final TextView sunmoonTvQiblaAzimuth;

  @NonNull
  public final TextView sunmoonTvSunAzimuth;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private SunmoonActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView sunmoonCardLegend, @NonNull CardView sunmoonCardLocation,
      @NonNull CardView sunmoonCardQiblaInfo, @NonNull SunMoonCompassView sunmoonCompassView,
      @NonNull MaterialToolbar sunmoonToolbar, @NonNull TextView sunmoonTvDayNight,
      @NonNull TextView sunmoonTvDistance, @NonNull TextView sunmoonTvLatitude,
      @NonNull TextView sunmoonTvLongitude, @NonNull TextView sunmoonTvMoonAzimuth,
      @NonNull TextView sunmoonTvQiblaAzimuth, @NonNull TextView sunmoonTvSunAzimuth) {
    this.rootView = rootView;
    this.sunmoonCardLegend = sunmoonCardLegend;
    this.sunmoonCardLocation = sunmoonCardLocation;
    this.sunmoonCardQiblaInfo = sunmoonCardQiblaInfo;
    this.sunmoonCompassView = sunmoonCompassView;
    this.sunmoonToolbar = sunmoonToolbar;
    this.sunmoonTvDayNight = sunmoonTvDayNight;
    this.sunmoonTvDistance = sunmoonTvDistance;
    this.sunmoonTvLatitude = sunmoonTvLatitude;
    this.sunmoonTvLongitude = sunmoonTvLongitude;
    this.sunmoonTvMoonAzimuth = sunmoonTvMoonAzimuth;
    this.sunmoonTvQiblaAzimuth = sunmoonTvQiblaAzimuth;
    this.sunmoonTvSunAzimuth = sunmoonTvSunAzimuth;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view that was given to bind, or that inflate produced.
    return rootView;
  }

  @NonNull
  public static SunmoonActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a parent and stays detached until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SunmoonActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here lets parent supply the root's layout params without the inflater
    // attaching it; the addView below does the attaching instead. A true attachToParent needs a
    // non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.sunmoon_activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so if a view is missing, the root is already in parent when the
    // exception is thrown.
    return bind(root);
  }

  @NonNull
  public static SunmoonActivityMainBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out of this labeled block with id still holding the id that was not
    // found. Only the return at the end of the block can produce a binding, so reaching the code
    // after the block always means a view was missing.
    missingId: {
      id = R.id.sunmoon_cardLegend;
      CardView sunmoonCardLegend = ViewBindings.findChildViewById(rootView, id);
      if (sunmoonCardLegend == null) {
        break missingId;
      }

      id = R.id.sunmoon_cardLocation;
      CardView sunmoonCardLocation = ViewBindings.findChildViewById(rootView, id);
      if (sunmoonCardLocation == null) {
        break missingId;
      }

      id = R.id.sunmoon_cardQiblaInfo;
      CardView sunmoonCardQiblaInfo = ViewBindings.findChildViewById(rootView, id);
      if (sunmoonCardQiblaInfo == null) {
        break missingId;
      }

      id = R.id.sunmoon_compassView;
      SunMoonCompassView sunmoonCompassView = ViewBindings.findChildViewById(rootView, id);
      if (sunmoonCompassView == null) {
        break missingId;
      }

      id = R.id.sunmoon_toolbar;
      MaterialToolbar sunmoonToolbar = ViewBindings.findChildViewById(rootView, id);
      if (sunmoonToolbar == null) {
        break missingId;
      }

      id = R.id.sunmoon_tvDayNight;
      TextView sunmoonTvDayNight = ViewBindings.findChildViewById(rootView, id);
      if (sunmoonTvDayNight == null) {
        break missingId;
      }

      id = R.id.sunmoon_tvDistance;
      TextView sunmoonTvDistance = ViewBindings.findChildViewById(rootView, id);
      if (sunmoonTvDistance == null) {
        break missingId;
      }

      id = R.id.sunmoon_tvLatitude;
      TextView sunmoonTvLatitude = ViewBindings.findChildViewById(rootView, id);
      if (sunmoonTvLatitude == null) {
        break missingId;
      }

      id = R.id.sunmoon_tvLongitude;
      TextView sunmoonTvLongitude = ViewBindings.findChildViewById(rootView, id);
      if (sunmoonTvLongitude == null) {
        break missingId;
      }

      id = R.id.sunmoon_tvMoonAzimuth;
      TextView sunmoonTvMoonAzimuth = ViewBindings.findChildViewById(rootView, id);
      if (sunmoonTvMoonAzimuth == null) {
        break missingId;
      }

      id = R.id.sunmoon_tvQiblaAzimuth;
      TextView sunmoonTvQiblaAzimuth = ViewBindings.findChildViewById(rootView, id);
      if (sunmoonTvQiblaAzimuth == null) {
        break missingId;
      }

      id = R.id.sunmoon_tvSunAzimuth;
      TextView sunmoonTvSunAzimuth = ViewBindings.findChildViewById(rootView, id);
      if (sunmoonTvSunAzimuth == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even when every
      // child was found.
      return new SunmoonActivityMainBinding((ConstraintLayout) rootView, sunmoonCardLegend,
          sunmoonCardLocation, sunmoonCardQiblaInfo, sunmoonCompassView, sunmoonToolbar,
          sunmoonTvDayNight, sunmoonTvDistance, sunmoonTvLatitude, sunmoonTvLongitude,
          sunmoonTvMoonAzimuth, sunmoonTvQiblaAzimuth, sunmoonTvSunAzimuth);
    }
    // Turns the numeric id into its full resource name, so the message names the missing view
    // rather than printing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
