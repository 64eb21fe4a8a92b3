package com.s8.launcher;

public class AppsCustomizePagedView {
    /** When set, the launcher runs without an all-apps drawer. */
    static boolean DISABLE_ALL_APPS = false;
}
