/*
 * Stand-in for the Crashlytics kit handed to Fabric.with, which no registry reachable here serves.
 * It reports nothing.
 */
package com.crashlytics.android;

public class Crashlytics {
}
