/*
 * Tells whether the named MIB module defines any notifications.
 */
package com.adventnet.snmp.ui;

import com.adventnet.snmp.mibs.MibOperations;

class TrapNotificationsUtil {
	static boolean hasMoreElements(MibOperations mibOps, String module) {
		return (mibOps.getMibModule(module).getDefinedNotifications().hasMoreElements());
	}

}
