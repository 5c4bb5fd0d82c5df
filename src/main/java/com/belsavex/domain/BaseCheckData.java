/*
 * Abstract base whose subclasses inherit one public errmsg string field.
 */
package com.belsavex.domain;

public abstract class BaseCheckData {

    public String errmsg;
}
