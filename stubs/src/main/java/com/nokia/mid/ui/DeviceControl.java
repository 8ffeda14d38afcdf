/*
 * Device stand-in for Nokia's UI API (com.nokia.mid.ui.DeviceControl), which
 * is not served by any package registry. On a Nokia phone the firmware
 * provides this class; here it only keeps the requested backlight level.
 */
package com.nokia.mid.ui;

public class DeviceControl
{
    private static int mLightLevel = 0;

    public static void setLights(int aNum, int aLevel)
    {
        // aNum is ignored and no light changes; Nokia's class switches the device lights.
        mLightLevel = aLevel;
    }
}
