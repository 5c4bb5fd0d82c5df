/*
 * Serializable vehicle insurance part of a policy: its premium, its start and end times as text,
 * and the payment and proxy tax flags.
 */
package com.belsavex.domain.carIns;

import java.io.Serializable;

public class CarVehicleInsuranceInfo  implements Serializable{
	private static final long serialVersionUID = 1L;
	public double Premium ;
	public String ForceInsStartTime ;
	public String ForceInsEndTime ;
	public boolean IsPay ;
	public boolean IsProxyPayTax;
}
