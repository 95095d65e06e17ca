package app.vpn.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.veltavio.vpn.R;
import com.veltavio.vpn.data.UpgradeInfo;

/**
 * Upgrade prompt built from the given UpgradeInfo; the constructor argument must not be null,
 * since onViewCreated reads it without a check. The info travels in the arguments, so a dialog
 * that Android re-creates (after a rotation or a restored process) reads it back in onCreate.
 */
public final class UpgradeDialog extends DialogFragment {
    public UpgradeInfo upgradeInfo;

    public UpgradeDialog() {
    }

    public UpgradeDialog(UpgradeInfo info) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("upgrade_info", info);
        setArguments(arguments);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.upgradeInfo = (UpgradeInfo) requireArguments().getSerializable("upgrade_info");
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Both this flag and setCancelable(false) keep back press and outside taps from dismissing
        // the dialog, so only the buttons close it.
        setCancelable(false);
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCancelable(false);
        }
        return layoutInflater.inflate(R.layout.dialog_upgrade, viewGroup, false);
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
                // Clearing the decor background lets the inflated layout's own shape show instead
                // of the default dialog frame.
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
        ImageView imageView = view.findViewById(R.id.close);
        // Strategy 3 hides the close button so the upgrade cannot be skipped
        if (this.upgradeInfo.getStrategy() == 3) {
            // The listener below is still attached but cannot be reached while hidden.
            imageView.setVisibility(View.GONE);
        }
        imageView.setOnClickListener(new DismissClickListener(this));
        view.findViewById(R.id.ok).setOnClickListener(new RateClickListener(this));
        ((TextView) view.findViewById(R.id.title)).setText(this.upgradeInfo.getTitle());
        ((TextView) view.findViewById(R.id.content)).setText(this.upgradeInfo.getContent());
    }
}
