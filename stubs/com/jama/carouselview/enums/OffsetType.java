// Stand-in for CarouselView (not served on Maven Central): where the current item stands: at the start or in the centre.
package com.jama.carouselview.enums;

public enum OffsetType {
    START,
    CENTER
}
