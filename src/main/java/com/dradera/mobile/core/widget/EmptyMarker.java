/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.dradera.mobile.core.widget;

class EmptyMarker {}
