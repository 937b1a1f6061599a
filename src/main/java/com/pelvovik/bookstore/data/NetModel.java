/*
 * Collects the backend's field names as string constants, so requests and reply parsing use the
 * same spelling. Two index-addressed tables sit beside them, filled once by the constructor. The
 * tables are instance fields: each NetModel, including the DataModel singleton that inherits them,
 * holds its own copy. Slots the constructor does not set stay null. showSuccessMessage reads the
 * message key from the key table and shows its text as a toast through AndroidUtil.
 */
package com.pelvovik.bookstore.data;

import com.pelvovik.bookstore.R;
import com.sl.lib.android.AndroidUtil;

import org.json.JSONObject;

/**
 * The vocabulary of the backend: the keys of requests and replies (cc_X is the key "X"), the keys
 * and complete URLs that older screens look up by index, and the reply message.
 */
public class NetModel {
    /**
     * Each constant's value is exactly the text after the cc_ prefix. A new key is added as
     * cc_name = "name", and its spelling must match the key in the JSON exactly, whatever it looks
     * like.
     */
    public static final String cc_accountType = "accountType";
    public static final String cc_addressId = "addressId";
    public static final String cc_advers = "advers";
    public static final String cc_advertisementContent = "advertisementContent";
    public static final String cc_advertisementId = "advertisementId";
    public static final String cc_advertisementImg = "advertisementImg";
    public static final String cc_advertisementType = "advertisementType";
    public static final String cc_ageType = "ageType";
    public static final String cc_ages = "ages";
    public static final String cc_annualTicketDetail = "annualTicketDetail";
    public static final String cc_annualTicketId = "annualTicketId";
    public static final String cc_annualTicketName = "annualTicketName";
    public static final String cc_annualTicketPrice = "annualTicketPrice";
    public static final String cc_area = "area";
    public static final String cc_areaId = "areaId";
    public static final String cc_areaName = "areaName";
    public static final String cc_authorName = "authorName";
    public static final String cc_authorType = "authorType";
    public static final String cc_authors = "authors";
    public static final String cc_bId = "bId";
    public static final String cc_bName = "bName";
    public static final String cc_babyHeadPortrait = "babyHeadPortrait";
    public static final String cc_babyId = "babyId";
    public static final String cc_babyName = "babyName";
    public static final String cc_bc = "bc";
    public static final String cc_birthday = "birthday";
    public static final String cc_bookAuthorId = "bookAuthorId";
    public static final String cc_bookCommentContent = "bookCommentContent";
    public static final String cc_bookCommentStarLevel = "bookCommentStarLevel";
    public static final String cc_bookDetail = "bookDetail";
    /**
     * BookModel writes these keys as literals ("bookInfoId", "bookName", "authorName",
     * "description", "themes", "bookSurfaceImg", "starLevel", "ages", "num"), not through these
     * constants. Changing a constant here does not change what BookModel parses, so both places
     * must be changed together.
     */
    public static final String cc_bookInfoId = "bookInfoId";
    public static final String cc_bookName = "bookName";
    public static final String cc_bookNames = "bookNames";
    public static final String cc_bookPublishingInfoDetail = "bookPublishingInfoDetail";
    public static final String cc_bookSurfaceImg = "bookSurfaceImg";
    public static final String cc_bookType = "bookType";
    public static final String cc_bookTypeId = "bookTypeId";
    public static final String cc_bookTypeName = "bookTypeName";
    public static final String cc_books = "books";
    /**
     * BookModel also reads this key, cc_createTime and "backTime" as literals when it parses a
     * borrow row.
     */
    public static final String cc_borrowBookOrderId = "borrowBookOrderId";
    public static final String cc_bz = "bz";
    public static final String cc_carouselContent = "carouselContent";
    public static final String cc_carouselId = "carouselId";
    public static final String cc_carouselImg = "carouselImg";
    public static final String cc_carouselType = "carouselType";
    public static final String cc_carouserls = "carouserls";
    public static final String cc_cbsj = "cbsj";
    public static final String cc_cellPhoneNum = "cellPhoneNum";
    public static final String cc_classId = "classId";
    public static final String cc_className = "className";
    public static final String cc_codeType = "codeType";
    public static final String cc_columnName = "columnName";
    public static final String cc_commentContent = "commentContent";
    public static final String cc_consignerName = "consignerName";
    public static final String cc_consignerPhone = "consignerPhone";
    public static final String cc_count = "count";
    public static final String cc_createTime = "createTime";
    /**
     * The key of the payload inside the reply envelope that JsonCallBack passes whole to pullData;
     * its value may be null.
     */
    public static final String cc_data = "data";
    public static final String cc_description = "description";
    public static final String cc_detailedAddress = "detailedAddress";
    public static final String cc_gender = "gender";
    public static final String cc_headPortrait = "headPortrait";
    public static final String cc_homePageColumnId = "homePageColumnId";
    public static final String cc_id = "id";
    public static final String cc_images = "images";
    public static final String cc_index = "index";
    public static final String cc_informationId = "informationId";
    public static final String cc_informationName = "informationName";
    public static final String cc_informationSurface = "informationSurface";
    public static final String cc_informations = "informations";
    public static final String cc_isCollection = "isCollection";
    public static final String cc_isDefault = "isDefault";
    public static final String cc_isInBorrowCart = "isInBorrowCart";
    public static final String cc_kb = "kb";
    public static final String cc_keyWord = "keyWord";
    public static final String cc_kindergartenClassId = "kindergartenClassId";
    public static final String cc_kindergartenId = "kindergartenId";
    public static final String cc_kindergartenName = "kindergartenName";
    public static final String cc_kinship = "kinship";
    public static final String cc_languageTye = "languageTye";
    public static final String cc_nickname = "nickname";
    public static final String cc_num = "num";
    public static final String cc_orderId = "orderId";
    public static final String cc_orderType = "orderType";
    public static final String cc_pageNo = "pageNo";
    public static final String cc_pageSize = "pageSize";
    public static final String cc_parentCellPhone = "parentCellPhone";
    public static final String cc_password = "password";
    public static final String cc_pid = "pid";
    public static final String cc_postcode = "postcode";
    public static final String cc_press = "press";
    public static final String cc_pressId = "pressId";
    public static final String cc_pressName = "pressName";
    public static final String cc_price = "price";
    public static final String cc_privilegeAmount = "privilegeAmount";
    public static final String cc_privilegeCount = "privilegeCount";
    public static final String cc_rePassword = "rePassword";
    public static final String cc_remarks = "remarks";
    public static final String cc_saleUrl = "saleUrl";
    public static final String cc_sellOrBorrow = "sellOrBorrow";
    public static final String cc_simpleAuthorName = "simpleAuthorName";
    public static final String cc_sort = "sort";
    public static final String cc_stadiumCategoryName = "stadiumCategoryName";
    public static final String cc_stadiumCommentStarLevel = "stadiumCommentStarLevel";
    public static final String cc_stadiumId = "stadiumId";
    public static final String cc_stadiumName = "stadiumName";
    public static final String cc_stadiums = "stadiums";
    public static final String cc_starLevel = "starLevel";
    public static final String cc_strategy = "strategy";
    public static final String cc_themeType = "themeType";
    public static final String cc_themes = "themes";
    public static final String cc_ticketIds = "ticketIds";
    public static final String cc_url = "url";
    public static final String cc_userId = "userId";
    public static final String cc_verificationCode = "verificationCode";
    public static final String cc_yc = "yc";
    public static final String cc_yssj = "yssj";
    public static final String cc_zz = "zz";

    /**
     * Keys by index: 24 phone, 81 user id, 93 the reply message, 100 nickname, 111 head picture,
     * 113 verification code, 141 sex, 143 age.
     */
    public final String[] arrKeyString = new String[144];
    /**
     * Complete URLs by index: 24 updates the user's profile. 2 and 3 belong to MyCenter_Register's
     * older two-stage registration, which nothing calls and this backend does not serve.
     */
    public final String[] arrUrl = new String[25];

    /**
     * Runs once for each NetModel built. Because DataModel inherits it, its single instance fills
     * these tables once when getInstance first creates it.
     */
    public NetModel() {
        // Slots 24, 81, 100, 111 and 113 reuse the cc_ constants, so the two ways of naming a key
        // cannot drift apart. Slots 93, 141 and 143 are literals with no cc_ counterpart. The key
        // table has 144 slots, so 143 is the highest index it can take; a higher index throws
        // ArrayIndexOutOfBoundsException, and any unset slot reads as null.
        arrKeyString[24] = cc_cellPhoneNum;
        arrKeyString[81] = cc_userId;
        arrKeyString[93] = "requestTip";
        arrKeyString[100] = cc_nickname;
        arrKeyString[111] = cc_headPortrait;
        arrKeyString[113] = cc_verificationCode;
        arrKeyString[141] = "sex";
        arrKeyString[143] = "age";
        // The URL is the local_host string resource plus the path, read through AndroidUtil when
        // the object is built. A later change to that resource only reaches a NetModel built
        // afterwards. The URL table has 25 slots, so 24 is its last index, and every other slot, 2
        // and 3 included, stays null.
        arrUrl[24] = AndroidUtil.getString(R.string.local_host) + "/app/updateUserInfoById/v1";
    }

    /**
     * Shows the message of a reply, if it has one.
     */
    public void showSuccessMessage(JSONObject reply) {
        // A null reply, or one without the message key, gives an empty tip. An empty tip shows
        // nothing, so a reply {"requestTip":""} is as silent as no reply.
        String tip = reply == null ? "" : reply.optString(arrKeyString[93]);
        if (!tip.isEmpty()) {
            // The toast call takes only the text, so a caller needs no Context to show it.
            AndroidUtil.toast(tip);
        }
    }
}
