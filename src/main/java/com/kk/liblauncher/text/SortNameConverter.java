/*
 * A single, lazily made instance holds a pinyin4j output format set to drop tones. convert walks
 * the name one char at a time and appends either the char's first pinyin reading or the char
 * itself.
 */
package com.kk.liblauncher.text;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Turns a name into the form it sorts under: each Chinese character becomes its pinyin, so such
 * names sort among the Latin ones; other characters stay as they are.
 */
public final class SortNameConverter {
    private static SortNameConverter instance;
    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    private SortNameConverter() {
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    /**
     * synchronized, so two first callers cannot build two instances.
     */
    public static synchronized SortNameConverter getInstance() {
        if (instance == null) {
            instance = new SortNameConverter();
        }
        return instance;
    }

    public String convert(String name) {
        StringBuilder sortName = new StringBuilder();
        for (char c : name.toCharArray()) {
            String[] pinyin = null;
            try {
                // Returns null for a character that has no pinyin. A character with several
                // readings yields an array, and only the first reading is kept.
                pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // the format above is a valid one
            }
            // A name that mixes scripts keeps its other characters unchanged, case included,
            // between the pinyin syllables.
            sortName.append(pinyin != null && pinyin.length > 0 ? pinyin[0] : String.valueOf(c));
        }
        return sortName.toString();
    }
}
