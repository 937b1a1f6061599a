package com.pelvovik.bookstore.ui.customComponent.citynamefilter;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Turns Chinese text into its pinyin, lower case and without tones ("北京" gives "beijing"), through
 * pinyin4j; other characters stay as they are.
 */
public class CharacterParser {
    private static final CharacterParser INSTANCE = new CharacterParser();
    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    private CharacterParser() {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    public static CharacterParser getInstance() {
        return INSTANCE;
    }

    public String getSelling(String chinese) {
        StringBuilder pinyin = new StringBuilder();
        for (char c : chinese.toCharArray()) {
            String[] readings = null;
            try {
                readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination ignored) {
            }
            pinyin.append(readings == null || readings.length == 0 ? String.valueOf(c) : readings[0]);
        }
        return pinyin.toString();
    }
}
