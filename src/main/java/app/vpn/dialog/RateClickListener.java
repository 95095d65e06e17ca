/*
 * Opens the app's store listing when clicked, trying the Play Store app first, then the web
 * listing in any app that handles it, and showing a toast if neither resolves.
 */
package app.vpn.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

public final class RateClickListener implements View.OnClickListener {
    public final UpgradeDialog dialog;

    public RateClickListener(UpgradeDialog upgradeDialog) {
        this.dialog = upgradeDialog;
    }

    @Override
    public final void onClick(View view) {
        Context context = view.getContext();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Restricting the intent to the store package makes it resolve only when that app is
        // installed.
        intent.setPackage("com.android.vending");
        intent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
            // No app can handle the web URL either, so the user gets a message and nothing is
            // launched.
            if (intent.resolveActivity(context.getPackageManager()) == null) {
                Toast.makeText(context, "Failed to jump to the google store, please go to the google store to update", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        context.startActivity(intent);
    }
}
