package com.adventnet.snmp.ui;

import java.util.EventObject;

/**
 * <p>
 * This class carries the object that is passed from one class to another
 * through a PropertyCombiner.</p>
 *
 */
public class PropertyCombinerEvent extends EventObject {
	private Object originalObject;

	/**
	 * This is a constructor .
	 */
	public PropertyCombinerEvent(Object source, Object orig) {
		// The source is the PropertyCombiner whose listeners get the event; orig is the object
		// passed.
		super(source);
		originalObject = orig;
	}

	/**
	 * This API is useful to fetch the object that needs to be passed.
	 */
	public Object getOriginalObject() {
		return originalObject;
	}
}
