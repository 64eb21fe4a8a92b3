/*
 * An empty interface that declares no methods for implementers.
 */
package com.s8.launcher;

public interface DeviceProfile$LauncherLayoutChangeListener {
}
