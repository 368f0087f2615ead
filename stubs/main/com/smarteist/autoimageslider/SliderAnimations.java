// Small stand-in replacement for the auto image slider library, written for this project.
package com.smarteist.autoimageslider;

/**
 * This stub has only one transformation; the library offers many more.
 */
public enum SliderAnimations {
    CUBEOUTROTATIONTRANSFORMATION
}
