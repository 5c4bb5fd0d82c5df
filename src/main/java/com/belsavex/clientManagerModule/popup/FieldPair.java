/*
 * Serializable value-and-key pair; ClientListDialog uses labels or field names as keys for a
 * person's values.
 */
package com.belsavex.clientManagerModule.popup;

import java.io.Serializable;

public class FieldPair implements Serializable
{

  private static final long serialVersionUID = 1L;
  
  public String value;
  public String key;
  
  public FieldPair(){
    
  }
  public FieldPair(String value, String key){
    this.value = value;
    this.key = key;
  }

}
