/*
 * A node in a job-category tree whose Childs list holds sub-nodes; copy duplicates one node.
 */
package com.belsavex.network.netBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class JobBaseBean implements Serializable {

	private static final long serialVersionUID = 1L;
	public List<JobBaseBean> Childs;
	public String Code;
	public String Id;
	public String Level;
	public String Name;
	
	public JobBaseBean copy(){
		JobBaseBean jobBase = new JobBaseBean();
		jobBase.Id = this.Id;
		jobBase.Name = this.Name;
		jobBase.Code = this.Code;
		jobBase.Level = this.Level;
		// Shallow: the copy gets its own list, but the child nodes are shared; a null Childs stays
		// null.
		if(this.Childs != null){
			jobBase.Childs = new ArrayList<JobBaseBean>();
			jobBase.Childs.addAll(this.Childs);
		}
		return jobBase;
	}
	
	
}
