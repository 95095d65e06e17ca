/*
 * Bottom-anchored, full-width dialog fragment showing the location-limited layout, which a back
 * press or an outside tap cannot close. Setup is split across lifecycle callbacks: onCreateView
 * blocks cancelling and inflates the view, onViewCreated wires the close and ok buttons to their
 * listeners, and onStart, once the dialog window exists, strips the window background and sets its
 * size and position.
 */
package app.vpn.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.veltavio.vpn.R;

public final class LocationLimitedDialog extends DialogFragment {
    public static final int DEFAULT_VALUE = 0;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Applied to the fragment and also to the dialog when it already exists, so neither a back
        // press nor an outside touch closes it.
        setCancelable(false);
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCancelable(false);
        }
        // attachToRoot is false because the DialogFragment places the returned view in the dialog
        // itself.
        return layoutInflater.inflate(R.layout.dialog_location_limited, viewGroup, false);
    }

    @Override
    public void onStart() {
        WindowManager.LayoutParams layoutParams;
        View view;
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (!(window == null || (view = window.getDecorView()) == null)) {
                // Clearing the decor background leaves only the inflated layout's own drawing
                // visible.
                view.setBackground(null);
            }
            Window window2 = dialog.getWindow();
            if (window2 != null) {
                Window window3 = dialog.getWindow();
                if (window3 == null || (layoutParams = window3.getAttributes()) == null) {
                    layoutParams = null;
                } else {
                    // Full width, height fitted to content.
                    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                    layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                }
                window2.setAttributes(layoutParams);
            }
            Window window4 = dialog.getWindow();
            if (window4 != null) {
                // Pins the dialog to the bottom of the screen like a sheet.
                window4.setGravity(Gravity.BOTTOM);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        view.findViewById(R.id.close).setOnClickListener(new LocationCloseClickListener(this));
        view.findViewById(R.id.ok).setOnClickListener(new LocationOkClickListener(this));
    }
}
