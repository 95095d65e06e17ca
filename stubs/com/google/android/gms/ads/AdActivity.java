// Stand-in for the Google Mobile Ads SDK: the screen a full-screen ad shows on. It reports shown
// when it opens and dismissed when it closes.
package com.google.android.gms.ads;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import java.util.HashMap;

public class AdActivity extends Activity {
    private static final HashMap<Integer, FullScreenContentCallback> SHOWING = new HashMap<>();
    private static int next;
    private FullScreenContentCallback callback;

    /** Opens the ad's screen; the callback hears of it as it opens and closes. */
    public static void open(Activity from, String text, FullScreenContentCallback callback) {
        int token = ++next;
        SHOWING.put(token, callback == null ? new FullScreenContentCallback() {} : callback);
        from.startActivity(new Intent(from, AdActivity.class).putExtra("token", token).putExtra("text", text));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(getIntent().getStringExtra("text") + "\n\nTap to close");
        text.setTextColor(Color.WHITE);
        text.setBackgroundColor(Color.parseColor("#3949AB"));
        text.setGravity(Gravity.CENTER);
        text.setOnClickListener(v -> finish());
        setContentView(text);
        callback = SHOWING.remove(getIntent().getIntExtra("token", 0));
        // The SDK also reports an impression, but this stub never calls onAdImpression.
        if (callback != null) callback.onAdShowedFullScreenContent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (callback != null) callback.onAdDismissedFullScreenContent();
    }
}
