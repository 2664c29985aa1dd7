/*
 * Binary byte-unit sizes as doubles: 1024, 1,048,576 and 1,073,741,824 bytes.
 */
package com.NorviRen.NetworkMonitor;

public class DataUnits {
	
	public static double kilobyte = 1024, megabyte = kilobyte * kilobyte, gigabyte = megabyte * kilobyte;

}
