/*
 * View model holding an ad instance and a boolean load flag.
 */
package app.result;

import app.ad.admob.AdInstance;

import ui.base.BaseViewModel;

public final class ResultAdState extends BaseViewModel {
    public AdInstance ad;
    public boolean adLoaded;
}
