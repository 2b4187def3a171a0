/*
 * Gives typed access to the views of the location_list layout. inflate builds the view tree and
 * passes its root to bind. bind looks each required child up by ID in a fixed order and builds the
 * holder only when all nine are found. The first view that is absent ends the search with a
 * NullPointerException naming that view's resource. The root must be a CoordinatorLayout, because
 * bind casts it after the lookups, and the private constructor sets every field once.
 */
package com.obriro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import com.obriro.R;

/**
 * Holds the views of R.layout.location_list: the favourite, country, state and city choices,
 * the save and find-nearest buttons and the sponsor line.
 */
public final class LocationListBinding implements ViewBinding {
  /**
   * Kept private and handed out only through getRoot; it is the view the other fields were found
   * under.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Spinner citySpinner;

  @NonNull
  public final Spinner countrySpinner;

  @NonNull
  public final Spinner favoritesSpinner;

  @NonNull
  public final MaterialButton findNearestLocationButton;

  @NonNull
  public final LinearLayout mainContentLayout;

  @NonNull
  public final MaterialButton saveButton;

  @NonNull
  public final TextView sponsorTextField;

  @NonNull
  public final Spinner stateSpinner;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private, so instances come only from bind, which never passes a null view.
   */
  private LocationListBinding(@NonNull CoordinatorLayout rootView, @NonNull Spinner citySpinner, @NonNull Spinner countrySpinner, @NonNull Spinner favoritesSpinner, @NonNull MaterialButton findNearestLocationButton, @NonNull LinearLayout mainContentLayout, @NonNull MaterialButton saveButton, @NonNull TextView sponsorTextField, @NonNull Spinner stateSpinner, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.citySpinner = citySpinner;
    this.countrySpinner = countrySpinner;
    this.favoritesSpinner = favoritesSpinner;
    this.findNearestLocationButton = findNearestLocationButton;
    this.mainContentLayout = mainContentLayout;
    this.saveButton = saveButton;
    this.sponsorTextField = sponsorTextField;
    this.stateSpinner = stateSpinner;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the returned root to a
    // view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocationListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the layout's own root rather than the
    // parent. The parent still supplies layout parameters, and attaching is done by hand below.
    // Passing attachToParent as true needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.location_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationListBinding bind(@NonNull View rootView) {
    // Holds the ID being searched, so that after a break the error message can name the view that
    // was not found.
    int id;
    // Each failed lookup breaks out of this labelled block, and only when every view is found does
    // the return skip the throw below.
    missingId: {
      id = R.id.city_spinner;
      // findChildViewById searches the views under rootView and returns null when none has this
      // ID.
      Spinner citySpinner = ViewBindings.findChildViewById(rootView, id);
      if (citySpinner == null) {
        break missingId;
      }

      id = R.id.country_spinner;
      Spinner countrySpinner = ViewBindings.findChildViewById(rootView, id);
      if (countrySpinner == null) {
        break missingId;
      }

      id = R.id.favorites_spinner;
      Spinner favoritesSpinner = ViewBindings.findChildViewById(rootView, id);
      if (favoritesSpinner == null) {
        break missingId;
      }

      id = R.id.findNearestLocation_button;
      MaterialButton findNearestLocationButton = ViewBindings.findChildViewById(rootView, id);
      if (findNearestLocationButton == null) {
        break missingId;
      }

      id = R.id.main_content_layout;
      LinearLayout mainContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainContentLayout == null) {
        break missingId;
      }

      id = R.id.save_button;
      MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.sponsor_text_field;
      TextView sponsorTextField = ViewBindings.findChildViewById(rootView, id);
      if (sponsorTextField == null) {
        break missingId;
      }

      id = R.id.state_spinner;
      Spinner stateSpinner = ViewBindings.findChildViewById(rootView, id);
      if (stateSpinner == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast runs only after all lookups succeed; a root of another type fails here with a
      // ClassCastException.
      return new LocationListBinding((CoordinatorLayout) rootView, citySpinner, countrySpinner, favoritesSpinner, findNearestLocationButton, mainContentLayout, saveButton, sponsorTextField, stateSpinner, toolbar);
    }
    // Turns the numeric ID into its full resource name, in the package:id/entry form, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
