package com.pelvovik.bookstore.data;

import com.loopj.android.http.RequestParams;

/**
 * The form parameters of a request. The put forms come from RequestParams: int and long are sent
 * as their digits, any other value as its toString(), and a null value is left out.
 */
public class MRequestParams extends RequestParams {
}
