/*
 * Click handler that dismisses the UpgradeDialog it was built with; that dialog attaches it to its
 * close button.
 */
package app.vpn.dialog;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final UpgradeDialog dialog;

    public DismissClickListener(UpgradeDialog upgradeDialog) {
        this.dialog = upgradeDialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
