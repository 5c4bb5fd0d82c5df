/*
 * Adds no fields of its own and only passes the Android Context to the JumiBaseBean constructor.
 */
package com.belsavex.api.netBean;

import android.content.Context;

public class LoginSuccessBean extends JumiBaseBean{
    public LoginSuccessBean(Context context) {
        super(context);
    }
}
