/*
 * Empty view model subclass adding nothing to BaseViewModel.
 */
package app.ui.server.listeners;

import ui.base.BaseViewModel;

public final class ServerAdState extends BaseViewModel {
}
