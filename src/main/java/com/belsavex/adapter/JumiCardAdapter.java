/*
 * Declares JumiCardAdapter as an empty class with no fields or methods.
 */
package com.belsavex.adapter;

public class JumiCardAdapter {
}
