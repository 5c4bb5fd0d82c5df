package com.belsavex.fragments;

/**
 * Order status codes as the list request and the order rows use them: 0 not activated, 1
 * activated, 6 refunded.
 */
public enum FMC_ImikaOrder$ImikaInsurance {
        NOTACTIVATE(0),
        ACTIVATE(1),
        REFUND(6);

        FMC_ImikaOrder$ImikaInsurance(int value) {
            this.value = value;
        }

        private int value;

        public int getValue() {
            return value;
        }

    }
