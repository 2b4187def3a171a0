/*
 * Shows one of three screens chosen by ForegroundService.stext: 1 shows a fixed HTML text with
 * clickable links, 2 lists religious days in a two-column table, and 0 builds a table of daily
 * times for the current month and up to two later months of the same year. If stext holds none of
 * these values, no layout is set. Religious-day entries from ForegroundService.dinigunler are
 * parsed as a two-digit day, a two-digit month and a name. For screen 0 they are mapped into the
 * static religiousDays array. Each day row then takes its times from vkt over PrayerData.vdata and
 * its Hijri text from hicri over ForegroundService.hicri. Many instance fields are reused as
 * scratch values while the rows are built.
 */
package com.obriro;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View.MeasureSpec;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TableRow.LayoutParams;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Arrays;
import java.util.Calendar;

public class About extends AppCompatActivity {

	/**
	 * Twelve short labels indexed by 0-based month, used in each day's date cell. The month titles
	 * and the religious-day list use ForegroundService.aylar instead.
	 */
	static final String[] aylar = {"Oca","Şub","Mar","Nis","May","Haz","Tem","Ağu","Eyl","Eki","Kas","Ara"};
	// religious day names for each day of the (up to) three listed months
   	static String[] religiousDays  = new String[93];
   	static {
   		// Size 93 is three months of at most 31 days. Filling it here keeps entries non-null
   		// before the first onCreate.
   		Arrays.fill(religiousDays, "");
   	}
   	/**
   	 * Static, so it is shared by every instance; onCreate resets it to the current time before
   	 * use.
   	 */
   	static Calendar cal;
   	TextView headerDate,headerImsak,headerGun,headerOgle,headerIkindi,headerAksam,headerYatsi,
   	headerDiniGun, headerHicri, monthTitle;
   	TableRow headerRow, monthRow;
   	String temp, hijriText;
   	/**
   	 * cellIndex runs across all listed months while dayIndex restarts at 0 for each month. day_
   	 * and yearOfLast4 are scratch values for hicri.
   	 */
   	int dayIndex, monthIndex, dayCount, cellIndex, day_, guni,
    yearOfLast4;
	/**
	 * Used as the view id of the header row.
	 */
	static int sabit=20;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// The array is static and outlives the activity, so names mapped for an earlier month
		// would remain without this reset.
		for (int i = 0; i < 93; i++) {
			religiousDays[i] = "";
		}
		cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis());

		if (ForegroundService.stext == 1) {
			setTitle("Hakkında");
			setContentView(R.layout.about);
			TextView tx = findViewById(R.id.text);
			tx.setMovementMethod(LinkMovementMethod.getInstance());
			// Html.fromHtml turns the tags into spans, and LinkMovementMethod makes the anchors
			// respond to taps. The text shows orj_yil and the year after it.
			tx.setText(Html.fromHtml("<br/><b>PrayerApp</b> - v70 Yapı 21.03.2024"
					+ "<br/>"
					+ "<br/>(Bu versiyon Diyanet İşleri Başkanlığı "
					+ ForegroundService.orj_yil	 + " ve "
					+ (ForegroundService.orj_yil + 1)	+ " namaz vakit verilerini içermektedir.)"
					+ "<br/>"
					+ "<br/>İllere sponsor olarak bize destek olmak için lütfen <a href=\"http://www.prayerapp.example\">www.prayerapp.example</a> sitemizi ziyaret ediniz."
					+ "<br/>"
					+ "<br/>"
					+ "<a href=\"http://www.instagram.com/prayerapp\">INSTAGRAM</a>"
			));
		}

		if (ForegroundService.stext == 2) {
			setTitle("Dini Günler");
			setContentView(R.layout.dinigunler);
			TextView tx = findViewById(R.id.text);
			TextView tx1 = findViewById(R.id.text1);
			TextView tx2 = findViewById(R.id.text2);
			TableLayout dgtab = findViewById(R.id.tl);
			tx.setBackgroundColor(Color.rgb(30, 200, 239));
			tx.setText(Html.fromHtml("<b>" + "  " + ForegroundService.yil + " - Dini Günler  </b>"));
			// A day field of 00 marks an unused entry, which is skipped. For an entry like
			// "1203Name", tx1 gets "12 " plus ForegroundService.aylar[2], and tx2 gets "Name".
			for (int i = 0; i < 20; i++) {
				if (Integer.parseInt(ForegroundService.dinigunler[i].substring(0, 2)) != 0) {
					tx1.append("\n"+ ForegroundService.dinigunler[i].substring(0, 2) + " "
					+ ForegroundService.aylar[Integer.parseInt(ForegroundService.dinigunler[i].substring(2, 4)) - 1]);
					tx2.append("\n" + ForegroundService.dinigunler[i].substring(4));
				}
			}
			// Measuring with UNSPECIFIED gives the table's natural width before layout. Left
			// padding of (GviewActivity.w - width) / 2 centers it; a zero width falls back to 30.
			dgtab.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
			// center the table horizontally on the screen
			if (dgtab.getMeasuredWidth() > 0) {
				dgtab.setPadding((((GviewActivity.w) - dgtab.getMeasuredWidth()) / 2), 30, 0, 0);
			} else {
				dgtab.setPadding((30), 30, 0, 0);
			}
		}

		if (ForegroundService.stext == 0) {
			setTitle("İmsakiye");
			// An entry in month ayt lands at day-1. In ayt+1 it is shifted by daysInMonth(ayt),
			// and in ayt+2 by both earlier month lengths. For example, ayt=0 with an entry for day
			// 5 of month index 1 gives 4 + daysInMonth(0). The < 12 checks keep the months inside
			// the year.
			for (int i = 0; i < 20; i++) {
				if (Integer.parseInt(ForegroundService.dinigunler[i].substring(0, 2)) != 0) {
					if (Integer.parseInt(ForegroundService.dinigunler[i].substring(2, 4)) - 1 == ForegroundService.ayt) {
						religiousDays[Integer.parseInt(ForegroundService.dinigunler[i].substring(0, 2)) - 1] = ForegroundService.dinigunler[i].substring(4);
					}
					if (Integer.parseInt(ForegroundService.dinigunler[i].substring(2, 4)) - 1 == ForegroundService.ayt + 1 && ForegroundService.ayt + 1 < 12) {
						religiousDays[Integer.parseInt(ForegroundService.dinigunler[i].substring(0, 2)) - 1 + PrayerData.daysInMonth(ForegroundService.ayt)] = ForegroundService.dinigunler[i].substring(4);
					}
					if (Integer.parseInt(ForegroundService.dinigunler[i].substring(2, 4)) - 1 == ForegroundService.ayt + 2 && ForegroundService.ayt + 2 < 12) {
						religiousDays[Integer.parseInt(ForegroundService.dinigunler[i].substring(0, 2)) - 1 + PrayerData.daysInMonth(ForegroundService.ayt) + PrayerData.daysInMonth(ForegroundService.ayt + 1)] = ForegroundService.dinigunler[i].substring(4);
					}
				}
			}
			setContentView(R.layout.aylikvakitler);
			// Moving to day 1 makes guni the weekday of the first of the month (Calendar uses 1
			// for Sunday through 7 for Saturday).
			cal.setTimeInMillis(System.currentTimeMillis());
			cal.set(Calendar.DAY_OF_MONTH, 1);
			guni = cal.get(Calendar.DAY_OF_WEEK);
			TableLayout aytabl = findViewById(R.id.TL);
			aytabl.setPadding(5, 5, 5, 5);
			aytabl.setGravity(Gravity.CENTER_HORIZONTAL);
			// Nine header cells match the nine cells added to each day row below.
			headerRow= new TableRow(this);
			headerRow.setId(sabit);
			headerRow.setLayoutParams(new LayoutParams (LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			headerRow.setGravity(Gravity.LEFT);
			headerRow.setBackgroundColor(Color.rgb(30, 200, 239));
			headerDate = new TextView(this);
			headerDate.setText("Tarih");
			headerDate.setPadding(5, 8, 5, 8);
			headerRow.addView(headerDate);
			headerDate.setGravity(Gravity.LEFT);
			headerImsak = new TextView(this);
			headerImsak.setText("İms.");
			headerImsak.setPadding(5, 8, 5, 8);
			headerRow.addView(headerImsak);
			headerImsak.setGravity(Gravity.LEFT);
			headerGun = new TextView(this);
			headerGun.setText("Gün.");
			headerGun.setPadding(5, 8, 5, 8);
			headerRow.addView(headerGun);
			headerGun.setGravity(Gravity.LEFT);
			headerOgle = new TextView(this);
			headerOgle.setText("Öğl.");
			headerOgle.setPadding(5, 8, 5, 8);
			headerRow.addView(headerOgle);
			headerOgle.setGravity(Gravity.LEFT);
			headerIkindi = new TextView(this);
			headerIkindi.setText("İki.");
			headerIkindi.setPadding(5, 8, 5, 8);
			headerRow.addView(headerIkindi);
			headerIkindi.setGravity(Gravity.LEFT);
			headerAksam = new TextView(this);
			headerAksam.setText("Akş.");
			headerAksam.setPadding(5, 8, 5, 8);
			headerRow.addView(headerAksam);
			headerAksam.setGravity(Gravity.LEFT);
			headerYatsi = new TextView(this);
			headerYatsi.setText("Yat.");
			headerYatsi.setPadding(5, 8, 5, 8);
			headerRow.addView(headerYatsi);
			headerYatsi.setGravity(Gravity.LEFT);
			headerHicri = new TextView(this);
			headerHicri.setText("Hicri");
			headerHicri.setPadding(5, 8, 5, 8);
			headerRow.addView(headerHicri);
			headerHicri.setGravity(Gravity.LEFT);
			headerDiniGun = new TextView(this);
			headerDiniGun.setText("Dini Gün");
			headerDiniGun.setPadding(5, 8, 5, 8);
			headerRow.addView(headerDiniGun);
			headerDiniGun.setGravity(Gravity.LEFT);
			aytabl.addView(headerRow, new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			// cellIndex is the day position shared by religiousDays, vkt and the check against
			// gunt.
			cellIndex = 0;
			dayCount =0;

			// at most three months, never past December
			for (int i = 0; i < 3; i++) {
				monthRow = new TableRow(this);
				monthRow.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				monthRow.setGravity(Gravity.LEFT);
				temp = ForegroundService.aylar[ForegroundService.ayt + i] + " - " + ForegroundService.yil;
				monthTitle = new TextView(this);
				monthTitle.setText(temp);
				monthTitle.setPadding(2, 5, 5, 5);
				monthRow.addView(monthTitle);
				monthTitle.setBackgroundColor(Color.rgb(153, 217, 234));
				LayoutParams par = (LayoutParams) monthTitle.getLayoutParams();
				// Spanning 9 columns stretches the month title across the whole table.
				par.span = 9;
				monthTitle.setLayoutParams(par);
				monthTitle.setGravity(Gravity.LEFT);
				monthTitle.setTextColor(Color.BLACK);
				aytabl.addView(monthRow, new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				monthIndex = ForegroundService.ayt + i;
				dayIndex=0;
				dayCount = PrayerData.daysInMonth(ForegroundService.ayt + i);

				while (dayIndex < dayCount) {
					TableRow dataRow = new TableRow(this);
					dataRow.setId(cellIndex + 100);
					dataRow.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
					dataRow.setGravity(Gravity.LEFT);
					// Rows alternate between two greys by the parity of cellIndex. The orange for
					// a religious day and then the yellow for cellIndex == gunt - 1 overwrite it,
					// so the yellow wins when both apply.
					dataRow.setBackgroundColor(Color.rgb((cellIndex % 2 != 0) ? 210 : 160, (cellIndex % 2 != 0) ? 210 : 160, (cellIndex % 2 != 0) ? 210 : 160));

					if (!religiousDays[cellIndex].equals("")) {
						dataRow.setBackgroundColor(Color.rgb(255, 187, 51));
					}

					if (cellIndex == ForegroundService.gunt - 1) {
						dataRow.setBackgroundColor(Color.rgb(255, 242, 70));
					}

					// Weekday index is (cellIndex + guni - 1) % 7, so weekdays continue across
					// month boundaries. For example, guni=3 and cellIndex=5 give index 0.
					temp = ((dayIndex + 1) + " " + aylar[monthIndex]) + "-" + ForegroundService.gunler[(cellIndex + guni - 1) % 7] + " ";
					TextView dateCell = new TextView(this);
					dateCell.setId(cellIndex + 100);
					dateCell.setText(temp);
					dateCell.setPadding(2, 5, 5, 5);
					dataRow.addView(dateCell);
					// The second argument picks the slot within the day. Slots 0 to 5 fill the six
					// time columns, and the seventh value per day is not shown here.
					temp = vkt(cellIndex, 0, 0) + " ";
					TextView imsakCell = new TextView(this);
					imsakCell.setId(cellIndex + 100);
					imsakCell.setText(temp);
					imsakCell.setPadding(2, 5, 5, 5);
					dataRow.addView(imsakCell);
					temp = vkt(cellIndex, 1, 0) + " ";
					TextView sunCell = new TextView(this);
					sunCell.setId(cellIndex + 100);
					sunCell.setText(temp);
					sunCell.setPadding(2, 5, 5, 5);
					dataRow.addView(sunCell);
					temp = vkt(cellIndex, 2, 0) + " ";
					TextView ogleCell = new TextView(this);
					ogleCell.setId(cellIndex + 100);
					ogleCell.setText(temp);
					ogleCell.setPadding(2, 5, 5, 5);
					dataRow.addView(ogleCell);
					temp = vkt(cellIndex, 3, 0) + " ";
					TextView ikindiCell = new TextView(this);
					ikindiCell.setId(cellIndex + 100);
					ikindiCell.setText(temp);
					ikindiCell.setPadding(2, 5, 5, 5);
					dataRow.addView(ikindiCell);
					temp = vkt(cellIndex, 4, 0) + " ";
					TextView aksamCell = new TextView(this);
					aksamCell.setId(cellIndex + 100);
					aksamCell.setText(temp);
					aksamCell.setPadding(2, 5, 5, 5);
					dataRow.addView(aksamCell);
					temp = vkt(cellIndex, 5, 0)  + " ";
					TextView yatsiCell = new TextView(this);
					yatsiCell.setId(cellIndex + 100);
					yatsiCell.setText(temp);
					yatsiCell.setPadding(2, 5, 5, 5);
					dataRow.addView(yatsiCell);
					TextView hicriCell = new TextView(this);
					hicriCell.setId(cellIndex + 100);
					// hicri takes a 0-based month and a 1-based day.
					hicriCell.setText(hicri(monthIndex, dayIndex + 1));
					hicriCell.setPadding(2, 5, 5, 5);
					dataRow.addView(hicriCell);
					TextView diniGunCell = new TextView(this);
					diniGunCell.setId(cellIndex + 100);
					diniGunCell.setText(religiousDays[cellIndex]);
					diniGunCell.setPadding(2, 5, 5, 5);
					dataRow.addView(diniGunCell);
					dateCell.setTextColor(Color.BLACK);
					imsakCell.setTextColor(Color.BLACK);
					sunCell.setTextColor(Color.BLACK);
					ogleCell.setTextColor(Color.BLACK);
					ikindiCell.setTextColor(Color.BLACK);
					aksamCell.setTextColor(Color.BLACK);
					yatsiCell.setTextColor(Color.BLACK);
					hicriCell.setTextColor(Color.BLACK);
					diniGunCell.setTextColor(Color.BLACK);
					aytabl.addView(dataRow, new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
					cellIndex++;
					dayIndex++;
				}
				// For example, ayt=10 lists November and December and then stops here.
				if (ForegroundService.ayt + i + 1 > 11) break;
			}
		}
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) actionBar.setDisplayHomeAsUpEnabled(true);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		// The action-bar up arrow closes this screen instead of navigating elsewhere.
		if (menuItem.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(menuItem);
	}

	// Each day holds seven 4-digit minute values; returns the requested time as HH:MM.
	public static String vkt(int gunsayisi, int vaktinyeri, int gunayir) {
		// substring throws StringIndexOutOfBoundsException if the offset reaches past the end of
		// vdata.
		String data = PrayerData.vdata;
		// Each day uses 28 characters (seven 4-digit values), so the offset is
		// (gunayir+gunsayisi)*28 + vaktinyeri*4; e.g. gunsayisi=2, vaktinyeri=3, gunayir=0 gives 68.
		int i =(gunayir * 28 + (gunsayisi + 1) * 28 - 28) + vaktinyeri * 4;
		// Ayarlar.ilce is added as a minute offset to every value.
		int vaktdakika = Integer.parseInt(data.substring(i, i + 4)) + Ayarlar.ilce;
		// Hours and minutes are zero-padded to two digits. For example, 325 gives "05:25" and 725
		// gives "12:05". Hours are not wrapped, so 1450 gives "24:10".
		String saat1 = (vaktdakika / 60 < 10) ? "0" + vaktdakika / 60 : "" + vaktdakika / 60;
		String minute1 = (vaktdakika%60 < 10) ? ":0" + vaktdakika % 60 : ":" + vaktdakika % 60;
		return (saat1 +  minute1);
	}

	// Converts a Gregorian month/day of the current year to the Hijri date text.
	String hicri(int aysay,int gunsay) {

		// A year is treated as leap when yil is divisible by 4. yearOfLast4 then adds one day from
		// March onward.
		if (ForegroundService.yil % 4 > 0) {
			yearOfLast4 = 0;
		} else {
			yearOfLast4 = 1;
		}
		// This initial value is overwritten by whichever month branch matches when aysay is in 0
		// to 11.
		day_ = yearOfLast4;

		// day of the year
		if (aysay + 1 == 1) day_=gunsay;
		if (aysay + 1 == 2) day_=31+gunsay;
		// For example, March 1 in a leap year gives 59 + 1 + 1 = 61, which reads entry 60.
		if (aysay + 1 == 3) day_=59+yearOfLast4+gunsay;
		if (aysay + 1 == 4) day_=90+yearOfLast4+gunsay;
		if (aysay + 1 == 5) day_=120+yearOfLast4+gunsay;
		if (aysay + 1 == 6) day_=151+yearOfLast4+gunsay;
		if (aysay + 1 == 7) day_=181+yearOfLast4+gunsay;
		if (aysay + 1 == 8) day_=212+yearOfLast4+gunsay;
		if (aysay + 1 == 9) day_=243+yearOfLast4+gunsay;
		if (aysay + 1 == 10) day_=273+yearOfLast4+gunsay;
		if (aysay + 1 == 11) day_=304+yearOfLast4+gunsay;
		if (aysay + 1 == 12) day_=334+yearOfLast4+gunsay;
		// ForegroundService.hicri holds "day month year" for each day of the year.
		String[] h = ForegroundService.hicri[day_ - 1].split(" ");
		// h[0] is the day and h[1] a 1-based month number looked up in R.array.hicri_aylar. Any
		// year part after them is not shown.
		hijriText = h[0] + " " + getResources().getStringArray(R.array.hicri_aylar)[Integer.parseInt(h[1]) - 1];
		return hijriText;
	}
}
