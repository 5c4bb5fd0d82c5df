/*
 * Renders one provision in a list row. initHolder finds the single text view, loadData casts the
 * item to Provision, and bindClause shows its title.
 */
package com.belsavex.adapter;

import android.view.View;
import android.widget.TextView;

import com.dradera.mobile.core.adapter.ItemRenderer;
import com.belsavex.R;
import com.belsavex.bean.pro.Provision;

class ClauseHolder extends ItemRenderer {
    final ClauseAdapter adapter;
    TextView clauseView;

    ClauseHolder(ClauseAdapter adapter) {
        this.adapter = adapter;
    }

    public void bindClause(Provision data, int position) {
        clauseView.setText(data.Title);
    }

    @Override
    public void initHolder(View view, int position) {
        clauseView = (TextView) view.findViewById(R.id.tv_clause);
    }

    @Override
    public void loadData(Object object, int position) {
        bindClause((Provision) object, position);
    }
}
