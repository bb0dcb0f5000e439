package com.adventnet.snmp.snmp2.usm;

/**
 * The counters of the usmStats group of the USM MIB (RFC 3414), kept for the
 * whole process. They are sent in report PDUs.
 */
public class USMStats
 {
  public static long unsupportedSecLevels = 0;
  public static long notInTimeWindows = 0;
  public static long unknownUserNames = 0;
  public static long unknownEngineIDs = 0;
  public static long wrongDigests = 0;

  /**
   * Only static members exist, so no instances are made.
   */
  private USMStats()
   {
   }

  /**
   * Adds one to usmStatsUnsupportedSecLevels.
   */
  public static synchronized void incrUnsupportedSecLevels()
   {
    // Synchronized because ++ on a long is not atomic, and increments from concurrent threads
    // could otherwise be lost.
    unsupportedSecLevels++;
   }
 }
