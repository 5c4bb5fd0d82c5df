/*
 * Shared LitePal DataSupport base that Client, FamilyMember and MainAdv extend; it adds no members
 * of its own.
 */
package com.belsavex.clientManagerModule.dao;

import org.litepal.crud.DataSupport;

public class Jumi18DB extends DataSupport{
	

}
