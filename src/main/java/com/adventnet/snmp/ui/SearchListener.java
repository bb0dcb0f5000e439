package com.adventnet.snmp.ui;

/** Implemented by classes that handle search requests.
 */
public interface SearchListener 
{

   /** Searches for the next match.
    * @param searchFor String to search for
    * @param caseSensitive Whether case is checked while searching
    */
   public boolean findNext( String searchFor, boolean searchColumn, 
                                                     boolean searchUp, boolean caseSensitive );
}
