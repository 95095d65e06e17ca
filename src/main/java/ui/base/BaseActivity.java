package ui.base;

import android.os.Bundle;

import com.veltavio.vpn.ui.main.MainActivity;

import f.b.c.j_2;

/**
 * Subclasses supply the layout, view model and view setup; onCreate runs them in a fixed order.
 */
public abstract class BaseActivity<VM extends BaseViewModel> extends j_2 {
    public abstract int getLayoutId();

    public abstract VM getViewModel();

    public abstract void initViews();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Runs after setContentView and before initViews, so views are set up under the adjusted
        // display metrics.
        getViewModel().adjustDisplay(this);
        initViews();
        // Each created screen clears this flag.
        MainActivity.adRequested = false;
    }
}
