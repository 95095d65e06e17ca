/*
 * Any click dismisses the dialog given at construction, the same as the close button does; the
 * clicked view is not used.
 */
package app.vpn.dialog;

import android.view.View;

/**
 * OK button of the location-limited dialog.
 */
public final class LocationOkClickListener implements View.OnClickListener {
    public final LocationLimitedDialog dialog;

    public LocationOkClickListener(LocationLimitedDialog locationLimitedDialog) {
        this.dialog = locationLimitedDialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
