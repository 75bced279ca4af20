/*
 * Receives the OK and Cancel taps from GaeaGameUtil's two-button tip dialog.
 */
package com.welbetec.gaeagame.base.android;

public interface IGaeaDialogListener {

    public void clickPositiveCallback();

    public void clickNegativeCallback();
}
