/*
 * Orders ClientOrFamilyMemberBean items by sortKey with String.compareTo, so clients and family
 * members interleave alphabetically; both keys must be non-null or the comparison throws
 * NullPointerException.
 */
package com.belsavex.clientManagerModule.popup;

import com.belsavex.clientManagerModule.bean.ClientOrFamilyMemberBean;

import java.util.Comparator;

class ClientSortComparator implements Comparator
{
  final LoadClientsTask owner;

  ClientSortComparator(LoadClientsTask loadclientstask)
  {
    owner = loadclientstask;
  }

  public int compareSortKey(ClientOrFamilyMemberBean clientBean1,
                            ClientOrFamilyMemberBean clientBean2)
  {
    String key1 = clientBean1.sortKey;
    String key2 = clientBean2.sortKey;

    return key1.compareTo(key2);
  }

  public int compare(Object obj1, Object obj2)
  {
    // The casts are unchecked, so only ClientOrFamilyMemberBean elements may be sorted.
    return compareSortKey((ClientOrFamilyMemberBean) obj1,
        (ClientOrFamilyMemberBean) obj2);
  }
}
