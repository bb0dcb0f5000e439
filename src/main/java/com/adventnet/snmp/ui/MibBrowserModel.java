package com.adventnet.snmp.ui;

/**
 * The model type of the browser; DefaultMibBrowserModel implements it.
 */
interface MibBrowserModel
{
}
