/*
 * Plain message payload; the scan fills a new one for every message it sends.
 */
package com.s8.launcher.data;

/** What one step of the font scan reports: the package being read, the count, and the end. */
public final class UserFonts$WorkerArgs {
    public String PkgName;
    public int PkgCount;
    public boolean isSave;
}
