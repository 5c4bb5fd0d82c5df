package com.belsavex.domain;

public enum ShareInfoBean$WXOpenID {

        APPSHARE("appShare"), PRODUCTSHARE("productShare");

        /**
         * The field initializer is always replaced by the constructor argument, so every constant
         * returns its own string.
         */
        private String value = "12345";

        private ShareInfoBean$WXOpenID(String value) {
            this.value = value;
        }

        public String getValue() {
            return this.value;
        }


    }
