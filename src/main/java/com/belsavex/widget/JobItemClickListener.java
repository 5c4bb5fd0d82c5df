/*
 * Handles taps in a job list one level at a time. Each tap joins the item's Name, Id and Code onto
 * widget.selectedJob with "-" and replaces its Level, and the dialog title shows the path so far.
 * A tapped item without children ends the choice: it stores selectedJob as widget.value, shows its
 * path and closes the dialog. An item with children goes to showJobList.
 */
package com.belsavex.widget;

import android.view.View;
import android.widget.AdapterView;

import com.belsavex.network.netBean.JobBaseBean;

class JobItemClickListener implements AdapterView.OnItemClickListener {
    final ModelItemWidget widget;

    JobItemClickListener(ModelItemWidget modelItemWidget) {
        this.widget = modelItemWidget;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        JobBaseBean item = (JobBaseBean) this.widget.jobAdapter.getItem(i);
        // The first tap copies the item into a new bean, so the later appends never change the
        // adapter's item.
        if (this.widget.selectedJob == null) {
            this.widget.selectedJob = new JobBaseBean();
            this.widget.selectedJob.Name = item.Name;
            this.widget.selectedJob.Id = item.Id;
            this.widget.selectedJob.Code = item.Code;
            this.widget.selectedJob.Level = item.Level;
        } else {
            JobBaseBean job = this.widget.selectedJob;
            // Example: Name "A" followed by a tap on "B" gives "A-B".
            job.Name = new StringBuilder(String.valueOf(job.Name)).append("-").append(item.Name).toString();
            job = this.widget.selectedJob;
            job.Id = new StringBuilder(String.valueOf(job.Id)).append("-").append(item.Id).toString();
            job = this.widget.selectedJob;
            job.Code = new StringBuilder(String.valueOf(job.Code)).append("-").append(item.Code).toString();
            this.widget.selectedJob.Level = item.Level;
        }
        this.widget.selectDialog.setTitleText(this.widget.formatPath(this.widget.selectedJob.Name));
        if (item.Childs == null || item.Childs.size() <= 0) {
            this.widget.value = this.widget.selectedJob;
            this.widget.valueText.setText(this.widget.formatPath(this.widget.selectedJob.Name));
            this.widget.selectDialog.dismiss();
            return;
        }
        this.widget.showJobList(item.Childs);
    }
}
