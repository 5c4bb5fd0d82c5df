/*
 * Receives the user-facing outcome text of a payment, either success or failure.
 */
package com.dradera.pay.ui;

public interface PayResultCallback {
    void Success(String resultMessage);
    void Fail(String errorMessage);
}
