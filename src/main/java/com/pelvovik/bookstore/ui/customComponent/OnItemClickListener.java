/*
 * Generic click callback passing the view, its item of type T and an int tag.
 */
package com.pelvovik.bookstore.ui.customComponent;

import android.view.View;

/**
 * @param <T>  T是类的类型
 */
public interface OnItemClickListener<T> {
    void onItemClick(View view, T t, int tag);
}
