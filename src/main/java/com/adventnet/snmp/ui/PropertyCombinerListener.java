package com.adventnet.snmp.ui;

/**
 * <p>
 * Implemented by classes that want to receive the objects passed through a
 * PropertyCombiner.</p>
 *
 */
public interface PropertyCombinerListener {
	/**
	 * Called when an object is passed within the group.
	 */
	public void objectPassed(PropertyCombinerEvent pce);
}
