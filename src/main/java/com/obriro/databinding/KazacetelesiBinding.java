/*
 * Builds the views of the kazacetelesi layout, either by inflating it or from an existing root,
 * and keeps each view found by id in a final field for the screen that uses it. Both inflate
 * overloads end in bind. bind looks up the 23 ids in a fixed order and builds the binding only
 * when all 23 are present. Otherwise it throws, naming the first id not found.
 */
package com.obriro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import com.obriro.R;

/**
 * Holds the views of R.layout.kazacetelesi: seven counters, each with a minus button, its
 * field and a plus button.
 */
public final class KazacetelesiBinding implements ViewBinding {
  /**
   * The layout's root, cast to CoordinatorLayout in bind and returned by getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton button1;

  @NonNull
  public final MaterialButton button2;

  @NonNull
  public final MaterialButton button21;

  @NonNull
  public final MaterialButton button22;

  @NonNull
  public final MaterialButton button31;

  @NonNull
  public final MaterialButton button32;

  @NonNull
  public final MaterialButton button41;

  @NonNull
  public final MaterialButton button42;

  @NonNull
  public final MaterialButton button51;

  @NonNull
  public final MaterialButton button52;

  @NonNull
  public final MaterialButton button61;

  @NonNull
  public final MaterialButton button62;

  @NonNull
  public final MaterialButton button71;

  @NonNull
  public final MaterialButton button72;

  @NonNull
  public final TextInputEditText editText1;

  @NonNull
  public final TextInputEditText editText21;

  @NonNull
  public final TextInputEditText editText31;

  @NonNull
  public final TextInputEditText editText41;

  @NonNull
  public final TextInputEditText editText51;

  @NonNull
  public final TextInputEditText editText61;

  @NonNull
  public final TextInputEditText editText71;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private, so instances come only from bind, which passes views it has already found non-null.
   */
  private KazacetelesiBinding(@NonNull CoordinatorLayout rootView, @NonNull MaterialButton button1, @NonNull MaterialButton button2, @NonNull MaterialButton button21, @NonNull MaterialButton button22, @NonNull MaterialButton button31, @NonNull MaterialButton button32, @NonNull MaterialButton button41, @NonNull MaterialButton button42, @NonNull MaterialButton button51, @NonNull MaterialButton button52, @NonNull MaterialButton button61, @NonNull MaterialButton button62, @NonNull MaterialButton button71, @NonNull MaterialButton button72, @NonNull TextInputEditText editText1, @NonNull TextInputEditText editText21, @NonNull TextInputEditText editText31, @NonNull TextInputEditText editText41, @NonNull TextInputEditText editText51, @NonNull TextInputEditText editText61, @NonNull TextInputEditText editText71, @NonNull LinearLayout mainLayout, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.button1 = button1;
    this.button2 = button2;
    this.button21 = button21;
    this.button22 = button22;
    this.button31 = button31;
    this.button32 = button32;
    this.button41 = button41;
    this.button42 = button42;
    this.button51 = button51;
    this.button52 = button52;
    this.button61 = button61;
    this.button62 = button62;
    this.button71 = button71;
    this.button72 = button72;
    this.editText1 = editText1;
    this.editText21 = editText21;
    this.editText31 = editText31;
    this.editText41 = editText41;
    this.editText51 = editText51;
    this.editText61 = editText61;
    this.editText71 = editText71;
    this.mainLayout = mainLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the same root on each call; it is the view to hand to setContentView.
    return rootView;
  }

  @NonNull
  public static KazacetelesiBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KazacetelesiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always inflated with attach false and added by hand below. This keeps bind working on the
    // layout's own root, not on the parent that inflating with attach true would return.
    View root = inflater.inflate(R.layout.kazacetelesi, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent; with null this throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KazacetelesiBinding bind(@NonNull View rootView) {
    // Always holds the id being searched, so after a break it names the view that was not found.
    int id;
    // Each failed lookup breaks out of this labelled block to the throw below; reaching the return
    // means all 23 views were found.
    missingId: {
      id = R.id.button1;
      // findChildViewById searches the views below the root by id and returns null when none
      // matches.
      MaterialButton button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button2;
      MaterialButton button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.button21;
      MaterialButton button21 = ViewBindings.findChildViewById(rootView, id);
      if (button21 == null) {
        break missingId;
      }

      id = R.id.button22;
      MaterialButton button22 = ViewBindings.findChildViewById(rootView, id);
      if (button22 == null) {
        break missingId;
      }

      id = R.id.button31;
      MaterialButton button31 = ViewBindings.findChildViewById(rootView, id);
      if (button31 == null) {
        break missingId;
      }

      id = R.id.button32;
      MaterialButton button32 = ViewBindings.findChildViewById(rootView, id);
      if (button32 == null) {
        break missingId;
      }

      id = R.id.button41;
      MaterialButton button41 = ViewBindings.findChildViewById(rootView, id);
      if (button41 == null) {
        break missingId;
      }

      id = R.id.button42;
      MaterialButton button42 = ViewBindings.findChildViewById(rootView, id);
      if (button42 == null) {
        break missingId;
      }

      id = R.id.button51;
      MaterialButton button51 = ViewBindings.findChildViewById(rootView, id);
      if (button51 == null) {
        break missingId;
      }

      id = R.id.button52;
      MaterialButton button52 = ViewBindings.findChildViewById(rootView, id);
      if (button52 == null) {
        break missingId;
      }

      id = R.id.button61;
      MaterialButton button61 = ViewBindings.findChildViewById(rootView, id);
      if (button61 == null) {
        break missingId;
      }

      id = R.id.button62;
      MaterialButton button62 = ViewBindings.findChildViewById(rootView, id);
      if (button62 == null) {
        break missingId;
      }

      id = R.id.button71;
      MaterialButton button71 = ViewBindings.findChildViewById(rootView, id);
      if (button71 == null) {
        break missingId;
      }

      id = R.id.button72;
      MaterialButton button72 = ViewBindings.findChildViewById(rootView, id);
      if (button72 == null) {
        break missingId;
      }

      // The lookups continue with the text fields. The order only decides which missing id is
      // reported, because the first gap ends the search.
      id = R.id.editText1;
      TextInputEditText editText1 = ViewBindings.findChildViewById(rootView, id);
      if (editText1 == null) {
        break missingId;
      }

      id = R.id.editText21;
      TextInputEditText editText21 = ViewBindings.findChildViewById(rootView, id);
      if (editText21 == null) {
        break missingId;
      }

      id = R.id.editText31;
      TextInputEditText editText31 = ViewBindings.findChildViewById(rootView, id);
      if (editText31 == null) {
        break missingId;
      }

      id = R.id.editText41;
      TextInputEditText editText41 = ViewBindings.findChildViewById(rootView, id);
      if (editText41 == null) {
        break missingId;
      }

      id = R.id.editText51;
      TextInputEditText editText51 = ViewBindings.findChildViewById(rootView, id);
      if (editText51 == null) {
        break missingId;
      }

      id = R.id.editText61;
      TextInputEditText editText61 = ViewBindings.findChildViewById(rootView, id);
      if (editText61 == null) {
        break missingId;
      }

      id = R.id.editText71;
      TextInputEditText editText71 = ViewBindings.findChildViewById(rootView, id);
      if (editText71 == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast needs the layout's root element to be a CoordinatorLayout; any other root type
      // throws ClassCastException here.
      return new KazacetelesiBinding((CoordinatorLayout) rootView, button1, button2, button21, button22, button31, button32, button41, button42, button51, button52, button61, button62, button71, button72, editText1, editText21, editText31, editText41, editText51, editText61, editText71, mainLayout, toolbar);
    }
    // getResourceName gives the full package:type/entry name of the id, e.g. of the form
    // com.obriro:id/button1.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, which callers of either inflate overload receive as well.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
