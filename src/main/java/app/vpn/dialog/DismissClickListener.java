package app.vpn.dialog;

import android.view.View;

import androidx.fragment.app.DialogFragment;

public final class DismissClickListener implements View.OnClickListener {
    public final UpgradeDialog dialog;

    public DismissClickListener(UpgradeDialog upgradeDialog) {
        this.dialog = upgradeDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        DialogFragment dialogFragment = this.dialog;
        // Closes the upgrade dialog when its close button is tapped.
        dialogFragment.dismiss();
    }
}
