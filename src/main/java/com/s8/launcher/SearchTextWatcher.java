package com.s8.launcher;

import android.text.Editable;
import android.text.TextWatcher;

/** Searches again with the digits in the T9 field whenever they change. */
final class SearchTextWatcher implements TextWatcher {
    private final TNineAppSearch mSearch;

    SearchTextWatcher(TNineAppSearch search) {
        mSearch = search;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        mSearch.mQuery = s.toString();
        mSearch.mLoaderManager.restartLoader(0, null, mSearch);
    }
}
