/*
 * Checks the settings screen: each row starts the expected Intent (mail, browser pages, share
 * chooser), back closes it, and update either reports the latest version or shows the upgrade
 * dialog from the backend's upgrade data. Intents are read back from Robolectric's record of
 * started activities.
 */
package com.veltavio.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.veltavio.vpn.ui.settings.SettingsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class SettingsTest extends AppTest {

    private final ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
    private final SettingsActivity settings = controller.get();

    /**
     * Clicks the view and returns the Intent it started, or null when it started none.
     */
    private Intent click(int id) {
        settings.findViewById(id).performClick();
        return shadowOf(settings).getNextStartedActivity();
    }

    @Test
    public void rowsOpenMailBrowserAndShareAndBackCloses() {
        Intent mail = click(R.id.contact);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@app.example", mail.getDataString());
        assertEquals("https://app.example/privacy/", click(R.id.privacy).getDataString());
        assertEquals("https://app.example/terms/", click(R.id.terms).getDataString());
        Intent share = click(R.id.share);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // Share wraps the real Intent in a chooser, so the shared text is read from EXTRA_INTENT.
        Intent shared = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=com.veltavio.vpn", shared.getStringExtra(Intent.EXTRA_TEXT));
        settings.findViewById(R.id.back).performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void updateSaysLatestOrOpensTheDialogWhoseCloseStrategy3Hides() {
        click(R.id.update);
        // The first check uses the backend's default upgrade data, which leads to the "latest"
        // toast.
        waitUntil("the toast", () -> "This is latest version".equals(ShadowToast.getTextOfLatestToast()));

        // The served upgrade data is replaced so that the next check finds an update with close
        // strategy 3.
        backend.upgrade = "{\"nvy\": false, \"csta\": 3, \"tul\": \"Update now\", \"iace\": \"A required update.\"}";
        click(R.id.update);
        // A one-element array lets the lambda keep the fragment it found, since a lambda may only
        // capture effectively final locals.
        DialogFragment[] upgrade = new DialogFragment[1];
        waitUntil("the dialog", () -> (upgrade[0] = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("UpgradeDialog")) != null
                && upgrade[0].getDialog() != null && upgrade[0].getDialog().isShowing());
        Dialog dialog = upgrade[0].getDialog();
        assertEquals("Update now", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertEquals("A required update.", ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        // With strategy 3 the close view is GONE, so the dialog offers no way to dismiss it.
        assertEquals(View.GONE, dialog.findViewById(R.id.close).getVisibility());
        // A rotation re-creates the dialog with its texts.
        controller.recreate();
        // After recreate the fragment must be looked up through the new activity's fragment
        // manager, not the old one.
        waitUntil("the re-created dialog", () -> (upgrade[0] = (DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("UpgradeDialog")) != null
                && upgrade[0].getDialog() != null && upgrade[0].getDialog().isShowing());
        dialog = upgrade[0].getDialog();
        assertEquals("Update now", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        // No store app and no browser here: OK says so.
        dialog.findViewById(R.id.ok).performClick();
        assertEquals("Failed to jump to the google store, please go to the google store to update", ShadowToast.getTextOfLatestToast());
    }
}
