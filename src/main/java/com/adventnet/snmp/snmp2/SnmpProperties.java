package com.adventnet.snmp.snmp2;

/**
 * Version information of the SNMP API, read by SnmpAPI; it follows the version of the build.
 */
class SnmpProperties
{
    private static final int MAJOR_VERSION = 1;
    private static final int MINOR_VERSION = 0;
    private static final int PATCH_VERSION = 0;
    private static final String RELEASE_DATE = "2026-12-12";
    private static final String PRODUCT_NAME = "SNMP API";

    static int getMajorVersion()
    {
        return MAJOR_VERSION;
    }

    static int getMinorVersion()
    {
        return MINOR_VERSION;
    }

    static int getPatchVersion()
    {
        return PATCH_VERSION;
    }

    static String getReleaseDate()
    {
        return RELEASE_DATE;
    }

    /**
     * Returns the product name with its version, e.g. "SNMP API 1.0.0".
     */
    static String getProductName()
    {
        // The text follows the three constants; for example 1, 2 and 3 would give "SNMP API
        // 1.2.3".
        return PRODUCT_NAME + " " + MAJOR_VERSION + "." + MINOR_VERSION + "." + PATCH_VERSION;
    }
}
