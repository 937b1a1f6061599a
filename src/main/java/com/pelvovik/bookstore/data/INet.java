/*
 * Lets any screen or page reach the singleton model and receive parsed replies through one method,
 * whatever request produced them.
 */
package com.pelvovik.bookstore.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A part of the app that talks to the backend: it reaches the shared DataModel and is told of each
 * reply (or, with null, to refresh itself).
 */
public interface INet {
    DataModel dataModel();

    void modelUpdate(JSONObject jsonObject) throws JSONException;
}
