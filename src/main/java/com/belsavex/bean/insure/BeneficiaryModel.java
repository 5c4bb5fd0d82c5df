/*
 * Beneficiary settings: the type, the type id and two maximum beneficiary limits.
 */
package com.belsavex.bean.insure;

import java.io.Serializable;

public class BeneficiaryModel implements Serializable {

	public int BeneficiaryType;
	public int BeneficiaryTypeId;
	public int MaxBeneficiary;
	public int SecondMaxBeneficiary;
}
