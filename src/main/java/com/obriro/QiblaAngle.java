/*
 * Looks up the Mlist choice by its province name in the bundled locations_cv.json and stops at the
 * first record whose sn matches. It copies that record's identifiers and names into
 * ForegroundService, its angle into MainActivity.ka and its coordinates into preferences. Then it
 * loads the timetable and saves. The ACTION_RUN_IMMEDIATE start request comes last, so the service
 * runs with every field already set.
 */
package com.obriro;

import android.content.Context;
import android.content.Intent;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;

/**
 * Makes the province picked in Mlist the app's place, as LocationList's save does: Mlist's entry
 * ForegroundService.sil is row sil of MainActivity.sponsor_list, found in locations_cv.json by its
 * province name, with its qibla angle and timetable; the service then shows it at once.
 */
public class QiblaAngle {

    static void ilsec() {
        Context ctx = ForegroundService.context;
        // Without the service's context nothing is read or changed.
        if (ctx == null) return;
        String province = MainActivity.sponsor_list[ForegroundService.sil][0];
        try (InputStream in = ctx.getAssets().open("locations_cv.json")) {
            JSONArray data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                JSONObject o = data.getJSONObject(i);
                if (o.getString("sn").equals(province)) {
                    ForegroundService.ii = o.getInt("ii");
                    ForegroundService.si = o.getInt("si");
                    ForegroundService.ci = o.getInt("ci");
                    ForegroundService.in = o.getString("in");
                    ForegroundService.sn = o.getString("sn");
                    ForegroundService.cn = o.getString("cn");
                    ForegroundService.cc = o.getString("cc");
                    MainActivity.ka = o.getInt("an");
                    // Coordinates are stored as the raw long bits of the doubles, so readers must
                    // decode them with Double.longBitsToDouble, as QiblaMapActivity does.
                    ctx.getSharedPreferences(MainActivity.PREFS_NAME, 0).edit()
                            .putLong("la", Double.doubleToLongBits(o.getDouble("la")))
                            .putLong("lo", Double.doubleToLongBits(o.getDouble("lo"))).apply();
                    int year = Calendar.getInstance().get(Calendar.YEAR);
                    // The file is ci.json, read from next_year/ when MainActivity.orj_yil differs
                    // from the current calendar year, e.g. orj_yil 2024 in year 2025.
                    MainActivity.loadVakitDataForIi(ctx, ForegroundService.ii, (MainActivity.orj_yil == year ? "" : "next_year/") + ForegroundService.ci + ".json");
                    ForegroundService.vakit_data_year = year;
                    MainActivity.setLocationData(ForegroundService.sn);
                    ForegroundService.save(ctx);
                    ctx.startService(new Intent(ctx, ForegroundService.class).setAction("ACTION_RUN_IMMEDIATE"));
                    return;
                }
            }
        } catch (Exception e) {
            // A missing asset, unparsable JSON or a missing key lands here, and fields assigned
            // before the failure keep their new values. When no record matches, the loop ends
            // without any change or log.
            android.util.Log.e("QiblaAngle", "place not found: " + province, e);
        }
    }
}
