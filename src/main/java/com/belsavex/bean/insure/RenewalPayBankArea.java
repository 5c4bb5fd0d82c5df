/*
 * An empty type with no members, so it carries no data whatsoever.
 */
package com.belsavex.bean.insure;

public class RenewalPayBankArea {
}
