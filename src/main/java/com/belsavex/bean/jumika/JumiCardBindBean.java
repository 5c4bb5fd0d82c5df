/*
 * Serializable holder of a gateway id, a card detail id and a bind count.
 */
package com.belsavex.bean.jumika;

import java.io.Serializable;

public class JumiCardBindBean implements Serializable{
	public String GatewayId;
	public String RescueCardDetailId;
	public int BindNum;
}
