/*
 * Shows one job entry as a single line of clause text, with the clause icon hidden.
 */
package com.belsavex.adapter;

import android.view.View;
import android.widget.TextView;

import com.dradera.mobile.core.adapter.ItemRenderer;
import com.belsavex.R;
import com.belsavex.network.netBean.JobBaseBean;

class ProDetailMoreJob1Holder extends ItemRenderer {
    final ProDetailMoreJob1Adapter adapter;
    TextView clauseText;

    ProDetailMoreJob1Holder(ProDetailMoreJob1Adapter adapter) {
        this.adapter = adapter;
    }

    public void bind(JobBaseBean info, int position) {
        // Newlines are removed in place on the bean itself, so later binds see the changed name;
        // Name must be non-null.
        info.Name = info.Name.replace("\n", "");
        clauseText.setText(info.Name);
    }

    @Override
    public void initHolder(View view, int layoutRes) {
        clauseText = (TextView) view.findViewById(R.id.tv_clause);
        // Hidden once at setup, since bind never touches the icon.
        view.findViewById(R.id.iv_clause_icon).setVisibility(View.GONE);
    }

    @Override
    public void loadData(Object data, int position) {
        bind((JobBaseBean) data, position);
    }
}
