/*
 * Base view model whose adjustDisplay rescales the activity's display metrics and sets the
 * navigation bar colour.
 */
package ui.base;

import android.graphics.Color;
import android.util.DisplayMetrics;

import androidx.lifecycle.ViewModel;

public abstract class BaseViewModel extends ViewModel {
    public void adjustDisplay(BaseActivity<?> baseActivity) {
        // Scales the display so that the screen height is 760 density-independent pixels.
        DisplayMetrics displayMetrics = baseActivity.getResources().getDisplayMetrics();
        // For example, a 1520-pixel-tall screen gives a scale of 2.0, which sets density to 2.0
        // and densityDpi to 320, with the int cast truncating any fraction.
        float scale = (float) displayMetrics.heightPixels / 760.0f;
        displayMetrics.density = scale;
        displayMetrics.scaledDensity = scale;
        displayMetrics.densityDpi = (int) (160.0f * scale);
        baseActivity.getWindow().setNavigationBarColor(Color.parseColor("#242326"));
    }
}
