/*
 * Shows a list of the year's religious days and observances taken from
 * ForegroundService.dinigunler, one row per dated entry. onCreate sets up the window, toolbar,
 * insets and back handling, then setupUI writes the year header. setupUI then turns each entry
 * into a date label and a name, which addReligiousHolidayRow adds as a two-column row. The rows
 * keep the order of the array.
 */
package com.obriro;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.Window;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.obriro.databinding.DinigunlerBinding;

import java.util.Calendar;

public class DiniGunler extends AppCompatActivity {
    private DinigunlerBinding binding;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context through LocaleHelper.setLocale, so the month-name array used in
        // setupUI is looked up through the returned context.
        super.attachBaseContext(LocaleHelper.setLocale(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
 
        // Hide the status bar
        Window window = getWindow();
        WindowInsetsControllerCompat insetsController = WindowCompat.getInsetsController(window, window.getDecorView());
        insetsController.hide(WindowInsetsCompat.Type.statusBars());

        binding = DinigunlerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Setup toolbar
        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.religious_holidays);
        }

        // Handle edge-to-edge insets
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (v, windowInsets) -> {
            // The toolbar gets the status bar height as top padding and the content gets the
            // navigation bar height plus 20 px at the bottom; the insets are then passed on
            // unconsumed.
            Insets systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());

            // Apply top padding to toolbar to avoid status bar overlap
            binding.toolbar.setPadding(0, systemBars.top, 0, 0);

            // Apply bottom padding to main layout
            binding.mainLayout.setPadding(
                    binding.mainLayout.getPaddingLeft(),
                    binding.mainLayout.getPaddingTop(),
                    binding.mainLayout.getPaddingRight(),
                    systemBars.bottom + 20
            );

            return windowInsets;
        });

        // Setup back button handler
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Custom back handling
                finish();
            }
        });

        // Rows are built only after the binding, toolbar and handlers are in place.
        setupUI();
    }

    /**
     * Requires ForegroundService.dinigunler and ForegroundService.yil to be set before this screen
     * opens; no check is made here.
     */
    private void setupUI() {
        // Get current date
        Calendar sistemtarihi_takvim = Calendar.getInstance();
        sistemtarihi_takvim.setTimeInMillis(System.currentTimeMillis());

        // Get months array
        String[] aylar = getResources().getStringArray(R.array.months_short);

        // Display year header
        binding.yearHeaderText.setText(Html.fromHtml("<b>" + ForegroundService.yil + "</b>"));

        // Process religious holidays
        int sayac = ForegroundService.dinigunler.length;
        int aysayisi, gunsayisi;
        String dinigun;

        // Each entry is expected to be a two-digit day, a two-digit 1-based month, then the name
        // from the fifth character on; non-numeric day or month text throws here.
        for (int x = 0; x < sayac; x++) {
            gunsayisi = Integer.parseInt(ForegroundService.dinigunler[x].substring(0, 2));
            // A day of 00 marks an undated entry, which is left out of the list.
            if (gunsayisi != 0) {
                aysayisi = Integer.parseInt(ForegroundService.dinigunler[x].substring(2, 4));
                // The label keeps the original two-digit day and adds the short month name, for
                // example "05" with month 3 becomes "05 " plus the third short month name.
                dinigun = ForegroundService.dinigunler[x].substring(0, 2) + " " + aylar[aysayisi - 1];
                // A leading zero is dropped, so "05 …" becomes "5 …"; two-digit days stay
                // unchanged.
                if (dinigun.startsWith("0")) {
                    dinigun = dinigun.substring(1);
                }
                addReligiousHolidayRow(dinigun, ForegroundService.dinigunler[x].substring(4));
            }
        }
    }

    /**
     * Adds one row: a right-aligned date column, a 1 dp vertical divider and a name column, all
     * inside a horizontal layout appended to contentLayout.
     */
    private void addReligiousHolidayRow(String tarih, String dogumolum) {
        // Create main horizontal layout
        android.widget.LinearLayout rowLayout = new android.widget.LinearLayout(this);
        android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(
                android.widget.LinearLayout.LayoutParams.MATCH_PARENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
        // Sizes are given in dp and multiplied by the screen density to get pixels, so a 1 dp
        // margin is 2 px on a density-2 screen.
        int marginVertical = (int) (1 * getResources().getDisplayMetrics().density);
        layoutParams.setMargins(0, marginVertical, 0, marginVertical);
        rowLayout.setLayoutParams(layoutParams);
        rowLayout.setOrientation(android.widget.LinearLayout.HORIZONTAL);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        rowLayout.setPadding(padding, 0, padding, 0);

        // Create left column for date
        android.widget.LinearLayout dateColumn = new android.widget.LinearLayout(this);
        // With width 0 and weight 1 against the name column's weight 2, the date column takes one
        // third of the width left after the divider and the name column takes two thirds.
        dateColumn.setLayoutParams(new android.widget.LinearLayout.LayoutParams(0,
                android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        dateColumn.setOrientation(android.widget.LinearLayout.VERTICAL);

        // Create date TextView
        TextView tarihTextView = new TextView(this);
        tarihTextView.setLayoutParams(new android.widget.LinearLayout.LayoutParams(
                android.widget.LinearLayout.LayoutParams.MATCH_PARENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT));
        tarihTextView.setText(tarih);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            tarihTextView.setTextAppearance(com.google.android.material.R.style.TextAppearance_Material3_BodyMedium);
        }
        tarihTextView.setTextColor(com.google.android.material.color.MaterialColors.getColor(this,
                com.google.android.material.R.attr.colorOnSurface, 0));
        // The date is right-aligned so it sits next to the divider. Both texts are single-line and
        // cut with an ellipsis at the end.
        tarihTextView.setGravity(android.view.Gravity.END);
        tarihTextView.setMaxLines(1);
        tarihTextView.setEllipsize(android.text.TextUtils.TruncateAt.END);

        dateColumn.addView(tarihTextView);

        // Create divider
        android.view.View divider = new android.view.View(this);
        int dividerWidth = (int) (1 * getResources().getDisplayMetrics().density);
        int dividerMargin = (int) (8 * getResources().getDisplayMetrics().density);
        android.widget.LinearLayout.LayoutParams dividerParams = new android.widget.LinearLayout.LayoutParams(
                dividerWidth, android.widget.LinearLayout.LayoutParams.MATCH_PARENT);
        dividerParams.setMargins(dividerMargin, 0, dividerMargin, 0);
        divider.setLayoutParams(dividerParams);
        // The divider color comes from the theme's colorOutlineVariant attribute, with 0 as the
        // default if the attribute does not resolve.
        divider.setBackgroundColor(com.google.android.material.color.MaterialColors.getColor(this,
                com.google.android.material.R.attr.colorOutlineVariant, 0));

        // Create right column for holiday name
        android.widget.LinearLayout nameColumn = new android.widget.LinearLayout(this);
        nameColumn.setLayoutParams(new android.widget.LinearLayout.LayoutParams(0,
                android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, 2));
        nameColumn.setOrientation(android.widget.LinearLayout.VERTICAL);

        // Create holiday name TextView
        TextView dinigunTextView = new TextView(this);
        dinigunTextView.setLayoutParams(new android.widget.LinearLayout.LayoutParams(
                android.widget.LinearLayout.LayoutParams.MATCH_PARENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT));
        dinigunTextView.setText(dogumolum);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            dinigunTextView.setTextAppearance(com.google.android.material.R.style.TextAppearance_Material3_BodyMedium);
        }
        dinigunTextView.setTextColor(com.google.android.material.color.MaterialColors.getColor(this,
                com.google.android.material.R.attr.colorOnSurface, 0));
        dinigunTextView.setMaxLines(1);
        dinigunTextView.setEllipsize(android.text.TextUtils.TruncateAt.END);

        nameColumn.addView(dinigunTextView);

        // Add all views to row
        rowLayout.addView(dateColumn);
        rowLayout.addView(divider);
        // The order of these calls fixes the left-to-right order: date, divider, name.
        rowLayout.addView(nameColumn);

        // Add to content layout
        binding.contentLayout.addView(rowLayout);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow goes through the back dispatcher, so it reaches the same finish() as the
        // system back button.
        if (item.getItemId() == android.R.id.home) {
            getOnBackPressedDispatcher().onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
