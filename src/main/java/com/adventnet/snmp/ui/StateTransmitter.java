/*
 * Declares a single callback for enabling or disabling children together.
 */
package com.adventnet.snmp.ui;

interface StateTransmitter
{
    public void setChildrenEnabled(boolean enabled);
}
