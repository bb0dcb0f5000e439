package com.adventnet.snmp.ui;

import com.adventnet.utils.LogManager;

import java.util.Hashtable;
import java.util.Vector;

/**
 * <p>
 * This class is used for transfering object from one class to another. <br>
 * Instances can be assigned to a named group. An object passed through any
 * member of a group is delivered to the listeners of all members of that
 * group.</p>
 *
 */
public class PropertyCombiner implements DieInterface {
	private String group = "";
	private String oldgroup = "";
	/**
	 * Static, so groups are shared by every instance in the JVM.
	 */
	private static Hashtable groupTable = new Hashtable();
	private Vector ListenerList = new Vector(1, 1);

	/**
	 * Adds a listener that receives the objects passed within the group.
	 */
	public void addPropertyCombinerListener(PropertyCombinerListener pcl) {
		ListenerList.addElement(pcl);
	}

	protected void finalize() {
		// Make sure the group does not have this instance
		if (groupTable.get(group) != null) {
			((Vector) (groupTable.get(group))).removeElement(this);
		}

		ListenerList.removeAllElements();
		ListenerList = null;
	}

	/**
	 * This API is useful to get the group to which the instance belongs.
	 */
	public String getGroup() {
		// Returns null until setGroup has been called.
		if (group == "") {
			logErrorMessage("Error : No group set previously");
			return null;
		} else {
			return group;
		}
	}

	private void invokePropertyCombinerEvent(PropertyCombiner pc, Object obj) {
		// The event source is the member whose listeners receive it, not the sender.
		Vector ll = (Vector) pc.ListenerList.clone();

		for (int i = 0; i < ll.size(); i++) {
			((PropertyCombinerListener) ll.elementAt(i))
					.objectPassed(new PropertyCombinerEvent(pc, obj));
		}
	}

	/**
	 * To log the error messages.
	 */
	void logErrorMessage(String msg) {
		if (LogManager.getLogClients() != null) {
			LogManager.logErrorMessage(msg);
		} else {
			System.err.println(msg);
		}
	}

	/**
	 * To log the information messages.
	 */
	void logInfoMessage(String msg) {
		if (LogManager.getLogClients() != null) {
			LogManager.logInfoMessage(msg);
		} else {
			System.out.println(msg);
		}
	}

	/**
	 * Passes the object to the listeners of every member of this instance's
	 * group, or only to this instance's listeners if the group is not known.
	 */
	public void passObject(Object obj) {
		if (groupTable.get(group) == null) {
			passToMembers(null, obj);
		} else {
			// The member list is copied so listeners may join or leave the group while the object
			// is being delivered. The sender's own listeners are included.
			passToMembers((Vector) ((Vector) groupTable.get(group)).clone(), obj);
		}
	}

	private void passToMembers(Vector v, Object obj) {
		if (v != null) {
			for (int i = 0; i < v.size(); i++) {
				invokePropertyCombinerEvent((PropertyCombiner) v.elementAt(i), obj);
			}
		} else {
			invokePropertyCombinerEvent(this, obj);
		}
	}

	/**
	 * Removes this instance from its group and drops all listeners.
	 */
	public void prepareToDie() {
		// Make sure the group does not have this instance
		if (groupTable.get(group) != null) {
			((Vector) (groupTable.get(group))).removeElement(this);
		}

		// After this, adding, removing or passing on this instance throws a NullPointerException.
		ListenerList.removeAllElements();
		ListenerList = null;
	}

	/**
	 * Removes a listener; logs an error if it was not registered.
	 */
	public void removePropertyCombinerListener(PropertyCombinerListener pcl) {
		// The removal still runs, and does nothing when the listener is absent.
		if (!ListenerList.contains(pcl)) {
			logErrorMessage("Error :No such Listener available");
		}

		ListenerList.removeElement(pcl);
	}

	/**
	 * This API is useful to set the group to which the instance belongs.
	 */
	public void setGroup(String grp) {
		group = grp;

		// Make sure the old group does not have this instance
		if (groupTable.get(oldgroup) != null) {
			Vector v = (Vector) groupTable.get(oldgroup);

			if (v != null) {
				v.removeElement(this);
			}
		}

		// Make sure the new group exists
		if (groupTable.get(group) == null) {
			Vector v = new Vector(1, 1);
			v.addElement(this);
			groupTable.put(group, v);
		} else {
			((Vector) groupTable.get(group)).addElement(this);
		}

		oldgroup = group;
	}
}
