/*
 * Displays a job name in a dialog list row with its line breaks removed.
 */
package com.belsavex.adapter;

import android.view.View;
import android.widget.TextView;

import com.dradera.mobile.core.adapter.ItemRenderer;
import com.belsavex.R;
import com.belsavex.network.netBean.JobBaseBean;

class JobViewHolder extends ItemRenderer<JobBaseBean> {

    TextView nameView;
    final DialogJobAdapter owner;


    JobViewHolder(DialogJobAdapter owner) {
        super();
        this.owner = owner;
    }

    public void bind(JobBaseBean job, int position) {
        // Strips "\n" by writing back to the bean itself, so the shared data keeps the cleaned
        // name after binding; Name must not be null here.
        job.Name=job.Name.replace("\n","");
        nameView.setText(job.Name);
    }

    @Override
    public void initHolder(View convertView,int position) {
        nameView = (TextView) convertView.findViewById(R.id.tv_dialog_list);

    }

    @Override
    public void loadData(JobBaseBean data, int position) {
        JobBaseBean job = (JobBaseBean) data;
        bind(job,position);

    }
}
