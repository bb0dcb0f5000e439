package com.adventnet.snmp.ui;

/**
 * Implemented by components that own threads or other resources which must be released.
 */
public interface DieInterface {

    /** Releases the threads and other resources held by the component.
      * Call this when the component is no longer needed.
      */

   public void prepareToDie(); 
}
