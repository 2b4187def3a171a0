/*
 * Builds the app's main menu as a bottom sheet that opens fully expanded, and turns the menu rows
 * into navigation. Most rows start an activity and then dismiss the sheet. Two rows expand or
 * collapse submenus, one shows an about dialog, and one stops the app's players, alarms and
 * foreground service before finishing the host activity. While shown, the sheet recolors its own
 * navigation bar to match its background and night mode, and onStop then sets the host activity's
 * navigation bar. The host context captured in onAttach is shared by the listeners, and a stored
 * "monitor" count decides whether the monitor row shows an info dialog first.
 */
package com.obriro;

import android.app.Dialog;
import android.app.UiModeManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class MenuBottomSheetFragment extends BottomSheetDialogFragment {
    public static final String TAG = "MenuBottomSheetFragment";
    /**
     * Number of times the monitor info dialog has been shown. It is loaded in onCreate from
     * "monitor" in "MyPrefs3a" and raised by monitordialog.
     */
    int monitor =0;
    /**
     * Host context set in onAttach. The fragment lifecycle calls onAttach before onCreate, and
     * onCreate reads preferences through this context.
     */
    private Context ctx;
    public static MenuBottomSheetFragment newInstance() {
        // Creates the fragment without arguments; its state comes from preferences in onCreate.
        return new MenuBottomSheetFragment();
    }
    @Override
    public void onCreate (@Nullable Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is created in onCreateDialog for the custom sheet
        // theme to take effect.
        setStyle(STYLE_NORMAL, R.style.MyBottomSheetDialogTheme);

        SharedPreferences sPref =ctx.getSharedPreferences("MyPrefs3a", Context.MODE_PRIVATE);
        monitor =sPref.getInt("monitor",0);
    }
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.ctx = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the dialog fragment adds the returned view itself.
        View view = inflater.inflate(R.layout.fragment_menu_bottom_sheet, container, false);

        // Set click listeners for menu items
        setupClickListeners(view);
        setupSubMenuToggle(view);
        return view;
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Request focus on the settings item when the dialog appears.
        View m1 = view.findViewById(R.id.menu_ayarlar);
        if (m1 != null) {
            // Focusing the settings row gives D-pad or keyboard navigation a starting point inside
            // the sheet.
            m1.requestFocus();
        }
    }
    @Override
    public void onStart() {
        super.onStart();
        // Skips the styling when there is no dialog window or host activity yet.
        if(getDialog()==null ||getDialog().getWindow()==null ||getActivity()==null ){return;}
        final Window win = getDialog().getWindow();
        // Icon contrast follows night mode: dark mode asks for light navigation icons and light
        // mode asks for dark ones, against the sheet color set below.
        boolean isDark = isDarkMode(this);
        setNavigationBarIconsColor(win, isDark);
        // Lets the window draw behind the system bars, then paints the navigation bar in the
        // sheet's end background color. Contrast enforcement exists only from API 29.
        WindowCompat.setDecorFitsSystemWindows(win, false);
        win.setNavigationBarColor(ContextCompat.getColor(requireContext(), R.color.bottom_sheet_menu_background_end));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            win.setNavigationBarContrastEnforced(true);
        }
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);

        // The sheet container is looked up in the show listener, once the dialog has its content.
        // The null check skips the state change if the view is not found.
        dialog.setOnShowListener(dialogInterface -> {
            // We can now safely find the bottom sheet and its behavior.
            FrameLayout bottomSheet = ((BottomSheetDialog)dialogInterface)
                    .findViewById(com.google.android.material.R.id.design_bottom_sheet);

            if (bottomSheet != null) {
                BottomSheetBehavior<?> behavior = BottomSheetBehavior.from(bottomSheet);
                // Force the sheet into the EXPANDED state.
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                // Prevent a two-step collapse animation.
                behavior.setSkipCollapsed(true);
            }
        });


        return dialog;
    }
    /**
     * Keeps only the night bits of uiMode. Only UI_MODE_NIGHT_YES counts as dark, so NIGHT_NO and
     * NIGHT_UNDEFINED both return false.
     */
    public static boolean isDarkMode(MenuBottomSheetFragment fragment) {
        int nightModeFlags = fragment.getResources().getConfiguration().uiMode &
                Configuration.UI_MODE_NIGHT_MASK;
        return nightModeFlags == Configuration.UI_MODE_NIGHT_YES;
    }
    /**
     * Static and null-tolerant so any window can use it. API 30 and later use
     * WindowInsetsControllerCompat, API 26 to 29 toggle SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR on the
     * decor view, and older versions keep their default icons.
     */
    public static void setNavigationBarIconsColor(Window window, boolean isDarkBackground) {
        if (window == null) return;

        View decorView = window.getDecorView();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // API Level 30+ (Android 11)
            androidx.core.view.WindowInsetsControllerCompat windowInsetsController =
                    new WindowInsetsControllerCompat(window, window.getDecorView());
            // isDarkBackground == true => arka plan koyu, işaretler beyaz olmalı => isAppearanceLightNavigationBars = false
            windowInsetsController.setAppearanceLightNavigationBars(!isDarkBackground);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // API Level 26-29 (Android 8.0 - 10)
            int flags = decorView.getSystemUiVisibility();
            // The current flags are read first, so only the light-navigation bit changes and the
            // other visibility flags are kept.
            if (isDarkBackground) {
                // Koyu arka plan için açık işaretleri varsayılan yap (flag'i temizle)
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            } else {
                // Açık arka plan için koyu işaretleri etkinleştir (flag'i ekle)
                flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            }
            decorView.setSystemUiVisibility(flags);
        }
        // API < 26 için bu özellik yok.
    }
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }
    @Override
    public void onResume() {
        super.onResume();

    }
    @Override
    public void onStop() {
        super.onStop(); // Should be called first
        // Applies navigation bar settings to the host activity's window once the sheet stops:
        // icons through MainActivity's helper, edge-to-edge layout, a transparent bar and no
        // contrast enforcement. Nothing runs if the activity or its window is gone.
        if(getActivity()==null || getActivity().getWindow()==null)return;
        Window window = getActivity().getWindow();

        // --- Reset System Bar Colors for the hosting Activity ---

        // 1. Reset Navigation Bar Icon Color
        MainActivity.setNavigationBarIconsColor(window, true);

        // 2. Reset Decor Fits System Windows
        WindowCompat.setDecorFitsSystemWindows(window, false);

        // 3. Reset Navigation Bar Color to transparent
        window.setNavigationBarColor(Color.TRANSPARENT);

        // 4. Reset Navigation Bar Contrast Enforcement (API 29+)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.setNavigationBarContrastEnforced(false);
        }

    }

    /**
     * Wires the compass and "diger" sections the same way. A tap on a header shows its container
     * if it is GONE and points the arrow up. Any other visibility counts as open, so the tap hides
     * the container and points the arrow down.
     */
    private void setupSubMenuToggle(@NonNull View view) {
        // Pusula Menüsü
        LinearLayout compassMenu = view.findViewById(R.id.menu_compass);
        LinearLayout compassSubMenuContainer = view.findViewById(R.id.compass_submenu_container);
        ImageView compassArrowIcon = compassMenu.findViewById(R.id.compass_arrow_icon);

        compassMenu.setOnClickListener(v -> {
            if (compassSubMenuContainer.getVisibility() == View.GONE) {
                compassSubMenuContainer.setVisibility(View.VISIBLE);
                compassArrowIcon.setImageResource(R.drawable.ic_arrow_up);
            } else {
                compassSubMenuContainer.setVisibility(View.GONE);
                compassArrowIcon.setImageResource(R.drawable.ic_arrow_down);
            }
        });

        // Diğer Menüsü
        LinearLayout digerMenu = view.findViewById(R.id.menu_diger);
        LinearLayout digerSubMenuContainer = view.findViewById(R.id.diger_submenu_container);
        ImageView digerArrowIcon = digerMenu.findViewById(R.id.diger_arrow_icon);

        digerMenu.setOnClickListener(v -> {
            if (digerSubMenuContainer.getVisibility() == View.GONE) {
                digerSubMenuContainer.setVisibility(View.VISIBLE);
                digerArrowIcon.setImageResource(R.drawable.ic_arrow_up);
            } else {
                digerSubMenuContainer.setVisibility(View.GONE);
                digerArrowIcon.setImageResource(R.drawable.ic_arrow_down);
            }
        });
    }
    /**
     * Each row handler dismisses the sheet after acting, except the early returns on Android TV.
     * On TV, the monitor row and the four compass submenu rows show a toast and leave the sheet
     * open.
     */
    private void setupClickListeners(@NonNull View view) {
        view.findViewById(R.id.menu_monitor).setOnClickListener(v -> {
            if (isAndroidTv(ctx)) {
                Toast.makeText(ctx, getString(R.string.menu_error_tv_not_supported), Toast.LENGTH_LONG).show();
                return;
            }
            // The stored count starts at 0, and monitordialog raises and saves it. Counts 0, 1 and
            // 2 lead to the info dialog, and once the count reaches 3 the row opens Monitor
            // directly.
            if (monitor > 2) {
                Intent intent = new Intent(getActivity(), Monitor.class);
                startActivity(intent);
            } else monitordialog();
            dismiss(); // Close the bottom sheet after selection
        });

        view.findViewById(R.id.menu_ayarlar).setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), Ayarlar.class);
            startActivity(intent);
            dismiss();
        });

        view.findViewById(R.id.menu_kazacetelesi).setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), KazaCetelesi.class);
            startActivity(intent);
            dismiss();
        });

        view.findViewById(R.id.menu_tespih).setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), TespihSec.class);
            startActivity(intent);
            dismiss();
        });

        // Pusula / Kible

        view.findViewById(R.id.menu_compass1).setOnClickListener(v -> {
            if (isAndroidTv(ctx)) {
                Toast.makeText(ctx, getString(R.string.menu_error_tv_not_supported), Toast.LENGTH_LONG).show();
                return;
            }
            Intent intent = new Intent(getActivity(), QiblaCompassActivity.class);
            // Passes MainActivity.ka, narrowed to float, as the "qibla_direction" extra.
            intent.putExtra("qibla_direction", (float) MainActivity.ka);
            startActivity(intent);
            dismiss();
        });

        view.findViewById(R.id.menu_compass2).setOnClickListener(v -> {
            if (isAndroidTv(ctx)) {
                Toast.makeText(ctx, getString(R.string.menu_error_tv_not_supported), Toast.LENGTH_LONG).show();
                return;
            }

            // Hands the https link to whichever app handles ACTION_VIEW; no activity of this app
            // is started.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://qiblafinder.withgoogle.com/"));
            startActivity(intent);
            dismiss();
        });

        view.findViewById(R.id.menu_compass3).setOnClickListener(v -> {
            if (isAndroidTv(ctx)) {
                Toast.makeText(ctx, getString(R.string.menu_error_tv_not_supported), Toast.LENGTH_LONG).show();
                return;
            }
            Intent intent = new Intent(getActivity(), QiblaMapActivity.class);
            startActivity(intent);
            dismiss();
        });

        view.findViewById(R.id.menu_compass4).setOnClickListener(v -> {
            if (isAndroidTv(ctx)) {
                Toast.makeText(ctx, getString(R.string.menu_error_tv_not_supported), Toast.LENGTH_LONG).show();
                return;
            }
            // SunMoonMainActivity starts only on API 24 (N) and later. Older devices get a toast
            // instead, and the sheet is dismissed in both cases.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                Intent intent = new Intent(getActivity(), SunMoonMainActivity.class);
                startActivity(intent);
            } else Toast.makeText(getActivity(), getString(R.string.sunmoon_sdk_not_supported), Toast.LENGTH_LONG)
                    .show();
            dismiss();
        });
        view.findViewById(R.id.menu_locationlist).setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), LocationList.class);
            startActivity(intent);
            dismiss();
        });

        view.findViewById(R.id.menu_aylikvakitler).setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), AylikVakitler.class);
            startActivity(intent);
            dismiss();
        });

        // Diğer /submenu
        view.findViewById(R.id.menu_dinigun).setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), DiniGunler.class);
            startActivity(intent);
            dismiss();
        });

        view.findViewById(R.id.menu_about).setOnClickListener(v -> {
            showAboutDialog();
            dismiss();
        });

        // Each non-null player is stopped, released and then set to null, so a later null check
        // skips it instead of touching a released instance. The four ForegroundService alarm
        // cancellations run before the service itself is stopped.
        view.findViewById(R.id.menu_exit).setOnClickListener(v -> {
            // Çalan sesleri ve alarmları durdur, uygulamayı kapat

            if (AlarmService.MP != null) {
                AlarmService.MP.stop();
                AlarmService.MP.release();
                AlarmService.MP = null;
            }
            if (AlarmService.MPr != null) {
                AlarmService.MPr.stop();
                AlarmService.MPr.release();
                AlarmService.MPr = null;
            }
            if (AlarmService2.MP != null) {
                AlarmService2.MP.stop();
                AlarmService2.MP.release();
                AlarmService2.MP = null;
            }
            if (AlarmService2.MPr != null) {
                AlarmService2.MPr.stop();
                AlarmService2.MPr.release();
                AlarmService2.MPr = null;
            }
            ForegroundService.alarmcancel();
            ForegroundService.alarmcancel2();
            ForegroundService.alarmcancelM();
            ForegroundService.alarmcancelM2();


            // Servisi durdur
            if (getActivity() != null) {
                // Stops the foreground service and finishes the host activity. If the fragment is
                // already detached, only the sheet is dismissed.
                getActivity().stopService(new Intent(getActivity(), ForegroundService.class));
                getActivity().finish();
            }
            dismiss();
        });
    }

    /**
     * Formats about_tv with MainActivity.version and a range made of orj_yil, " & " and orj_yil +
     * 1. The result is parsed as legacy-mode HTML, and its anchors are made tappable. The dialog
     * is built on ctx, and its OK button only closes it.
     */
    public void showAboutDialog() {
        // Inflate the about layout
        View v1 = getLayoutInflater().inflate(R.layout.about, null);

        // Find the TextView in our layout by its ID
        TextView tv = v1.findViewById(R.id.text);

        // --- Start of Version Text ---

        // Prepare the parameters for the format string.
        String year_range = MainActivity.orj_yil + " & " + (MainActivity.orj_yil + 1);

        // Insert the parameters into the format string.
        String aboutText = getString(R.string.about_tv, MainActivity.version, year_range);

        // Set the text from HTML.
        tv.setText(HtmlCompat.fromHtml(aboutText, HtmlCompat.FROM_HTML_MODE_LEGACY));

        // --- End of Version Text ---

        // --- Make Links Clickable ---
        // This line is crucial to make the <a href="..."> links work inside the TextView.
        tv.setMovementMethod(LinkMovementMethod.getInstance());



        // Build and show the custom dialog
        new MaterialAlertDialogBuilder(ctx)
                .setView(v1)
                .setPositiveButton(android.R.string.ok, (dialog, id) -> {
                    dialog.dismiss();
                })
                .show();
    }


    // Shows the monitor info dialog and counts how many times it has been shown.

    private void monitordialog(){
        // Check if context is available
        if (ctx == null) {
            return; // Fragment not attached to an activity
        }
        // The dialog is built on ctx rather than on the sheet, and its OK button opens Monitor
        // through ctx. The count is raised and saved as soon as the dialog is shown, whether or
        // not OK is pressed, so cancelling still uses up one of the three showings.
        new MaterialAlertDialogBuilder(ctx)
                .setTitle(getString(R.string.monitor_info_title))
                .setMessage(getString(R.string.monitor_info_message))
                .setCancelable(true)
                .setNeutralButton(getString(R.string.ok), (dialog, which) -> {
                    // Respond to neutral button press
                    dialog.dismiss();
                    ctx.startActivity(new Intent(ctx, Monitor.class));
                }).create().show();
        // Increment and save monitor value
        monitor++;
        SharedPreferences prefs = ctx.getSharedPreferences("MyPrefs3a", Context.MODE_PRIVATE);
        prefs.edit().putInt("monitor", monitor).apply();
    }

    /**
     * Returns true only when the current UI mode type is television. A missing UiModeManager
     * counts as not a TV.
     */
    public boolean isAndroidTv(Context context) {
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        if (uiModeManager != null) {
            return uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
        }
        return false;
    }
}
