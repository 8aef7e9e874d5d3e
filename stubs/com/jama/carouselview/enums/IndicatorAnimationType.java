// Stand-in for CarouselView (not served on Maven Central): page indicator animations; the stand-in draws no indicator (its one caller hides it).
package com.jama.carouselview.enums;

public enum IndicatorAnimationType {
    THIN_WORM
}
