/*
 * A single method that maps a tab given as a string to an int index.
 */
package com.belsavex.callbacks;

public interface TabIndexResolver {
	int indexOf(String tab);
}
