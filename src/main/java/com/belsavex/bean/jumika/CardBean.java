/*
 * Serializable line item pairing a card id, held as a string, with a quantity; JumiCardPayBean
 * keeps a list of these.
 */
package com.belsavex.bean.jumika;

import java.io.Serializable;

public class CardBean implements Serializable{
	public String CardId;//卡号
	public int Num;//数量
}
