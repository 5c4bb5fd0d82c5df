/*
 * Line item pairing an int card id with a quantity; JumiCardShoppingBean keeps a list of these.
 */
package com.belsavex.bean.jumika;

import java.io.Serializable;

public class CardIdBean implements Serializable{
	public int CardId;
	public int Num;
}
