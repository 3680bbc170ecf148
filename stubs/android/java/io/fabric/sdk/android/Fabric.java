/*
 * Stand-in for Fabric's start-up call, which no registry reachable here serves. Crash reporting is
 * a sign-in style outside service and is not rebuilt: with() takes the kits and does nothing.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    public static void with(Context context, Object... kits) {
    }
}
