/*
 * Sorts SortModel items by their section string, forcing "#" after every letter, and breaks ties
 * by comparing the pinyin of the names from CharacterParser.
 */
package com.pelvovik.bookstore.ui.customComponent.citynamefilter;

import java.util.Comparator;

/**
 * Orders cities A to Z by their section letter, "#" (names that start with no letter) last, and
 * by their pinyin within a letter.
 */
public class PinyinComparator implements Comparator<SortModel> {

    @Override
    public int compare(SortModel o1, SortModel o2) {
        boolean other1 = "#".equals(o1.getSortLetters());
        boolean other2 = "#".equals(o2.getSortLetters());
        if (other1 != other2) {
            return other1 ? 1 : -1;
        }
        // Plain string order puts "A" before "B"; two "#" items also reach this line and fall
        // through to the name comparison.
        int byLetter = o1.getSortLetters().compareTo(o2.getSortLetters());
        if (byLetter != 0) {
            return byLetter;
        }
        CharacterParser parser = CharacterParser.getInstance();
        return parser.getSelling(o1.getName()).compareTo(parser.getSelling(o2.getName()));
    }
}
