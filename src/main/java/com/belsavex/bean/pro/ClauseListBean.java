/*
 * Serializable pair of provision lists, one for additional clauses and one for master clauses.
 */
package com.belsavex.bean.pro;

import java.io.Serializable;
import java.util.List;

public class ClauseListBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public List<Provision> AdditionalProvision;
	public List<Provision> MasterProvision;
	
}
