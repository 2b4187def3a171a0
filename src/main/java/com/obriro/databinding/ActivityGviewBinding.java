/*
 * Binds the activity_gview layout: a RelativeLayout root and a Gview child. Both are checked at
 * bind time, so a layout that does not match fails immediately rather than on first use.
 */
package com.obriro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obriro.Gview;
import com.obriro.R;

public final class ActivityGviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Gview gview;

  @NonNull
  public final RelativeLayout gviewActivity;

  private ActivityGviewBinding(@NonNull RelativeLayout rootView, @NonNull Gview gview,
      @NonNull RelativeLayout gviewActivity) {
    this.rootView = rootView;
    this.gview = gview;
    this.gviewActivity = gviewActivity;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and then added only when asked, so bind always receives the
    // layout's own root. A null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.activity_gview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The Gview is the only child looked up by ID. If it is missing, control breaks out to the
      // NullPointerException that names R.id.gview.
      id = R.id.gview;
      Gview gview = ViewBindings.findChildViewById(rootView, id);
      if (gview == null) {
        break missingId;
      }

      // gviewActivity is the root itself, so the gviewActivity field and getRoot() return the same
      // RelativeLayout.
      RelativeLayout gviewActivity = (RelativeLayout) rootView;

      return new ActivityGviewBinding((RelativeLayout) rootView, gview, gviewActivity);
    }
    // getResourceName converts the numeric ID into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
