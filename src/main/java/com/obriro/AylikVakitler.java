/*
 * Builds a scrollable table of a whole year's prayer times from static data held in
 * ForegroundService, with one row per day and a spanning header row before each month. onCreate
 * sets up the window, toolbar and insets, then checks that the prayer, religious-day and Hijri
 * data are present and closes the screen if they are not. setupPrayerTable maps each religious-day
 * entry to a zero-based day-of-year slot and finds the weekday of 1 January.
 * createMonthlyPrayerTimes then adds the rows in calendar order. Each row's prayer times come from
 * vkt, its Hijri date from hicri, and its background from whether it is today or a religious day.
 */
package com.obriro;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.core.widget.NestedScrollView;

import com.obriro.databinding.AylikvakitlerBinding;

import java.util.Calendar;

public class AylikVakitler extends AppCompatActivity {
    private AylikvakitlerBinding binding;
    /**
     * Localized Hijri month names, indexed by month number minus one in hicri_translate; filled in
     * onCreate before any row is built.
     */
    String[] hicri_aylar;
    private boolean isDataReady = false;
    
    /**
     * Wraps the base context through LocaleHelper.setLocale before the activity uses it, so every
     * resource array read below is looked up through the returned context.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.setLocale(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Hide the status bar
        Window window = getWindow();
        WindowInsetsControllerCompat insetsController = WindowCompat.getInsetsController(window, window.getDecorView());
        insetsController.hide(WindowInsetsCompat.Type.statusBars());

        // Must be loaded before setupPrayerTable runs, because every day row calls
        // hicri_translate, which reads this array.
        hicri_aylar = getResources().getStringArray(R.array.hicri_aylar);
        
        binding = AylikvakitlerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        
        // Set up the toolbar
        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.annual_prayer_times);
        }
        
        // Handle edge-to-edge display
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (v, windowInsets) -> {
            // The toolbar gets the status bar height as top padding and the main layout gets the
            // navigation bar height plus 20 px at the bottom, so the last rows are not hidden
            // behind system bars.
            Insets systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            
            // Apply padding to toolbar to avoid status bar overlap
            binding.toolbar.setPadding(0, systemBars.top, 0, 0);
            
            // Apply bottom padding to the scrollable content
            binding.mainLayout.setPadding(
                binding.mainLayout.getPaddingLeft(),
                binding.mainLayout.getPaddingTop(),
                binding.mainLayout.getPaddingRight(),
                systemBars.bottom + 20
            );
            
            // The insets are returned unconsumed so child views can still see them.
            return windowInsets;
        });
        
        // Back closes this screen directly; the toolbar's up button is routed here as well through
        // onOptionsItemSelected.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Custom back handling
                finish();
            }
        });
        
        // Check if data is already loaded
        if (!isDataReady()) {
            // If the shared data is incomplete, a short toast is shown and the activity finishes;
            // the return keeps the table from being built from missing data.
            Toast.makeText(this, "Veriler yüklenemedi", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        
        // Setup prayer times table
        setupPrayerTable();
    }
    
    /**
     * The data counts as ready only when vakit_data is set, is not the "-" placeholder and is
     * longer than 28 characters (one day's block), the religious-day and Hijri arrays exist, and a
     * positive year is set.
     */
    private boolean isDataReady() {
        return ForegroundService.vakit_data != null && 
               !ForegroundService.vakit_data.equals("-") && 
               ForegroundService.vakit_data.length() > 28 &&
               ForegroundService.dinigunler != null &&
               ForegroundService.hicri != null &&
               ForegroundService.yil > 0;
    }
    
    private void setupPrayerTable() {
        if (ForegroundService.dinigunler == null) {
            Toast.makeText(this, "Dini günler verisi yüklenemedi", Toast.LENGTH_SHORT).show();
            return;
        }
        
        // The year is filled in before the day-of-year loop below, because getDaysInMonth reads
        // ForegroundService.yil to decide whether February has 28 or 29 days.
        if (ForegroundService.yil == 0) {
            ForegroundService.yil = Calendar.getInstance().get(Calendar.YEAR);
        }
        
        // One slot per zero-based day of the year; 400 covers 366 days with room to spare, and
        // every slot starts as an empty string so setRowBackground can test for equality with ""
        // without a null check.
        String[] dinigun = new String[400];
        String[] aylar_kisa = getResources().getStringArray(R.array.months_short);
        String[] aylar_uzun = getResources().getStringArray(R.array.months_full);
        String[] gunler_kisa = getResources().getStringArray(R.array.days_short);
        
        for (int x = 0; x < 400; x++) {
            dinigun[x] = "";
        }
        
        Calendar sistemtarihi_takvim = Calendar.getInstance();
        sistemtarihi_takvim.setTimeInMillis(System.currentTimeMillis());
        
        int sayac = ForegroundService.dinigunler.length;
        int aysayisi, gunsayisi;
        
        for (int x = 0; x < sayac; x++) {
            try {
                // Check if array element exists and is not null
                if (ForegroundService.dinigunler[x] == null || ForegroundService.dinigunler[x].length() < 5) {
                    continue;
                }
                
                // Each entry is read as two-digit day, two-digit 1-based month, then the name from
                // the fifth character on; a day of 00 marks an entry with no date and is skipped.
                gunsayisi = Integer.parseInt(ForegroundService.dinigunler[x].substring(0, 2));
                if (gunsayisi == 0) continue;
                
                // The month becomes zero-based and the day is decremented, and the full lengths of
                // all earlier months are then added. For example, "1503…" in a non-leap year gives
                // 14 + 31 + 28 = 73, the zero-based slot of 15 March.
                aysayisi = Integer.parseInt(ForegroundService.dinigunler[x].substring(2, 4)) - 1;
                gunsayisi--;
                
                // Calculate day of year
                for (int y = 0; y < aysayisi; y++) {
                    gunsayisi += getDaysInMonth(y);
                }
                
                // Check bounds
                if (gunsayisi >= 0 && gunsayisi < 400) {
                    // A later entry for the same day overwrites an earlier one, so only one name
                    // is kept per day.
                    dinigun[gunsayisi] = ForegroundService.dinigunler[x].substring(4);
                }
            } catch (NumberFormatException | StringIndexOutOfBoundsException e) {
                // Skip invalid data
            }
        }
        
        // Create Gregorian calendar for the selected year
        Calendar takvim = Calendar.getInstance();
        // These calls move the calendar to 1 January of the displayed year, whose weekday is used
        // to label every row.
        takvim.set(Calendar.YEAR, ForegroundService.yil);
        takvim.set(Calendar.MONTH, Calendar.JANUARY);
        takvim.set(Calendar.DAY_OF_MONTH, 1);
        
        int ilk_gun = takvim.get(Calendar.DAY_OF_WEEK); // Yılın birinci günü (1:Pazar, 2:Pzt.tesi, ...)
        
        // Configure table
        binding.TL.setPadding(5, 5, 5, 5);
        binding.TL.setGravity(Gravity.CENTER_HORIZONTAL);
        
        // Add header row
        createHeaderRow();
        
        // Create monthly sections
        createMonthlyPrayerTimes(dinigun, aylar_uzun, aylar_kisa, gunler_kisa, ilk_gun);
    }
    
    /**
     * Adds nine column titles: date, six prayer times, Hijri date and religious day. These match
     * the nine cells each day row adds and the nine-column span of the month headers.
     */
    private void createHeaderRow() {
        TableRow headerRow = new TableRow(this);
        TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
        headerRow.setLayoutParams(layoutParams);
        headerRow.setGravity(Gravity.LEFT);
        headerRow.setBackgroundColor(ContextCompat.getColor(this, R.color.header_background));
        
        // Add header cells
        addHeaderCell(headerRow, getString(R.string.date));
        addHeaderCell(headerRow, getString(R.string.ims));
        addHeaderCell(headerRow, getString(R.string.gun));
        addHeaderCell(headerRow, getString(R.string.ogl));
        addHeaderCell(headerRow, getString(R.string.iki));
        addHeaderCell(headerRow, getString(R.string.aks));
        addHeaderCell(headerRow, getString(R.string.yat));
        addHeaderCell(headerRow, getString(R.string.hicri));
        addHeaderCell(headerRow, getString(R.string.religious_day));
        
        binding.TL.addView(headerRow);
    }
    
    /**
     * Header cells are single-line, not ellipsized and at least 80 px wide, so column titles stay
     * whole and columns keep a minimum width.
     */
    private void addHeaderCell(TableRow row, String text) {
        TextView cell = new TextView(this);
        cell.setText(text);
        cell.setPadding(8, 12, 8, 12);
        cell.setGravity(Gravity.LEFT);
        cell.setTextColor(ContextCompat.getColor(this, R.color.header_text));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            cell.setTextAppearance(com.google.android.material.R.style.TextAppearance_Material3_BodyMedium);
        }
        cell.setSingleLine(true);
        cell.setMaxLines(1);
        cell.setEllipsize(null); // No ellipsize for headers
        cell.setMinWidth(80); // Minimum width for readability
        row.addView(cell);
    }
    
    /**
     * Adds a header row and the day rows for each of the 12 months, passing a running zero-based
     * day-of-year counter as each row's index. It also works out today's index for highlighting,
     * and afterwards scrolls to the current month's header.
     */
    private void createMonthlyPrayerTimes(String[] dinigun, String[] aylar_uzun, String[] aylar_kisa, String[] gunler_kisa, int ilk_gun) {
        int gun_sayisi = 0;
        
        // Calculate current day position
        int gunt = ForegroundService.gunt > 0 ? ForegroundService.gunt : 1;
        int ayt = ForegroundService.ayt >= 0 ? ForegroundService.ayt : 0;
        
        for (int y = 0; y < ayt; y++) {
            gunt += getDaysInMonth(y);
        }
        // Converts to a zero-based day of year. For example, day 5 with month index 1 gives 5 + 31
        // - 1 = 35, which is the index of 5 February.
        gunt--;
        
        int istakvimgunu = gunt;
        TableRow currentMonthHeader = null; // Current month's header row, used for scrolling
        
        // Create 12 months
        for (int x = 0; x < 12; x++) {
            // Month header
            TableRow monthHeader;
            if (aylar_uzun != null && x < aylar_uzun.length) {
                String monthTitle = aylar_uzun[x] + " - " + ForegroundService.yil;
                monthHeader = createMonthHeaderWithReturn(monthTitle);
            } else {
                monthHeader = createMonthHeaderWithReturn("Ay " + (x + 1));
            }
            // Capture the current month's header
            if (x == ayt && currentMonthHeader == null) {
                // Keeps the header of the current month so the view can scroll to it once layout
                // is done.
                currentMonthHeader = monthHeader;
            }
            
            // Reads the year's leap status through ForegroundService.yil, so the year must already
            // be set; setupPrayerTable sets it if it was 0.
            int gunSayisi = getDaysInMonth(x);
            
            // Create day rows for this month
            for (int y = 0; y < gunSayisi; y++) {
                // gun_sayisi runs from 0 to the number of days in the year minus one and indexes
                // both the religious-day slots and the prayer data.
                createDayRow(gun_sayisi, x, y, aylar_kisa, gunler_kisa, ilk_gun, dinigun, istakvimgunu);
                gun_sayisi++;
            }
        }
        
        // Scroll to the current month
        if (currentMonthHeader != null) {
            final TableRow finalMonthHeader = currentMonthHeader;
            // Posting defers the scroll until after the newly added rows are laid out, since
            // before layout getTop would still be 0.
            binding.getRoot().post(() -> {
                // Get the position of the current month's header
                int scrollToY = finalMonthHeader.getTop();
                // Scroll the ScrollView to that row
                View scrollView = (View) binding.mainLayout.getParent();
                // The scroll happens only when the main layout's direct parent is a
                // NestedScrollView; otherwise the view stays at the top.
                if (scrollView instanceof NestedScrollView) {
                    ((NestedScrollView) scrollView).smoothScrollTo(0, scrollToY);
                }
            });
        }
    }
    
    private void createMonthHeader(String title) {
        TableRow headerRow = new TableRow(this);
        TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
        headerRow.setLayoutParams(layoutParams);
        headerRow.setGravity(Gravity.LEFT);
        
        TextView headerCell = new TextView(this);
        headerCell.setText(title);
        headerCell.setPadding(8, 12, 8, 12);
        headerCell.setBackgroundColor(ContextCompat.getColor(this, R.color.month_header_background));
        headerCell.setTextColor(ContextCompat.getColor(this, R.color.month_header_text));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            headerCell.setTextAppearance(com.google.android.material.R.style.TextAppearance_Material3_TitleSmall);
        }
        headerCell.setGravity(Gravity.LEFT);
        headerCell.setSingleLine(true);
        headerCell.setMaxLines(1);
        headerCell.setEllipsize(null); // No ellipsize for month headers
        
        TableRow.LayoutParams cellParams = new TableRow.LayoutParams();
        cellParams.span = 9; // Span all 9 columns
        headerCell.setLayoutParams(cellParams);
        
        headerRow.addView(headerCell);
        binding.TL.addView(headerRow);
    }
    
    /**
     * Builds a month header row and adds it to the table. Its single cell spans all nine columns
     * so the title runs across the whole width. The row is returned so the caller can scroll to
     * it.
     */
    private TableRow createMonthHeaderWithReturn(String title) {
        TableRow headerRow = new TableRow(this);
        TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
        headerRow.setLayoutParams(layoutParams);
        headerRow.setGravity(Gravity.LEFT);
        
        TextView headerCell = new TextView(this);
        headerCell.setText(title);
        headerCell.setPadding(8, 12, 8, 12);
        headerCell.setBackgroundColor(ContextCompat.getColor(this, R.color.month_header_background));
        headerCell.setTextColor(ContextCompat.getColor(this, R.color.month_header_text));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            headerCell.setTextAppearance(com.google.android.material.R.style.TextAppearance_Material3_TitleSmall);
        }
        headerCell.setGravity(Gravity.LEFT);
        headerCell.setSingleLine(true);
        headerCell.setMaxLines(1);
        headerCell.setEllipsize(null); // No ellipsize for month headers
        
        TableRow.LayoutParams cellParams = new TableRow.LayoutParams();
        cellParams.span = 9; // Span all 9 columns
        headerCell.setLayoutParams(cellParams);
        
        headerRow.addView(headerCell);
        binding.TL.addView(headerRow);
        return headerRow;
    }
    
    /**
     * Adds one day's row. The weekday label is gunler_kisa[(ilk_gun + sira - 1) % 7], which
     * assumes the array starts at Sunday. For example, with 1 January on a Wednesday (ilk_gun 4),
     * sira 5 gives index 1, Monday, which is 6 January.
     */
    private void createDayRow(int sira, int x, int y, String[] aylar_kisa, String[] gunler_kisa, int ilk_gun, String[] dinigun, int istakvimgunu) {
        TableRow row = new TableRow(this);
        // The id is offset by 100 so each day row gets a distinct id derived from its day-of-year
        // index.
        row.setId(sira + 100);
        TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
        row.setLayoutParams(layoutParams);
        row.setGravity(Gravity.LEFT);
        
        // Set alternating row backgrounds
        setRowBackground(row, sira, dinigun[sira], istakvimgunu);
        
        // Add data cells
        addDataCell(row, (y + 1) + " " + aylar_kisa[x] + "-" + gunler_kisa[((ilk_gun + sira - 1) % 7)] + " ");
        
        // Prayer times
        for (int i = 0; i < 6; i++) {
            // The third argument is 0, so row sira reads the sira-th 28-character day block, and i
            // picks the 4-digit field within it.
            String waktmet = vkt(sira, i, 0) + " ";
            addDataCell(row, waktmet);
        }
        
        addDataCell(row, hicri(x, y + 1)); // Hicri tarih
        addDataCell(row, dinigun[sira]); // Çevirilen dini günler/doğum ölüm günleri
        
        binding.TL.addView(row);
    }
    
    /**
     * Colors follow a fixed priority: today wins over a religious day, which wins over the
     * odd/even striping of ordinary rows.
     */
    private void setRowBackground(TableRow row, int sira, String dinigunu, int istakvimgunu) {
        if (sira == istakvimgunu) {
            row.setBackgroundColor(ContextCompat.getColor(this, R.color.today_background));
        } else if (!dinigunu.equals("")) {
            row.setBackgroundColor(ContextCompat.getColor(this, R.color.religious_day_background));
        } else if (sira % 2 != 0) {
            row.setBackgroundColor(ContextCompat.getColor(this, R.color.alternate_row_background));
        } else {
            row.setBackgroundColor(ContextCompat.getColor(this, R.color.normal_row_background));
        }
    }
    
    /**
     * Data cells are single-line and not ellipsized so columns line up. The minimum width depends
     * on the content: text with a colon, including the "--:--" placeholder, is treated as a time;
     * text starting with a digit is treated as a date; anything else gets the default width.
     */
    private void addDataCell(TableRow row, String text) {
        TextView cell = new TextView(this);
        cell.setText(text);
        cell.setPadding(6, 8, 6, 8);
        cell.setTextColor(ContextCompat.getColor(this, R.color.data_cell_text));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            cell.setTextAppearance(com.google.android.material.R.style.TextAppearance_Material3_BodySmall);
        }
        // Make no text wrap and ellipsize to ensure table alignment
        cell.setSingleLine(true);
        cell.setMaxLines(1);
        cell.setEllipsize(null);
        // Set minimum width to ensure alignment
        if (text.contains(":")) {
            cell.setMinWidth(60); // Time values
        } else if (text.matches("\\d+.*")) {
            cell.setMinWidth(100); // Date values (e.g., "1 Ocak-Cma")
        } else {
            cell.setMinWidth(80); // Other values
        }
        row.addView(cell);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow goes through the back dispatcher, so it ends in the same finish() as the
        // system back button.
        if (item.getItemId() == android.R.id.home) {
            getOnBackPressedDispatcher().onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    
    /**
     * Returns one prayer time as "HH:MM" from vakit_data, which holds 28 characters per day as
     * seven 4-digit minute-of-day fields. The town offset Ayarlar.ilce is added to the value. Any
     * missing, out-of-range or non-numeric data gives "--:--".
     */
    public static String vkt(int gunsayisi, int vaktinyeri, int gunayir) {
        // Ensure vakit_data is not null or invalid
        if (ForegroundService.vakit_data == null || ForegroundService.vakit_data.equals("-")) {
            return "--:--";
        }
        
        try {
            // This simplifies to (gunayir + gunsayisi) * 28 + vaktinyeri * 4, so gunayir shifts
            // the day. For example, day 2, field 1, shift 0 gives 56 + 4 = 60, the characters from
            // 60 to 63.
            int index = (gunayir * 28) + ((gunsayisi + 1) * 28) - 28 + (vaktinyeri * 4);
            int endIndex = index + 4;
            
            if (index < 0 || endIndex > ForegroundService.vakit_data.length()) {
                return "--:--";
            }
            
            String tmp_vktdk = ForegroundService.vakit_data.substring(index, endIndex);
            // For example, a field of "0315" with an offset of -5 gives 310 minutes, which is
            // formatted as 05:10.
            int toplamDakika = Integer.parseInt(tmp_vktdk) + Ayarlar.ilce;
            
            // Values from 0 to 1440 are accepted, so 1440 is shown as "24:00".
            if (toplamDakika < 0 || toplamDakika > 1440) { // Invalid time range
                return "--:--";
            }
            
            return String.format("%02d:%02d", toplamDakika / 60, toplamDakika % 60);
        } catch (NumberFormatException | StringIndexOutOfBoundsException e) {
            return "--:--";
        }
    }
    
    /**
     * Converts a zero-based Gregorian month and 1-based day into a day of year using cumulative
     * month lengths, then reads the matching entry of ForegroundService.hicri, which holds one
     * date per day of the year.
     */
    String hicri(int ay, int gun) {
        if (ForegroundService.hicri == null) return "-";
        
        // Miladi yil Artik Yil mi degil mi Kontrol Ediliyor
        int yil = ForegroundService.yil == 0 ? Calendar.getInstance().get(Calendar.YEAR) : ForegroundService.yil;
        int artik_yil = 0;
        // A year divisible by 4 counts as leap; the extra day is added only from March on.
        if (yil % 4 <= 0) artik_yil = 1;

        // For example, 1 March in a leap year gives 1 + 59 + 1 = 61, which is index 60. A month
        // outside 1 to 12 gives "-".
        switch (ay + 1) {
            case 1:
                // Ocak ayı için artık yıl etkisi yok
                break;
            case 2:
                // Şubat ayı için 31 gün ekle
                gun += 31;
                break;
            case 3:
                // Mart ayı için 59 gün ekle + artık yıl düzeltmesi
                gun += 59;
                gun += artik_yil;
                break;
            case 4:
                // Nisan ayı için 90 gün ekle + artık yıl düzeltmesi
                gun += 90;
                gun += artik_yil;
                break;
            case 5:
                // Mayıs ayı için 120 gün ekle + artık yıl düzeltmesi
                gun += 120;
                gun += artik_yil;
                break;
            case 6:
                // Haziran ayı için 151 gün ekle + artık yıl düzeltmesi
                gun += 151;
                gun += artik_yil;
                break;
            case 7:
                // Temmuz ayı için 181 gün ekle + artık yıl düzeltmesi
                gun += 181;
                gun += artik_yil;
                break;
            case 8:
                // Ağustos ayı için 212 gün ekle + artık yıl düzeltmesi
                gun += 212;
                gun += artik_yil;
                break;
            case 9:
                // Eylül ayı için 243 gün ekle + artık yıl düzeltmesi
                gun += 243;
                gun += artik_yil;
                break;
            case 10:
                // Ekim ayı için 273 gün ekle + artık yıl düzeltmesi
                gun += 273;
                gun += artik_yil;
                break;
            case 11:
                // Kasım ayı için 304 gün ekle + artık yıl düzeltmesi
                gun += 304;
                gun += artik_yil;
                break;
            case 12:
                // Aralık ayı için 334 gün ekle + artık yıl düzeltmesi
                gun += 334;
                gun += artik_yil;
                break;
            default:
                return "-";
        }
        // Day-of-year indexes outside the Hijri array give "-" instead of throwing.
        int index = gun - 1;
        if (index < 0 || index >= ForegroundService.hicri.length) return "-";
        return hicri_translate(ForegroundService.hicri[index]);
    }
    
    /**
     * Expects "day month year" separated by whitespace, with the month as a 1-based number, and
     * replaces that number with its localized name from hicri_aylar. Strings with any other number
     * of parts are returned trimmed and unchanged.
     */
    String hicri_translate(String tarih) {
        try {
            tarih = tarih.trim();
            String[] tmp = tarih.split("\\s+");
            if (tmp.length == 3) {
                int ay = Integer.parseInt(tmp[1]);
                tarih = tmp[0] + " " + hicri_aylar[ay - 1] + " " + tmp[2];
            }
        } catch (Exception e) {
            // Return original string if parsing fails
        }
        // If the month is not a number or is outside the name array, the exception is caught and
        // the string is returned as it stood before the replacement.
        return tarih;
    }

    // miladi takvimde belirli bir yılın belirli bir ayındaki gün sayısını döndürür
    public static int getDaysInMonth(int monthIndex /* 0-11 */) {
        // The index follows the zero-based Calendar month constants; any other value returns 0.
        // This matters for callers that sum months, because the lengths it gives add up to the
        // zero-based day-of-year offsets used throughout this class.
        switch (monthIndex) {
            case Calendar.JANUARY: // Ocak
            case Calendar.MARCH: // Mart
            case Calendar.MAY: // Mayıs
            case Calendar.JULY: // Temmuz
            case Calendar.AUGUST: // Ağustos
            case Calendar.OCTOBER: // Ekim
            case Calendar.DECEMBER: // Aralık
                return 31;
            case Calendar.APRIL: // Nisan
            case Calendar.JUNE: // Haziran
            case Calendar.SEPTEMBER: // Eylül
            case Calendar.NOVEMBER: // Kasım
                return 30;
            case Calendar.FEBRUARY: // Şubat
                // Artık yıl kontrolü: Yıl 4'e tam bölünüyorsa Şubat 29 gündür.
                if (ForegroundService.yil % 4 > 0) {
                    // The leap test uses ForegroundService.yil rather than any argument, so every
                    // caller gets results for the year currently stored there.
                    return 28;
                } else {
                    return 29;
                }
            default:
                // An index outside 0 to 11 adds nothing to a day-of-year sum.
                return 0;
        }
    }

}
