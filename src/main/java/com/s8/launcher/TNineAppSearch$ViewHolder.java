package com.s8.launcher;

import android.content.Intent;

/** A result cell of the T9 search and the intent of its app. */
final class TNineAppSearch$ViewHolder {
    BubbleTextView mAppIconTitleIntent;
    Intent mIntent;

    TNineAppSearch$ViewHolder(TNineAppSearch search) {
    }
}
