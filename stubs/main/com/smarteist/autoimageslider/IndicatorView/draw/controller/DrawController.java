// Small stand-in replacement for the auto image slider library, written for this project.
package com.smarteist.autoimageslider.IndicatorView.draw.controller;

/**
 * This stub holds only the click interface; the library's DrawController also draws the indicator.
 */
public class DrawController {
    public interface ClickListener {
        void onIndicatorClicked(int position);
    }
}
