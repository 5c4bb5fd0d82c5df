/*
 * Declares an empty public class with no fields or methods.
 */
package com.belsavex.clientManagerModule;

public class Test {
}
