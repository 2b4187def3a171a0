/*
 * Binds the fragment_menu_bottom_sheet layout: a LinearLayout root with two ImageViews and
 * seventeen LinearLayouts below it. inflate builds the tree from
 * R.layout.fragment_menu_bottom_sheet and hands it to bind, which resolves every id before
 * constructing the binding. Layout ids are snake_case, such as menu_compass1, while fields are
 * camelCase, such as menuCompass1. The class only holds references; it sets no listeners and keeps
 * no other state.
 */
package com.obriro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obriro.R;

public final class FragmentMenuBottomSheetBinding implements ViewBinding {
  /**
   * The root of the sheet, typed as LinearLayout; getRoot returns it and bind requires it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * compassArrowIcon and digerArrowIcon are the only ImageView fields; every other child field is
   * a LinearLayout.
   */
  @NonNull
  public final ImageView compassArrowIcon;

  @NonNull
  public final LinearLayout compassSubmenuContainer;

  @NonNull
  public final ImageView digerArrowIcon;

  /**
   * Found like any other child; bind does not check that the menuCompass1 to menuCompass4 rows sit
   * inside either container, since findChildViewById searches the whole tree beneath rootView.
   */
  @NonNull
  public final LinearLayout digerSubmenuContainer;

  @NonNull
  public final LinearLayout menuAbout;

  @NonNull
  public final LinearLayout menuAyarlar;

  @NonNull
  public final LinearLayout menuAylikvakitler;

  @NonNull
  public final LinearLayout menuCompass;

  /**
   * menuCompass1 to menuCompass4 are four distinct views found by four ids; all must exist, and a
   * fifth row added to the layout stays unbound here.
   */
  @NonNull
  public final LinearLayout menuCompass1;

  @NonNull
  public final LinearLayout menuCompass2;

  @NonNull
  public final LinearLayout menuCompass3;

  @NonNull
  public final LinearLayout menuCompass4;

  @NonNull
  public final LinearLayout menuDiger;

  @NonNull
  public final LinearLayout menuDinigun;

  @NonNull
  public final LinearLayout menuExit;

  @NonNull
  public final LinearLayout menuKazacetelesi;

  @NonNull
  public final LinearLayout menuLocationlist;

  @NonNull
  public final LinearLayout menuMonitor;

  @NonNull
  public final LinearLayout menuTespih;

  /**
   * Private; instances come only from bind, after all nineteen children were found.
   */
  private FragmentMenuBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView compassArrowIcon, @NonNull LinearLayout compassSubmenuContainer,
      @NonNull ImageView digerArrowIcon, @NonNull LinearLayout digerSubmenuContainer,
      @NonNull LinearLayout menuAbout, @NonNull LinearLayout menuAyarlar,
      @NonNull LinearLayout menuAylikvakitler, @NonNull LinearLayout menuCompass,
      @NonNull LinearLayout menuCompass1, @NonNull LinearLayout menuCompass2,
      @NonNull LinearLayout menuCompass3, @NonNull LinearLayout menuCompass4,
      @NonNull LinearLayout menuDiger, @NonNull LinearLayout menuDinigun,
      @NonNull LinearLayout menuExit, @NonNull LinearLayout menuKazacetelesi,
      @NonNull LinearLayout menuLocationlist, @NonNull LinearLayout menuMonitor,
      @NonNull LinearLayout menuTespih) {
    this.rootView = rootView;
    this.compassArrowIcon = compassArrowIcon;
    this.compassSubmenuContainer = compassSubmenuContainer;
    this.digerArrowIcon = digerArrowIcon;
    this.digerSubmenuContainer = digerSubmenuContainer;
    this.menuAbout = menuAbout;
    this.menuAyarlar = menuAyarlar;
    this.menuAylikvakitler = menuAylikvakitler;
    this.menuCompass = menuCompass;
    this.menuCompass1 = menuCompass1;
    this.menuCompass2 = menuCompass2;
    this.menuCompass3 = menuCompass3;
    this.menuCompass4 = menuCompass4;
    this.menuDiger = menuDiger;
    this.menuDinigun = menuDinigun;
    this.menuExit = menuExit;
    this.menuKazacetelesi = menuKazacetelesi;
    this.menuLocationlist = menuLocationlist;
    this.menuMonitor = menuMonitor;
    this.menuTespih = menuTespih;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMenuBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the sheet unattached and without parent layout params; the caller places getRoot.
    return inflate(inflater, null, false);
  }

  /**
   * parent only informs the root's layout params during inflation; when attachToParent is true it
   * must be non-null, since addView is called on it.
   */
  @NonNull
  public static FragmentMenuBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns this LinearLayout, not parent, which bind then
    // casts.
    View root = inflater.inflate(R.layout.fragment_menu_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches beneath rootView for nineteen ids in fixed order and stops at the first absent one.
   * Views after it go unchecked, so fixing one missing id can reveal the next.
   */
  @NonNull
  public static FragmentMenuBottomSheetBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    // id is reassigned before each lookup, so after a break it identifies the failure. For
    // example, a layout lacking menu_exit passes the fourteen lookups before it and leaves id at
    // R.id.menu_exit.
    missingId: {
      id = R.id.compass_arrow_icon;
      ImageView compassArrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (compassArrowIcon == null) {
        break missingId;
      }

      id = R.id.compass_submenu_container;
      LinearLayout compassSubmenuContainer = ViewBindings.findChildViewById(rootView, id);
      if (compassSubmenuContainer == null) {
        break missingId;
      }

      id = R.id.diger_arrow_icon;
      ImageView digerArrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (digerArrowIcon == null) {
        break missingId;
      }

      id = R.id.diger_submenu_container;
      LinearLayout digerSubmenuContainer = ViewBindings.findChildViewById(rootView, id);
      if (digerSubmenuContainer == null) {
        break missingId;
      }

      id = R.id.menu_about;
      LinearLayout menuAbout = ViewBindings.findChildViewById(rootView, id);
      if (menuAbout == null) {
        break missingId;
      }

      id = R.id.menu_ayarlar;
      LinearLayout menuAyarlar = ViewBindings.findChildViewById(rootView, id);
      if (menuAyarlar == null) {
        break missingId;
      }

      id = R.id.menu_aylikvakitler;
      LinearLayout menuAylikvakitler = ViewBindings.findChildViewById(rootView, id);
      if (menuAylikvakitler == null) {
        break missingId;
      }

      id = R.id.menu_compass;
      LinearLayout menuCompass = ViewBindings.findChildViewById(rootView, id);
      if (menuCompass == null) {
        break missingId;
      }

      id = R.id.menu_compass1;
      LinearLayout menuCompass1 = ViewBindings.findChildViewById(rootView, id);
      if (menuCompass1 == null) {
        break missingId;
      }

      id = R.id.menu_compass2;
      LinearLayout menuCompass2 = ViewBindings.findChildViewById(rootView, id);
      if (menuCompass2 == null) {
        break missingId;
      }

      id = R.id.menu_compass3;
      LinearLayout menuCompass3 = ViewBindings.findChildViewById(rootView, id);
      if (menuCompass3 == null) {
        break missingId;
      }

      id = R.id.menu_compass4;
      LinearLayout menuCompass4 = ViewBindings.findChildViewById(rootView, id);
      if (menuCompass4 == null) {
        break missingId;
      }

      id = R.id.menu_diger;
      LinearLayout menuDiger = ViewBindings.findChildViewById(rootView, id);
      if (menuDiger == null) {
        break missingId;
      }

      id = R.id.menu_dinigun;
      LinearLayout menuDinigun = ViewBindings.findChildViewById(rootView, id);
      if (menuDinigun == null) {
        break missingId;
      }

      id = R.id.menu_exit;
      LinearLayout menuExit = ViewBindings.findChildViewById(rootView, id);
      if (menuExit == null) {
        break missingId;
      }

      id = R.id.menu_kazacetelesi;
      LinearLayout menuKazacetelesi = ViewBindings.findChildViewById(rootView, id);
      if (menuKazacetelesi == null) {
        break missingId;
      }

      id = R.id.menu_locationlist;
      LinearLayout menuLocationlist = ViewBindings.findChildViewById(rootView, id);
      if (menuLocationlist == null) {
        break missingId;
      }

      id = R.id.menu_monitor;
      LinearLayout menuMonitor = ViewBindings.findChildViewById(rootView, id);
      if (menuMonitor == null) {
        break missingId;
      }

      id = R.id.menu_tespih;
      LinearLayout menuTespih = ViewBindings.findChildViewById(rootView, id);
      if (menuTespih == null) {
        break missingId;
      }

      // Reached with all nineteen views found; ClassCastException here means rootView is not a
      // LinearLayout.
      return new FragmentMenuBottomSheetBinding((LinearLayout) rootView, compassArrowIcon,
          compassSubmenuContainer, digerArrowIcon, digerSubmenuContainer, menuAbout, menuAyarlar,
          menuAylikvakitler, menuCompass, menuCompass1, menuCompass2, menuCompass3, menuCompass4,
          menuDiger, menuDinigun, menuExit, menuKazacetelesi, menuLocationlist, menuMonitor,
          menuTespih);
    }
    // The name comes from the resource table, so it reads id/menu_exit in snake_case, matching the
    // layout id rather than the field name menuExit.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked exception; bind never returns null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
