/*
 * Stand-in for Umeng's log switch: only what unnamed/AnalyticsSetup sets.
 */
package com.umeng.common;

public class Log {

	public static boolean LOG = true;
}
