/*
 * Binds the dialog_calibrate layout, whose root is a LinearLayout holding an image view and an
 * instruction text view. inflate builds the view tree from R.layout.dialog_calibrate, and bind
 * checks that both children exist before wrapping them; neither field changes afterwards.
 */
package com.obriro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obriro.R;

public final class DialogCalibrateBinding implements ViewBinding {
  /**
   * Typed as LinearLayout, unlike the CoordinatorLayout roots of the other bindings, so bind must
   * receive a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageViewAnimation;

  @NonNull
  public final TextView textViewInstruction;

  private DialogCalibrateBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageViewAnimation, @NonNull TextView textViewInstruction) {
    this.rootView = rootView;
    this.imageViewAnimation = imageViewAnimation;
    this.textViewInstruction = textViewInstruction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCalibrateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCalibrateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the LinearLayout itself is returned and bound;
    // attaching, when asked, is done by addView.
    View root = inflater.inflate(R.layout.dialog_calibrate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Two lookups. If imageViewAnimation is missing, textViewInstruction is not searched and the
   * exception names id/imageViewAnimation.
   */
  @NonNull
  public static DialogCalibrateBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      id = R.id.imageViewAnimation;
      ImageView imageViewAnimation = ViewBindings.findChildViewById(rootView, id);
      if (imageViewAnimation == null) {
        break missingId;
      }

      id = R.id.textViewInstruction;
      TextView textViewInstruction = ViewBindings.findChildViewById(rootView, id);
      if (textViewInstruction == null) {
        break missingId;
      }

      // The cast throws ClassCastException when rootView is not a LinearLayout, even if both
      // children were found.
      return new DialogCalibrateBinding((LinearLayout) rootView, imageViewAnimation,
          textViewInstruction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
