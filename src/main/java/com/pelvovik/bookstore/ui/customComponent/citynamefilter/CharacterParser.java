/*
 * Converts a string to pinyin one char at a time: a character found in PLACE_CHARACTERS takes the
 * reading at the same index in PLACE_READINGS, any other goes to pinyin4j with one shared
 * lowercase, toneless format and takes its first reading, and a character pinyin4j can't read is
 * kept as it is. A single instance is shared through getInstance.
 */
package com.pelvovik.bookstore.ui.customComponent.citynamefilter;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Turns Chinese text into its pinyin, lower case and without tones ("北京" gives "beijing"), through
 * pinyin4j; other characters stay as they are. Characters of city names with several readings take
 * their place-name reading ("长沙" gives "changsha", "重庆" "chongqing"), the rest pinyin4j's first.
 */
public class CharacterParser {
    private static final CharacterParser INSTANCE = new CharacterParser();
    /**
     * PLACE_CHARACTERS and PLACE_READINGS run in parallel: the character at index i reads as
     * PLACE_READINGS[i], so '厦' at index 2 gives "xia". Both must keep the same length and order.
     */
    private static final String PLACE_CHARACTERS = "长重厦蚌都什那";
    private static final String[] PLACE_READINGS = {"chang", "chong", "xia", "beng", "du", "shi", "na"};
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
        // A null argument fails here at toCharArray; an empty one gives an empty string.
        for (char c : chinese.toCharArray()) {
            if (PLACE_CHARACTERS.indexOf(c) != -1) {
                pinyin.append(PLACE_READINGS[PLACE_CHARACTERS.indexOf(c)]);
                continue;
            }
            String[] readings = null;
            try {
                readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination ignored) {
            }
            // A null or empty result, as for 'A' or '2' or after a format error swallowed above,
            // keeps the char itself, so "北京2" gives "beijing2".
            pinyin.append(readings == null || readings.length == 0 ? String.valueOf(c) : readings[0]);
        }
        return pinyin.toString();
    }
}
