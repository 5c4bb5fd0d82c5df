/*
 * Gesture modes of the zoomable image: initial, dragging or zooming.
 */
package com.belsavex.widget;

enum ZoomState {
    INIT, DRAG, ZOOM
}
