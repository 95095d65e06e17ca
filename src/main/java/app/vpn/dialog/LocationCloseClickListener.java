/*
 * Any click on the view dismisses the dialog given at construction; the clicked view itself is not
 * used.
 */
package app.vpn.dialog;

import android.view.View;

/**
 * Close button of the location-limited dialog.
 */
public final class LocationCloseClickListener implements View.OnClickListener {
    public final LocationLimitedDialog dialog;

    public LocationCloseClickListener(LocationLimitedDialog locationLimitedDialog) {
        this.dialog = locationLimitedDialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
