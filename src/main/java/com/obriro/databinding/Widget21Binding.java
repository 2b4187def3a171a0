/*
 * Binds the widget21 layout to typed fields. inflate builds the tree from R.layout.widget21 and
 * passes its root to bind. bind casts the root to RelativeLayout and looks up one LinearLayout
 * container and seventeen text views beneath it, in declaration order. The container and twelve
 * label and time views match those bound for widget11, with date, day, location info, remaining
 * time and time added. Any failed lookup aborts with an exception naming that id, so a returned
 * binding always has every field set.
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
 * Instances come only from bind through the private constructor, so every public field is a view
 * that was found.
 */
public final class Widget21Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object as rootView: bind casts the root once and passes it for both parameters.
   */
  @NonNull
  public final RelativeLayout mainLayout;

  /**
   * Assigned from a generic lookup, so a non-LinearLayout view with this id makes bind throw
   * ClassCastException rather than report it as missing.
   */
  @NonNull
  public final LinearLayout prayerTimesContainer;

  @NonNull
  public final TextView textViewAksamLabel;

  @NonNull
  public final TextView textViewAksamTime;

  /**
   * textViewDate, textViewDay, textViewLocationInfo, textViewRemainingTime and textViewTime are
   * the five views beyond the label and time pairs, and all five are required like the rest.
   */
  @NonNull
  public final TextView textViewDate;

  @NonNull
  public final TextView textViewDay;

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
  public final TextView textViewLocationInfo;

  @NonNull
  public final TextView textViewOgleLabel;

  @NonNull
  public final TextView textViewOgleTime;

  @NonNull
  public final TextView textViewRemainingTime;

  @NonNull
  public final TextView textViewTime;

  @NonNull
  public final TextView textViewYatsiLabel;

  @NonNull
  public final TextView textViewYatsiTime;

  /**
   * Stores references in parameter order and checks nothing itself; callers other than bind cannot
   * reach it.
   */
  private Widget21Binding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout mainLayout,
      @NonNull LinearLayout prayerTimesContainer, @NonNull TextView textViewAksamLabel,
      @NonNull TextView textViewAksamTime, @NonNull TextView textViewDate,
      @NonNull TextView textViewDay, @NonNull TextView textViewGunesLabel,
      @NonNull TextView textViewGunesTime, @NonNull TextView textViewIkindiLabel,
      @NonNull TextView textViewIkindiTime, @NonNull TextView textViewImsakLabel,
      @NonNull TextView textViewImsakTime, @NonNull TextView textViewLocationInfo,
      @NonNull TextView textViewOgleLabel, @NonNull TextView textViewOgleTime,
      @NonNull TextView textViewRemainingTime, @NonNull TextView textViewTime,
      @NonNull TextView textViewYatsiLabel, @NonNull TextView textViewYatsiTime) {
    this.rootView = rootView;
    this.mainLayout = mainLayout;
    this.prayerTimesContainer = prayerTimesContainer;
    this.textViewAksamLabel = textViewAksamLabel;
    this.textViewAksamTime = textViewAksamTime;
    this.textViewDate = textViewDate;
    this.textViewDay = textViewDay;
    this.textViewGunesLabel = textViewGunesLabel;
    this.textViewGunesTime = textViewGunesTime;
    this.textViewIkindiLabel = textViewIkindiLabel;
    this.textViewIkindiTime = textViewIkindiTime;
    this.textViewImsakLabel = textViewImsakLabel;
    this.textViewImsakTime = textViewImsakTime;
    this.textViewLocationInfo = textViewLocationInfo;
    this.textViewOgleLabel = textViewOgleLabel;
    this.textViewOgleTime = textViewOgleTime;
    this.textViewRemainingTime = textViewRemainingTime;
    this.textViewTime = textViewTime;
    this.textViewYatsiLabel = textViewYatsiLabel;
    this.textViewYatsiTime = textViewYatsiTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Widget21Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params from a container and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Widget21Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns this layout's root even when parent is given; with true
    // the inflater would return parent, and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.widget21, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Widget21Binding bind(@NonNull View rootView) {
    // Each lookup records its id, so a missing view can be named in the exception.
    int id;
    // Every break jumps past the return to the exception code below. For example, if
    // textViewRemainingTime is absent, the fourteen lookups before it succeed and id is left at
    // R.id.textViewRemainingTime. textViewTime and the two Yatsi views are then never searched.
    missingId: {
      // Cast before any lookup, so a root that is not a RelativeLayout fails with
      // ClassCastException first.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      id = R.id.prayerTimesContainer;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when nothing has the id.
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

      id = R.id.textViewDate;
      TextView textViewDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewDate == null) {
        break missingId;
      }

      id = R.id.textViewDay;
      TextView textViewDay = ViewBindings.findChildViewById(rootView, id);
      if (textViewDay == null) {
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

      id = R.id.textViewLocationInfo;
      TextView textViewLocationInfo = ViewBindings.findChildViewById(rootView, id);
      if (textViewLocationInfo == null) {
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

      id = R.id.textViewRemainingTime;
      TextView textViewRemainingTime = ViewBindings.findChildViewById(rootView, id);
      if (textViewRemainingTime == null) {
        break missingId;
      }

      id = R.id.textViewTime;
      TextView textViewTime = ViewBindings.findChildViewById(rootView, id);
      if (textViewTime == null) {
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

      // Reached only after all eighteen lookups returned non-null views. rootView is cast again to
      // fit the constructor's RelativeLayout parameter.
      return new Widget21Binding((RelativeLayout) rootView, mainLayout, prayerTimesContainer,
          textViewAksamLabel, textViewAksamTime, textViewDate, textViewDay, textViewGunesLabel,
          textViewGunesTime, textViewIkindiLabel, textViewIkindiTime, textViewImsakLabel,
          textViewImsakTime, textViewLocationInfo, textViewOgleLabel, textViewOgleTime,
          textViewRemainingTime, textViewTime, textViewYatsiLabel, textViewYatsiTime);
    }
    // Converts the failed int id into its package:type/entry name so the message names the view
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id in lookup order is reported; fixing it can expose the next one on
    // the following bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
