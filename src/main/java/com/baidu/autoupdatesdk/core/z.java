/*
 * A mutable pair of two public values, with equality and hashing based on both parts.
 */
package com.baidu.autoupdatesdk.core;

public class z<F, S> {

    public F a;
    public S b;

    public z(F first, S second) {
        this.a = first;
        this.b = second;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof z)) {
            return false;
        }
        try {
            @SuppressWarnings("unchecked")
            z<F, S> other = (z<F, S>) o;
            return a.equals(other.a) && b.equals(other.b);
        } catch (ClassCastException e) {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // For part hashes 1 and 2: 31 * (1 + 527) + 2 = 16370.
        return 31 * (a.hashCode() + 527) + b.hashCode();
    }
}
