package com.hd.seasonswallpaper.seasonsimages;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * The sponsor screen that the primary button opens outside the prompt. Nothing in the code says
 * what it holds: a placeholder that shows the app's name.
 */
public class kuvar extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(R.string.app_name);
        setContentView(text);
    }
}
