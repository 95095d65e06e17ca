/*
 * Click handler bound to one ResultActivity; every click, whichever view fires it, is forwarded
 * unchanged to that activity's showExitAd method.
 */
package app.result;

import android.view.View;

import com.veltavio.vpn.ui.result.ResultActivity;

public final class ResultClickListener implements View.OnClickListener {

    public final ResultActivity resultActivity;

    public ResultClickListener(ResultActivity activity) {
        resultActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        resultActivity.showExitAd();
    }
}
