/*
 * Stands in for com.wheelview.adapter.NumericWheelAdapter of the wheel-picker library that no
 * registry serves: the numbers min..max as the items of a WheelView.
 */
package com.wheelview.adapter;

import android.content.Context;
import android.graphics.Color;

public class NumericWheelAdapter {
    private final int minValue;
    private final int maxValue;
    private final String format;
    private int textColor = Color.BLACK;
    private String label = "";

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public int getItemsCount() {
        return maxValue - minValue + 1;
    }

    public int getItemValue(int index) {
        return minValue + index;
    }

    /**
     * The value at index through the format ("%02d" shows 9 as "09"), or null out of range.
     */
    public CharSequence getItemText(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        int value = getItemValue(index);
        return format != null ? String.format(format, value) : Integer.toString(value);
    }
}
