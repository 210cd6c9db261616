package com.hd.seasonswallpaper.seasonsimages;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/**
 * Shown before a delayed ad: it shows the "geisha" text, and after "habit" milliseconds sets
 * RESULT_OK and finishes, so that the caller's onActivityResult lets AdManager show the ad.
 * Left with back before then, it returns no OK and no ad shows.
 */
public class secretary extends Activity {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(getIntent().getStringExtra("geisha"));
        setContentView(text);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setResult(RESULT_OK);
                finish();
            }
        }, getIntent().getLongExtra("habit", 0));
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
