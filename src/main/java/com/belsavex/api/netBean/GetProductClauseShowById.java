/*
 * Request bean for showing a clause; it carries a single int clause version id.
 */
package com.belsavex.api.netBean;

import android.content.Context;

public class GetProductClauseShowById extends JumiBaseBean {
    /** 条款版本id  */
    public int clauseId;
    public GetProductClauseShowById(Context context) {
        super(context);
    }
}
