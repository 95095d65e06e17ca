/*
 * Empty view model subclass; it adds no state or behavior to BaseViewModel.
 */
package app.settings;

import ui.base.BaseViewModel;

public final class SettingsAdState extends BaseViewModel {
}
