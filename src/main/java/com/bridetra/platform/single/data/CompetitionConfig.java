package com.bridetra.platform.single.data;

/**
 * The current competition's type, as the entrance answer gives it.
 */
public class CompetitionConfig {

	/**
	 * This is a process-wide static that stays 0 until something assigns it.
	 */
	public static int competitionType;
}
