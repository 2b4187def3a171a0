/*
 * Binds the widget11 layout to typed fields. inflate builds the view tree from R.layout.widget11
 * and hands its root to bind. bind looks up the LinearLayout container and twelve text views by
 * id, then passes them to the private constructor. bind can also be called directly on a tree
 * inflated elsewhere, as long as its root is a RelativeLayout holding every required id. All
 * fields are final, so a binding's references never change after bind returns.
 */
package com.obriro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obriro.R;

/**
 * Only bind reaches the private constructor, so every field of an instance is a view that bind
 * actually found.
 */
public final class Widget11Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * mainLayout is the root view itself, cast in bind, so it and getRoot return the same object.
   */
  @NonNull
  public final RelativeLayout mainLayout;

  /**
   * The lookup result is assigned to a LinearLayout, so a view of another type under this id makes
   * bind throw ClassCastException rather than report it as missing.
   */
  @NonNull
  public final LinearLayout prayerTimesContainer;

  @NonNull
  public final TextView textViewAksamLabel;

  @NonNull
  public final TextView textViewAksamTime;

  @NonNull
  public final TextView textViewGunesLabel;

  @NonNull
  public final TextView textViewGunesTime;

  @NonNull
  public final TextView textViewIkindiLabel;

  @NonNull
  public final TextView textViewIkindiTime;

  @NonNull
  public final TextView textViewImsakLabel;

  @NonNull
  public final TextView textViewImsakTime;

  @NonNull
  public final TextView textViewOgleLabel;

  @NonNull
  public final TextView textViewOgleTime;

  @NonNull
  public final TextView textViewYatsiLabel;

  @NonNull
  public final TextView textViewYatsiTime;

  /**
   * Stores references only and checks nothing, relying on bind to have rejected every null lookup
   * first.
   */
  private Widget11Binding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout mainLayout,
      @NonNull LinearLayout prayerTimesContainer, @NonNull TextView textViewAksamLabel,
      @NonNull TextView textViewAksamTime, @NonNull TextView textViewGunesLabel,
      @NonNull TextView textViewGunesTime, @NonNull TextView textViewIkindiLabel,
      @NonNull TextView textViewIkindiTime, @NonNull TextView textViewImsakLabel,
      @NonNull TextView textViewImsakTime, @NonNull TextView textViewOgleLabel,
      @NonNull TextView textViewOgleTime, @NonNull TextView textViewYatsiLabel,
      @NonNull TextView textViewYatsiTime) {
    this.rootView = rootView;
    this.mainLayout = mainLayout;
    this.prayerTimesContainer = prayerTimesContainer;
    this.textViewAksamLabel = textViewAksamLabel;
    this.textViewAksamTime = textViewAksamTime;
    this.textViewGunesLabel = textViewGunesLabel;
    this.textViewGunesTime = textViewGunesTime;
    this.textViewIkindiLabel = textViewIkindiLabel;
    this.textViewIkindiTime = textViewIkindiTime;
    this.textViewImsakLabel = textViewImsakLabel;
    this.textViewImsakTime = textViewImsakTime;
    this.textViewOgleLabel = textViewOgleLabel;
    this.textViewOgleTime = textViewOgleTime;
    this.textViewYatsiLabel = textViewYatsiLabel;
    this.textViewYatsiTime = textViewYatsiTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Widget11Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Widget11Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater derive layout params from parent while still
    // returning this layout's own root. With true it would return parent instead, which bind could
    // not use as the root.
    View root = inflater.inflate(R.layout.widget11, parent, false);
    // attachToParent true needs a non-null parent, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Widget11Binding bind(@NonNull View rootView) {
    // Each lookup records its id, so a missing view can be named in the exception.
    int id;
    // A break from this block skips the return and falls through to the exception code below, with
    // id still holding the lookup that failed.
    missingId: {
      // The cast comes first, so a root that is not a RelativeLayout throws ClassCastException
      // before any child is searched.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      id = R.id.prayerTimesContainer;
      // findChildViewById searches beneath rootView, not the root itself, and yields null when no
      // descendant has the id.
      LinearLayout prayerTimesContainer = ViewBindings.findChildViewById(rootView, id);
      if (prayerTimesContainer == null) {
        break missingId;
      }

      id = R.id.textViewAksamLabel;
      TextView textViewAksamLabel = ViewBindings.findChildViewById(rootView, id);
      if (textViewAksamLabel == null) {
        break missingId;
      }

      id = R.id.textViewAksamTime;
      TextView textViewAksamTime = ViewBindings.findChildViewById(rootView, id);
      if (textViewAksamTime == null) {
        break missingId;
      }

      id = R.id.textViewGunesLabel;
      TextView textViewGunesLabel = ViewBindings.findChildViewById(rootView, id);
      if (textViewGunesLabel == null) {
        break missingId;
      }

      id = R.id.textViewGunesTime;
      TextView textViewGunesTime = ViewBindings.findChildViewById(rootView, id);
      if (textViewGunesTime == null) {
        break missingId;
      }

      id = R.id.textViewIkindiLabel;
      TextView textViewIkindiLabel = ViewBindings.findChildViewById(rootView, id);
      if (textViewIkindiLabel == null) {
        break missingId;
      }

      id = R.id.textViewIkindiTime;
      TextView textViewIkindiTime = ViewBindings.findChildViewById(rootView, id);
      if (textViewIkindiTime == null) {
        break missingId;
      }

      id = R.id.textViewImsakLabel;
      TextView textViewImsakLabel = ViewBindings.findChildViewById(rootView, id);
      if (textViewImsakLabel == null) {
        break missingId;
      }

      id = R.id.textViewImsakTime;
      TextView textViewImsakTime = ViewBindings.findChildViewById(rootView, id);
      if (textViewImsakTime == null) {
        break missingId;
      }

      id = R.id.textViewOgleLabel;
      TextView textViewOgleLabel = ViewBindings.findChildViewById(rootView, id);
      if (textViewOgleLabel == null) {
        break missingId;
      }

      id = R.id.textViewOgleTime;
      TextView textViewOgleTime = ViewBindings.findChildViewById(rootView, id);
      if (textViewOgleTime == null) {
        break missingId;
      }

      id = R.id.textViewYatsiLabel;
      TextView textViewYatsiLabel = ViewBindings.findChildViewById(rootView, id);
      if (textViewYatsiLabel == null) {
        break missingId;
      }

      id = R.id.textViewYatsiTime;
      TextView textViewYatsiTime = ViewBindings.findChildViewById(rootView, id);
      if (textViewYatsiTime == null) {
        break missingId;
      }

      // Reached only when the container and all twelve text views were found; rootView is cast
      // again to match the constructor's RelativeLayout parameter.
      return new Widget11Binding((RelativeLayout) rootView, mainLayout, prayerTimesContainer,
          textViewAksamLabel, textViewAksamTime, textViewGunesLabel, textViewGunesTime,
          textViewIkindiLabel, textViewIkindiTime, textViewImsakLabel, textViewImsakTime,
          textViewOgleLabel, textViewOgleTime, textViewYatsiLabel, textViewYatsiTime);
    }
    // Turns the int id back into its package:type/entry resource name. For example, if
    // textViewOgleLabel is the first absent view, the message ends with id/textViewOgleLabel.
    String missingId = rootView.getResources().getResourceName(id);
    // Lookups run in declaration order and stop at the first null, so only one missing id is
    // reported and later ones are never searched.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
