/*
 * Holds typed references to the views of the R.layout.widget hierarchy so callers can reach them
 * without their own lookups. inflate builds the hierarchy from the layout resource and passes the
 * root to bind, which resolves each required child by id and throws a NullPointerException naming
 * the first one absent. bind can also be called on a view that was inflated elsewhere. The
 * resulting object only stores final references, and getRoot returns the RelativeLayout at the
 * top.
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

public final class WidgetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView: bind casts the root itself rather than looking up a child for it.
   */
  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final LinearLayout prayerTimesContainer;

  /**
   * The label and time TextViews come in six pairs sharing a name stem, e.g. textViewAksamLabel
   * and textViewAksamTime, and bind requires both members of every pair.
   */
  @NonNull
  public final TextView textViewAksamLabel;

  @NonNull
  public final TextView textViewAksamTime;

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
   * Private, so instances come only from bind, which calls this after every lookup has succeeded;
   * none of the fields can therefore be null.
   */
  private WidgetBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout mainLayout,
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

  /**
   * Returns the same instance that mainLayout holds.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root gets no layout params from a parent and is not attached; the
   * caller must add it to a hierarchy itself.
   */
  @NonNull
  public static WidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from the parent without
    // attaching the root; attaching is done by hand below. If attachToParent is true, parent must
    // be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing view throws only after the root is already attached to
    // the parent.
    return bind(root);
  }

  @NonNull
  public static WidgetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first stores its id in id, so when a lookup returns null the break leaves the
    // block with id still naming that view. Lookups run in declaration order and only the first
    // absent view is reported: if textViewDate and textViewDay were both missing, the message
    // would name textViewDate.
    missingId: {
      // This cast comes before any lookup, so a root that is not a RelativeLayout fails with a
      // ClassCastException rather than the missing-view NullPointerException.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      id = R.id.prayerTimesContainer;
      // findChildViewById searches the views below rootView by id. A view found under the right id
      // but of another type fails with a ClassCastException at this assignment.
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

      // rootView is cast again here, so the first two arguments are the same object.
      return new WidgetBinding((RelativeLayout) rootView, mainLayout, prayerTimesContainer,
          textViewAksamLabel, textViewAksamTime, textViewDate, textViewDay, textViewGunesLabel,
          textViewGunesTime, textViewIkindiLabel, textViewIkindiTime, textViewImsakLabel,
          textViewImsakTime, textViewLocationInfo, textViewOgleLabel, textViewOgleTime,
          textViewRemainingTime, textViewTime, textViewYatsiLabel, textViewYatsiTime);
    }
    // getResourceName yields "package:type/entry", e.g. "com.obriro:id/textViewDate" when that
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
