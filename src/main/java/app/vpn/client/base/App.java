package app.vpn.client.base;

import android.app.Application;
import android.content.Context;

/**
 * The application's base: it keeps the application context for code that runs outside any screen.
 */
public class App extends Application {
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        // Stays null until onCreate runs, so code reading it earlier gets null.
        context = this;
    }
}
