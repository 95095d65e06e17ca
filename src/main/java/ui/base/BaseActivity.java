package ui.base;

import android.os.Bundle;

import com.veltavio.vpn.ui.main.MainActivity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Subclasses supply the layout, view model and view setup; onCreate runs them in a fixed order.
 */
public abstract class BaseActivity<VM extends BaseViewModel> extends AppCompatActivity {
    public abstract int getLayoutId();

    public abstract VM getViewModel();

    public abstract void initViews();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView and initViews, so views are inflated and set up under the
        // adjusted display metrics.
        getViewModel().adjustDisplay(this);
        setContentView(getLayoutId());
        initViews();
        // Each created screen clears this flag.
        MainActivity.adRequested = false;
    }
}
