package com.pelvovik.bookstore.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Books (seed/books.json): book types in groups (language, age, theme), authors, presses, books,
 * home-page columns, the comments on books, collections (type 1 books, 2 news) and the borrow
 * cart. Lists are cut into pages by pageNo/pageSize.
 * <p>
 * A book row (see {@link #row}) carries the keys the app's lists and BookModel read; cart rows add
 * the time the book went into the cart as createTime.
 */
class BookEndpoints implements StubServer.Area {
    /** The book keys compared by getBookPageList's sort 1 (newest), 2 (most borrowed), 3 (best rated). */
    private static final String[] SORT_KEYS = {null, "createTime", "borrowCount", "starLevel"};
    /** The request keys of the three filter rows and the book keys they match. */
    private static final String[] FILTERS = {"languageTye", "ageType", "themeType"};
    private static final String[] FILTERED = {"languageType", "ageType", "themeTypes"};

    @Override
    public void register(StubServer server) {
        State state = server.state;
        server.on("/app/getAllBookType/v1", r -> new StubServer.Reply(types(state), ""));
        server.on("/app/getBookType/v1", r -> new StubServer.Reply(types(state), ""));
        server.on("/app/getHomePageBookList/v1", r -> columns(state, r));
        server.on("/app/getBookListByColumnId/v1", r -> page(state, r, column(state, r.integer("homePageColumnId"))));
        server.on("/app/getBookPageList/v1", r -> page(state, r, sorted(filtered(state, r), r.integer("sort", 0))));
        server.on("/app/getTypePageListByAdvancedSearch/v1", r -> page(state, r, filtered(state, r)));
        server.on("/app/getTypePageListByTypeId/v1", r -> page(state, r, ofType(state, r.integer("bookTypeId"))));
        server.on("/app/getBookListByBookTypeId/v1", r -> page(state, r, ofType(state, r.integer("bookTypeId"))));
        server.on("/app/getBookListByKeyWord/v1", r -> page(state, r, matching(state, r.string("keyWord"))));
        server.on("/app/getBookListByAuthorName/v1", r -> page(state, r, byAuthor(state, r.string("authorName"))));
        server.on("/app/getBookListByPressId/v1", r -> page(state, r, state.rows("books", "pressId", r.integer("pressId"))));
        server.on("/app/getBookNameOrAuthorOrPressByKeyWord/v1", r -> suggestions(state, r.string("keyWord")));
        server.on("/app/getBookInfoById/v1", r -> detail(state, r, book(state, r.integer("bookInfoId"))));
        server.on("/app/getPublishingInforById/v1", r -> publishing(state, r, book(state, r.integer("bookInfoId"))));
        server.on("/app/getBookCommentListByBookInfoId/v1", r -> comments(state, r, book(state, r.integer("bookInfoId"))));
        server.on("/app/getRecommendBookList/v1", r -> page(state, r, recommended(state, r.string("bookInfoIds"))));
        server.on("/app/addOneCollection/v1", r -> collect(state, r, true));
        server.on("/app/delOneCollection/v1", r -> collect(state, r, false));
        server.on("/app/addOneBookIntoBorrowCart/v1", r -> toCart(state, r, true));
        server.on("/app/delOneBookFromBorrowCart/v1", r -> toCart(state, r, false));
        server.on("/app/getMyBorrowCartList/v1", r -> new StubServer.Reply(cart(state, r), ""));
    }

    static List<JSONObject> all(State state, String table) throws JSONException {
        List<JSONObject> rows = new ArrayList<>();
        JSONArray array = state.table(table);
        for (int i = 0; i < array.length(); i++) {
            rows.add(array.getJSONObject(i));
        }
        return rows;
    }

    static JSONObject book(State state, int bookInfoId) throws StubServer.Refusal, JSONException {
        JSONObject book = state.find("books", "bookInfoId", bookInfoId);
        if (book == null) {
            throw new StubServer.Refusal("图书不存在");
        }
        return book;
    }

    static void checkUser(State state, int userId) throws StubServer.Refusal, JSONException {
        if (state.find("users", "userId", userId) == null) {
            throw new StubServer.Refusal("请先登录");
        }
    }

    /** Each group with its types: getAllBookType's grid and getBookType's filter rows alike. */
    private static JSONArray types(State state) throws JSONException {
        JSONArray groups = new JSONArray();
        for (JSONObject group : all(state, "bookTypeGroups")) {
            JSONArray types = new JSONArray();
            for (JSONObject type : state.rows("bookTypes", "groupId", group.getInt("groupId"))) {
                types.put(new JSONObject().put("bId", type.getInt("bookTypeId")).put("bName", type.getString("bookTypeName")));
            }
            groups.put(new JSONObject().put("bookTypeName", group.getString("bookTypeName")).put("bookType", types));
        }
        return groups;
    }

    private static String typeName(State state, int bookTypeId) throws JSONException {
        JSONObject type = state.find("bookTypes", "bookTypeId", bookTypeId);
        return type == null ? "" : type.getString("bookTypeName");
    }

    private static boolean hasType(JSONObject book, String key, int bookTypeId) throws JSONException {
        if (key.equals("themeTypes")) {
            JSONArray themes = book.getJSONArray(key);
            for (int i = 0; i < themes.length(); i++) {
                if (themes.getInt(i) == bookTypeId) {
                    return true;
                }
            }
            return false;
        }
        return book.getInt(key) == bookTypeId;
    }

    private static List<JSONObject> ofType(State state, int bookTypeId) throws JSONException {
        List<JSONObject> books = new ArrayList<>();
        for (JSONObject book : all(state, "books")) {
            for (String key : FILTERED) {
                if (hasType(book, key, bookTypeId)) {
                    books.add(book);
                    break;
                }
            }
        }
        return books;
    }

    /** Books of every chosen filter; a filter absent or -1 takes any. */
    private static List<JSONObject> filtered(State state, Request r) throws StubServer.Refusal, JSONException {
        List<JSONObject> books = new ArrayList<>();
        next:
        for (JSONObject book : all(state, "books")) {
            for (int i = 0; i < FILTERS.length; i++) {
                int wanted = r.integer(FILTERS[i], -1);
                if (wanted != -1 && !hasType(book, FILTERED[i], wanted)) {
                    continue next;
                }
            }
            books.add(book);
        }
        return books;
    }

    private static List<JSONObject> sorted(List<JSONObject> books, int sort) {
        if (sort > 0 && sort < SORT_KEYS.length) {
            String key = SORT_KEYS[sort];
            books.sort(Comparator.comparing((JSONObject book) -> book.optString(key),
                    Comparator.comparing(String::length).thenComparing(Comparator.naturalOrder())).reversed());
        }
        return books;
    }

    private static List<String> authorNames(State state, JSONObject book) throws JSONException {
        List<String> names = new ArrayList<>();
        JSONArray authors = book.getJSONArray("authors");
        for (int i = 0; i < authors.length(); i++) {
            names.add(state.find("authors", "bookAuthorId", authors.getJSONObject(i).getInt("bookAuthorId")).getString("authorName"));
        }
        return names;
    }

    private static String pressName(State state, JSONObject book) throws JSONException {
        return state.find("presses", "pressId", book.getInt("pressId")).getString("pressName");
    }

    /** Books whose name, an author's name or the press's name holds the keyword. */
    private static List<JSONObject> matching(State state, String keyWord) throws JSONException {
        List<JSONObject> books = new ArrayList<>();
        for (JSONObject book : all(state, "books")) {
            if (book.getString("bookName").contains(keyWord) || pressName(state, book).contains(keyWord)
                    || String.join(",", authorNames(state, book)).contains(keyWord)) {
                books.add(book);
            }
        }
        return books;
    }

    private static List<JSONObject> byAuthor(State state, String authorName) throws JSONException {
        List<JSONObject> books = new ArrayList<>();
        for (JSONObject book : all(state, "books")) {
            if (authorNames(state, book).contains(authorName)) {
                books.add(book);
            }
        }
        return books;
    }

    private static StubServer.Reply suggestions(State state, String keyWord) throws JSONException {
        JSONArray names = new JSONArray();
        for (JSONObject book : all(state, "books")) {
            if (book.getString("bookName").contains(keyWord)) {
                names.put(new JSONObject().put("bookName", book.getString("bookName")).put("bookInfoId", book.getInt("bookInfoId")));
            }
        }
        JSONArray authors = new JSONArray();
        for (JSONObject author : all(state, "authors")) {
            if (author.getString("authorName").contains(keyWord)) {
                authors.put(author);
            }
        }
        JSONArray presses = new JSONArray();
        for (JSONObject press : all(state, "presses")) {
            if (press.getString("pressName").contains(keyWord)) {
                presses.put(press);
            }
        }
        return new StubServer.Reply(new JSONObject().put("bookNames", names).put("authors", authors).put("press", presses), "");
    }

    /** A book as the lists show it: the keys of BookModel plus authors (name and type) and the press. */
    static JSONObject row(State state, Request r, JSONObject book) throws JSONException {
        JSONArray authors = new JSONArray();
        List<String> names = authorNames(state, book);
        JSONArray ids = book.getJSONArray("authors");
        for (int i = 0; i < ids.length(); i++) {
            authors.put(new JSONObject().put("authorName", names.get(i)).put("authorType", ids.getJSONObject(i).getInt("authorType")));
        }
        List<String> themes = new ArrayList<>();
        JSONArray themeTypes = book.getJSONArray("themeTypes");
        for (int i = 0; i < themeTypes.length(); i++) {
            themes.add(typeName(state, themeTypes.getInt(i)));
        }
        int id = book.getInt("bookInfoId");
        return new JSONObject().put("bookInfoId", id).put("bookName", book.getString("bookName"))
                .put("bookSurfaceImg", r.url("/file/cover.png?book=" + id)).put("authors", authors)
                .put("authorName", String.join(",", names)).put("pressId", book.getInt("pressId"))
                .put("pressName", pressName(state, book)).put("starLevel", book.getInt("starLevel"))
                .put("ages", typeName(state, book.getInt("ageType"))).put("themes", String.join(",", themes))
                .put("num", book.getInt("num")).put("description", book.getString("description"));
    }

    /** The page pageNo (from 1) of pageSize rows; a page past the end is empty. */
    static <T> List<T> cut(List<T> rows, Request r) throws StubServer.Refusal {
        int size = r.integer("pageSize", 10);
        int from = Math.max((r.integer("pageNo", 1) - 1) * size, 0);
        return rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size()));
    }

    private static StubServer.Reply page(State state, Request r, List<JSONObject> books) throws StubServer.Refusal, JSONException {
        JSONArray rows = new JSONArray();
        for (JSONObject book : cut(books, r)) {
            rows.put(row(state, r, book));
        }
        return new StubServer.Reply(rows, "");
    }

    private static List<JSONObject> column(State state, int columnId) throws StubServer.Refusal, JSONException {
        JSONObject column = state.find("homeColumns", "homePageColumnId", columnId);
        if (column == null) {
            throw new StubServer.Refusal("栏目不存在");
        }
        List<JSONObject> books = new ArrayList<>();
        JSONArray ids = column.getJSONArray("bookInfoIds");
        for (int i = 0; i < ids.length(); i++) {
            books.add(book(state, ids.getInt(i)));
        }
        return books;
    }

    /** Every column with its first six books (the home page shows no more). */
    private static StubServer.Reply columns(State state, Request r) throws StubServer.Refusal, JSONException {
        JSONArray columns = new JSONArray();
        for (JSONObject column : all(state, "homeColumns")) {
            JSONArray books = new JSONArray();
            for (JSONObject book : column(state, column.getInt("homePageColumnId"))) {
                if (books.length() < 6) {
                    books.put(row(state, r, book));
                }
            }
            columns.put(new JSONObject().put("homePageColumnId", column.getInt("homePageColumnId"))
                    .put("columnName", column.getString("columnName")).put("books", books));
        }
        return new StubServer.Reply(columns, "");
    }

    static boolean collected(State state, int userId, int type, int id) throws JSONException {
        for (JSONObject row : state.rows("collections", "userId", userId)) {
            if (row.getInt("type") == type && row.getInt("collectionId") == id) {
                return true;
            }
        }
        return false;
    }

    private static JSONObject inCart(State state, int userId, int bookInfoId) throws JSONException {
        for (JSONObject row : state.rows("borrowCart", "userId", userId)) {
            if (row.getInt("bookInfoId") == bookInfoId) {
                return row;
            }
        }
        return null;
    }

    private static StubServer.Reply detail(State state, Request r, JSONObject book) throws StubServer.Refusal, JSONException {
        int id = book.getInt("bookInfoId");
        int userId = r.integer("userId", 0);
        JSONObject detail = row(state, r, book);
        JSONArray themes = new JSONArray();
        JSONArray themeTypes = book.getJSONArray("themeTypes");
        for (int i = 0; i < themeTypes.length(); i++) {
            themes.put(new JSONObject().put("bookTypeId", themeTypes.getInt(i)).put("bookTypeName", typeName(state, themeTypes.getInt(i))));
        }
        JSONArray adverts = new JSONArray();
        JSONArray advertIds = book.getJSONArray("advertisementIds");
        for (int i = 0; i < advertIds.length(); i++) {
            adverts.put(state.find("adverts", "advertisementId", advertIds.getInt(i)));
        }
        detail.put("themes", themes).put("advers", adverts).put("sellOrBorrow", book.getInt("sellOrBorrow"))
                .put("strategy", r.url("/file/page.html?strategy=" + id)).put("bookDetail", r.url("/file/page.html?book=" + id))
                .put("saleUrl", "http://shop.youzan.example/book/" + id).put("remarks", state.rows("bookComments", "bookInfoId", id).size() + "")
                .put("isCollection", collected(state, userId, 1, id) ? 1 : 0).put("isInBorrowCart", inCart(state, userId, id) != null ? 1 : 0);
        return new StubServer.Reply(detail, "");
    }

    private static StubServer.Reply publishing(State state, Request r, JSONObject book) throws JSONException {
        JSONObject row = row(state, r, book);
        JSONObject info = new JSONObject().put("bookName", row.get("bookName")).put("authors", row.get("authors"))
                .put("pressName", row.get("pressName")).put("bookPublishingInfoDetail", book.getJSONObject("publishing"));
        return new StubServer.Reply(info, "");
    }

    /** Newest first, each with the writer's current name and picture. */
    private static StubServer.Reply comments(State state, Request r, JSONObject book) throws StubServer.Refusal, JSONException {
        List<JSONObject> comments = state.rows("bookComments", "bookInfoId", book.getInt("bookInfoId"));
        comments.sort(Comparator.comparing((JSONObject c) -> c.optString("createTime")).reversed());
        JSONArray rows = new JSONArray();
        for (JSONObject comment : cut(comments, r)) {
            JSONObject writer = state.find("users", "userId", comment.getInt("userId"));
            JSONArray images = new JSONArray();
            for (int j = 0; j < comment.getJSONArray("images").length(); j++) {
                images.put(new JSONObject().put("url", comment.getJSONArray("images").getString(j)));
            }
            rows.put(new JSONObject().put("nickname", (writer != null ? writer : comment).getString("nickname"))
                    .put("headPortrait", (writer != null ? writer : comment).getString("headPortrait"))
                    .put("bookCommentContent", comment.getString("bookCommentContent"))
                    .put("bookCommentStarLevel", comment.getInt("bookCommentStarLevel"))
                    .put("createTime", comment.getString("createTime")).put("images", images));
        }
        return new StubServer.Reply(rows, "");
    }

    /**
     * Other books sharing a theme with the given ones ("0" gives none), most borrowed first; with no
     * given book, the most borrowed of all.
     */
    private static List<JSONObject> recommended(State state, String bookInfoIds) throws JSONException {
        Set<Integer> given = new HashSet<>();
        Set<Integer> themes = new HashSet<>();
        for (String id : bookInfoIds.split(",")) {
            JSONObject book = state.find("books", "bookInfoId", id.trim());
            if (book != null) {
                given.add(book.getInt("bookInfoId"));
                JSONArray themeTypes = book.getJSONArray("themeTypes");
                for (int i = 0; i < themeTypes.length(); i++) {
                    themes.add(themeTypes.getInt(i));
                }
            }
        }
        List<JSONObject> books = new ArrayList<>();
        for (JSONObject book : all(state, "books")) {
            boolean shares = given.isEmpty();
            for (int theme : themes) {
                shares |= hasType(book, "themeTypes", theme);
            }
            if (shares && !given.contains(book.getInt("bookInfoId"))) {
                books.add(book);
            }
        }
        return sorted(books, 2);
    }

    private static StubServer.Reply collect(State state, Request r, boolean add) throws StubServer.Refusal, JSONException {
        int userId = r.integer("userId");
        int type = r.integer("type");
        int id = r.integer("collectionId");
        checkUser(state, userId);
        if (type == 1) {
            book(state, id);
        } else if (type != 2 || state.find("news", "informationId", id) == null) {
            throw new StubServer.Refusal("收藏对象不存在");
        }
        if (collected(state, userId, type, id) == add) {
            throw new StubServer.Refusal(add ? "已收藏" : "未收藏");
        }
        JSONArray rows = state.table("collections");
        if (add) {
            rows.put(new JSONObject().put("userId", userId).put("type", type).put("collectionId", id));
        } else {
            for (int i = rows.length() - 1; i >= 0; i--) {
                JSONObject row = rows.getJSONObject(i);
                if (row.getInt("userId") == userId && row.getInt("type") == type && row.getInt("collectionId") == id) {
                    rows.remove(i);
                }
            }
        }
        return new StubServer.Reply(null, add ? "收藏成功" : "已取消收藏");
    }

    private static StubServer.Reply toCart(State state, Request r, boolean add) throws StubServer.Refusal, JSONException {
        int userId = r.integer("userId");
        int bookInfoId = r.integer("bookInfoId");
        checkUser(state, userId);
        book(state, bookInfoId);
        JSONObject row = inCart(state, userId, bookInfoId);
        if ((row != null) == add) {
            throw new StubServer.Refusal(add ? "已在借书车中" : "借书车中没有这本书");
        }
        JSONArray cart = state.table("borrowCart");
        if (add) {
            cart.put(new JSONObject().put("userId", userId).put("bookInfoId", bookInfoId)
                    .put("createTime", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' ')));
        } else {
            for (int i = 0; i < cart.length(); i++) {
                if (cart.get(i) == row) {
                    cart.remove(i);
                    break;
                }
            }
        }
        return new StubServer.Reply(null, add ? "已加入借书车" : "已移出借书车");
    }

    /** The user's cart in the order the books went in: book rows with the time each was added. */
    static JSONArray cart(State state, Request r) throws StubServer.Refusal, JSONException {
        int userId = r.integer("userId");
        checkUser(state, userId);
        JSONArray rows = new JSONArray();
        for (JSONObject item : state.rows("borrowCart", "userId", userId)) {
            rows.put(row(state, r, book(state, item.getInt("bookInfoId"))).put("createTime", item.getString("createTime")));
        }
        return rows;
    }
}
