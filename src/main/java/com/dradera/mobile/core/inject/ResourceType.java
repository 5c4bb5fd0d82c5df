/*
 * A plain enum with no fields or behavior; each constant names one kind of value that can be read
 * from Android resources.
 */
package com.dradera.mobile.core.inject;

/**
 * Kinds of resource that {@link ResInject} can load.
 */
public enum ResourceType {
    Animation,
    Boolean,
    Color,
    ColorStateList,
    Dimension,
    DimensionPixelOffset,
    DimensionPixelSize,
    Drawable,
    IntArray,
    Integer,
    Movie,
    String,
    StringArray,
    Text,
    TextArray,
    Xml
}
