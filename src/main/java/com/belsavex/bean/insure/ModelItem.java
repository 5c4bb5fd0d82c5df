/*
 * Groups one attribute Model with its list of selectable child options.
 */
package com.belsavex.bean.insure;

import java.io.Serializable;
import java.util.List;

public class ModelItem implements Serializable {

	private static final long serialVersionUID = 1L;
	public Model Model;
	public List<ModelLite> Childs;
}
