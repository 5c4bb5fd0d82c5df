/*
 * Declares an empty package-private class with no members.
 */
package com.belsavex.adapter;

class PlaceholderHolder {
}
