/* Plain stand-in for Google Analytics' Tracker: see GoogleAnalytics. */
package com.google.android.gms.analytics;

public class Tracker {
}
