// Small stand-in replacement for the auto image slider library, written for this project.
package com.smarteist.autoimageslider.IndicatorView.animation.type;

/**
 * This stub has only DROP; the library defines several more indicator animations.
 */
public enum IndicatorAnimationType {
    DROP
}
