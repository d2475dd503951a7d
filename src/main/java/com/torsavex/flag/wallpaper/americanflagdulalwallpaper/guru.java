/*
 * Shows a fullscreen screen with one centred white message taken from the "shortages" extra. When
 * the "crews" extra is positive, it closes itself after that many milliseconds and returns
 * RESULT_OK with an empty string stored under the key read from "wounds". It also writes the
 * "pratul" value into the shared "settle" entry.
 */
package com.torsavex.flag.wallpaper.americanflagdulalwallpaper;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class guru extends Activity {

    long durationMillis;
    String message;
    Bundle extras;
    SharedPreferences prefs;

    String resultKey;
    CountDownTimer timer;

    public void onCreate(Bundle state) {
        super.onCreate(state);
        extras = getIntent().getExtras();
        // Without extras the duration is 0, so no timer is started and the message is empty.
        if (extras == null) {
            durationMillis = 0;
            message = "";
        } else {
            // getLong gives 0 when "crews" is absent, which also means no timer is started.
            durationMillis = extras.getLong("crews");
            message = extras.getString("shortages");
        }

        prefs = getSharedPreferences("boom", MODE_PRIVATE);

        // Read once here; onFinish stores an empty string under this key in the result intent.
        resultKey = prefs.getString("wounds", "");
        // Stores the countdown marker ("pratul") in "settle", which falkland.onResume treats as a
        // reason to refresh instead of finishing.
        prefs.edit().putString("settle", prefs.getString("pratul", "")).apply();

        // requestWindowFeature must run before setContentView, which comes later in this method.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );

        RelativeLayout relativeLayout = new RelativeLayout(this);
        TextView textView = new TextView(this);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeLayout.setLayoutParams(layoutParams);

        textView.setText(message);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        textView.setTextColor(Color.WHITE);

        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );

        // Because the parent matches the screen size, CENTER_IN_PARENT puts the text in the middle
        // of the screen.
        textParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        relativeLayout.addView(textView, textParams);
        setContentView(relativeLayout);

        if (durationMillis > 0) {
            // The tick interval equals the total, so onTick does no real work and only onFinish
            // matters. A duration of 0 or less starts no timer, and the screen stays until it is
            // closed. A screen destroyed before the end cancels its timer.
            timer = new CountDownTimer(durationMillis, durationMillis) {

                public void onTick(long l) {
                }

                // Returns RESULT_OK to the activity that started this one for a result; the
                // extra's value is always an empty string.
                public void onFinish() {
                    Intent intent = new Intent();
                    intent.putExtra(resultKey, "");
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }.start();
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // timer stays null when durationMillis was 0 or less, hence the null check before
        // cancelling.
        if (timer != null) {
            timer.cancel();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
