/*
 * Declares an empty final class with no members and no behaviour.
 */
package com.tormedex.theme.slauncher.galaxy.s9.side;

public final class SidebarPlaceholder {
}
