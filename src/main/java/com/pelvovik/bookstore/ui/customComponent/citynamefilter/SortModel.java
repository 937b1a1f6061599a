/*
 * A plain mutable holder for one city entry with no checks on its fields. The comparator calls
 * compareTo on sortLetters and the adapter calls charAt(0) on it, so it must be set and non-empty
 * before either runs.
 */
package com.pelvovik.bookstore.ui.customComponent.citynamefilter;

/**
 * One city of the list: its name, its area id and the letter of the section it is listed under.
 */
public class SortModel {
    private String name;
    private int id;
    private String sortLetters;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
