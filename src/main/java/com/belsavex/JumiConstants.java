/*
 * A final class with no members; it defines no constants or behaviour.
 */
package com.belsavex;

public final class JumiConstants {
}
