/*
 * Holds one book parsed from a backend JSON object, with the borrow-order fields when the row
 * comes from an order, plus a selected flag that only the app sets. The JSON constructor fills the
 * book part through setBaseInfo and then the order part. setBaseInfo can also be called on its own
 * to update an existing model. Strings keep their current value when a key is missing, while ints
 * fall back to 0. Being Serializable, a model can be put into an Intent extra.
 */
package com.pelvovik.bookstore.data;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * A book in a list: the book itself (keys bookInfoId, bookName, authorName, description, themes,
 * bookSurfaceImg, starLevel, ages, num) and, in a borrow order, the order (borrowBookOrderId,
 * orderStatus, isRenew, createTime, backTime). A key a reply lacks leaves its default.
 */
public class BookModel implements Serializable {
    private String id = "";
    private String name = "";
    private String author = "";
    private String description = "";
    private String themes = "";
    private String imageUrl = "";
    private int star;
    private String ages = "";
    private int num;
    private String orderId = "";
    private int orderStatus;
    private int isRenew;
    private String createTime = "";
    private String backTime = "";
    /**
     * Never read from JSON, so every constructor leaves it false until a list calls setSelected.
     */
    private boolean selected;

    public BookModel() {
    }

    /** A cart, order or collection row. */
    public BookModel(JSONObject json) {
        setBaseInfo(json);
        orderId = json.optString("borrowBookOrderId", orderId);
        // optInt gives 0 for a missing key, so a row without orderStatus counts as finished.
        orderStatus = json.optInt("orderStatus");
        isRenew = json.optInt("isRenew");
        createTime = json.optString("createTime", createTime);
        backTime = json.optString("backTime", backTime);
    }

    public void setBaseInfo(JSONObject json) {
        // Each string keeps its old value when the key is missing, so on an already filled model
        // only the keys that are present overwrite fields.
        id = json.optString("bookInfoId", id);
        name = json.optString("bookName", name);
        author = json.optString("authorName", author);
        description = json.optString("description", description);
        themes = json.optString("themes", themes);
        imageUrl = json.optString("bookSurfaceImg", imageUrl);
        // Unlike the strings, the ints reset to 0 when their key is missing, so a later call with
        // a partial object clears star and num.
        star = json.optInt("starLevel");
        ages = json.optString("ages", ages);
        num = json.optInt("num");
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAuthor() {
        return author;
    }

    public String getDescription() {
        return description;
    }

    public String getThemes() {
        return themes;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getStar() {
        return star;
    }

    public String getAges() {
        return ages;
    }

    public int getNum() {
        return num;
    }

    public String getOrderId() {
        return orderId;
    }

    /** 1 waits to be fetched, 2 is borrowed, 3 waits for a comment, beyond that it is done. */
    public int getOrderStatus() {
        return orderStatus;
    }

    public String getOrderStatusString() {
        // Example: a status of 0 (from a missing key) or 7 both fall to the default and show the
        // finished label. Only 1, 2 and 3 have their own text.
        switch (orderStatus) {
            case 1:
                return "待取书";
            case 2:
                return "待还书";
            case 3:
                return "待评论";
            default:
                return "已完成";
        }
    }

    public int getIsRenew() {
        return isRenew;
    }

    /**
     * isRenew is the only order field that can change after parsing.
     */
    public void setIsRenew(int isRenew) {
        this.isRenew = isRenew;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getBackTime() {
        return backTime;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
