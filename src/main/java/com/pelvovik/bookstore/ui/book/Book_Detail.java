/*
 * Shows the details of one book, chosen by the "bookInfoId" intent extra, in two fragments stacked
 * in a DragLayout, with floating buttons for going back to the top and for opening the borrow
 * cart. Loading runs as a fixed chain of three requests: book info, then publishing info, then a
 * two-item preview of comments. Each step sets dataModel().requestStep before it sends, and
 * modelUpdate dispatches on that value, stores the parsed data in this activity's public fields,
 * refreshes the matching fragment and starts the next step. A BorrowHelper keeps the cart badge
 * count current.
 */
package com.pelvovik.bookstore.ui.book;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.data.DataModel;
import com.pelvovik.bookstore.data.MRequestParams;
import com.pelvovik.bookstore.ui.AbsBaseActivity;
import com.pelvovik.bookstore.ui.BorrowHelper;
import com.pelvovik.bookstore.ui.customComponent.BookDetail_Part_0;
import com.pelvovik.bookstore.ui.customComponent.BookDetail_Part_1;
import com.pelvovik.bookstore.ui.customComponent.slideViewPager.DragLayout;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Book_Detail extends AbsBaseActivity{
    @BindView(R.id.dragLayout)
    DragLayout dragLayout;
    @BindView(R.id.frameLayout_bookDetail_0)
    FrameLayout frameLayout_bookDetail_0;
    @BindView(R.id.frameLayout_bookDetail_1)
    FrameLayout frameLayout_bookDetail_1;
    @BindView(R.id.circleLabel_borrowCar)
    View circleLabel_borrowCar;
    @BindView(R.id.circleLabel_up)
    View circleLabel_up;

    /**
     * Created in initComponent; addChildView adds them to the frame layouts and modelUpdate calls
     * into them, so both need them to be non-null already.
     */
    BookDetail_Part_0 part_0;
    BookDetail_Part_1 part_1;

    /**
     * Is -1 when the intent has no "bookInfoId" extra, and is then sent to the server unchanged.
     */
    public int bookInfoId;

    /**
     * Rebuilt from the step-0 response; the step-1 publish list also reads cc_bookDetail from it,
     * which the request chain always fills first.
     */
    public HashMap<String,Object> map_bookDetail;

    /**
     * Eleven strings appended in a fixed order by resetPublishInfoArray.
     */
    public ArrayList<String> arrayList_publishInfo = new ArrayList<>();
    public HashMap<String,Object> map_publishInfo;
    /**
     * One map per comment from the step-2 response, at most two because of the page size
     * requested.
     */
    public ArrayList<HashMap> arrayList_remark = new ArrayList<>();

    private BorrowHelper borrowHelper;

    @Override
    protected void initComponent() {
        setTop("图书详情",0);
        // A missing extra gives -1, which is still sent with the request.
        bookInfoId = getIntent().getIntExtra("bookInfoId",-1);

        part_0 = new BookDetail_Part_0();
        part_1 = new BookDetail_Part_1();

        // Defaults to true, so both floating labels show unless the caller passes false. They keep
        // their click listeners even when hidden.
        boolean isShow = getIntent().getBooleanExtra("isShow",true);
        if (!isShow){
            circleLabel_borrowCar.setVisibility(View.GONE);
            circleLabel_up.setVisibility(View.GONE);
        }

        circleLabel_up.setOnClickListener(this);
        circleLabel_borrowCar.setOnClickListener(this);

        ((ImageView) circleLabel_borrowCar.findViewById(R.id.imageView_homeIcon))
                .setImageResource(R.mipmap.icon_car);
        ((ImageView) circleLabel_up.findViewById(R.id.imageView_homeIcon))
                .setImageResource(R.mipmap.icon_up);



        // The small text view on the cart label is made visible and handed to BorrowHelper, which
        // shows the cart count in it.
        TextView bookNum = (TextView) circleLabel_borrowCar.findViewById(R.id.textView_homeIcon_small);
        bookNum.setVisibility(View.VISIBLE);

        borrowHelper = new BorrowHelper(bookNum);

        // Starts the three-step request chain; each later step is started from modelUpdate.
        getBookInfoFromNet();
    }

    @Override
    protected void barButtonClicked(int position) {

    }

    /**
     * Step 0 sends the user, area, kindergarten and book ids. It sets requestStep before the call
     * so that modelUpdate parses the reply as book info.
     */
    private void getBookInfoFromNet(){
        params = new MRequestParams();
        params.put(dataModel().cc_userId,
                dataModel().user_id);
        params.put(dataModel().cc_areaId,
                dataModel().area_Id_bookStore);
        params.put(dataModel().cc_kindergartenId,
                dataModel().kindergarten_Id);
        params.put(dataModel().cc_bookInfoId,bookInfoId);


        dataModel().requestStep = 0;
        getBookInfoById();
    }

    /**
     * Step 1 needs only the book id. It is called from modelUpdate after step 0 has filled
     * map_bookDetail.
     */
    private void getPublishInfoFromNet(){
        params = new MRequestParams();
        params.put(dataModel().cc_bookInfoId, bookInfoId);
        dataModel().requestStep = 1;
        getPublishingInforById();
    }

    /**
     * Step 2 asks for page 1 with page size 2, so only the first two comments are loaded for the
     * preview.
     */
    private void getRemarkFromNet(){
        params = new MRequestParams();
        params.put(dataModel().cc_bookInfoId, bookInfoId);
        params.put(dataModel().cc_pageNo,1);
        params.put(dataModel().cc_pageSize,2);
        dataModel().requestStep = 2;
        getBookCommentListByBookInfoId();
    }

    @Override
    protected void addChildView() {
        // Adds the inflated container first, so the frame layouts exist before the fragment
        // transaction places part_0 and part_1 into them.
        relativeLayout_base_middle.addView(view);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.frameLayout_bookDetail_0,part_0)
                .add(R.id.frameLayout_bookDetail_1,part_1)
                .commit();

        dragLayout.setNextPageListener(new DragLayout.ShowNextPageNotifier() {
            @Override
            public void onDragNext() {
            }
        });

    }

    @Override
    protected View initContainerView() {
        return getViewFromLayout(R.layout.book_detail);
    }

    @Override
    public void modelUpdate(JSONObject response) throws JSONException {
        // requestStep tells which of the three replies this is. Each case refreshes the UI, then
        // starts the next request, so the order is always 0, 1, 2.
        switch (dataModel().requestStep){
            case 0:
                // The book fields go into map_bookDetail before part_0 and part_1 are told to
                // refresh from it.
                resetBookList(response.getJSONObject(dataModel().cc_data));
                part_0.resetBookBaseInfo();
                part_1.resetWebView();

                getPublishInfoFromNet();

                break;
            case 1:
                resetPublishInfo(response.getJSONObject(dataModel().cc_data));
                // The list is built after resetPublishInfo has already refreshed part_1 from
                // map_publishInfo.
                resetPublishInfoArray();

                getRemarkFromNet();

                break;
            case 2:
                resetRemarkArray(response.getJSONArray(dataModel().cc_data));
                // addRemark runs only after arrayList_remark has been filled from this reply.
                part_0.addRemark();
                break;
        }
    }

    /**
     * Flattens the book JSON into map_bookDetail and builds joined display strings. Any missing
     * key or wrong type throws JSONException out of modelUpdate.
     */
    private void resetBookList(JSONObject para) throws JSONException {
        String authorsName = "";
        String themeStr = "";
        String typeAll = "";
        // Indexed by each author's authorType, so that value must be 0 to 3; a type of 0 adds an
        // empty label.
        String[] typeArr = {"","文","图","译"};

        map_bookDetail = new HashMap<>();
        map_bookDetail.put(dataModel().cc_bookName,para.getString(dataModel().cc_bookName));
        map_bookDetail.put(dataModel().cc_bookSurfaceImg,para.getString(dataModel().cc_bookSurfaceImg));
        map_bookDetail.put(dataModel().cc_bookInfoId,para.getInt(dataModel().cc_bookInfoId));
        map_bookDetail.put(dataModel().cc_pressId,para.getInt(dataModel().cc_pressId));
        map_bookDetail.put(dataModel().cc_authors,para.getJSONArray(dataModel().cc_authors));

        JSONArray authorsArr = para.getJSONArray(dataModel().cc_authors);
        // For authors A (type 1) and B (type 2), authorsName becomes "A " + typeArr[1] + ",A " +
        // ... that is "A <label1>,B <label2>", while typeAll becomes the plain "A,B".
        for (int i = 0; i < authorsArr.length(); i++) {
            if (i != 0){
                authorsName += ",";
                typeAll += ",";
            }
            authorsName += authorsArr.getJSONObject(i).getString(dataModel().cc_authorName);
            authorsName += " "+typeArr[authorsArr.getJSONObject(i).getInt(dataModel().cc_authorType)];
            typeAll += authorsArr.getJSONObject(i).getString(dataModel().cc_authorName);
        }
        JSONArray themes = para.getJSONArray(dataModel().cc_themes);

        String themeIds = "";
        // Themes with names x and y and ids 3 and 7 give themeStr "x,y" and themeIds "3,7", stored
        // under cc_themes and cc_bookTypeId.
        for (int k = 0; k < themes.length(); k++) {
            if (k != 0) {
                themeStr += ",";
                themeIds += ",";
            }
            themeStr += themes.getJSONObject(k).getString(dataModel().cc_bookTypeName);
            themeIds += themes.getJSONObject(k).getInt(dataModel().cc_bookTypeId) + "";
        }

        JSONArray advers = para.getJSONArray(dataModel().cc_advers);
        // All adverts write to the same four keys, so after the loop the map holds the values of
        // the last advert in the array.
        for (int h = 0; h < advers.length(); h++) {
            map_bookDetail.put(dataModel().cc_advertisementImg, advers.getJSONObject(h).getString(dataModel().cc_advertisementImg));
            map_bookDetail.put(dataModel().cc_advertisementContent, advers.getJSONObject(h).getString(dataModel().cc_advertisementContent));
            map_bookDetail.put(dataModel().cc_advertisementId, advers.getJSONObject(h).getInt(dataModel().cc_advertisementId));
            map_bookDetail.put(dataModel().cc_advertisementType, advers.getJSONObject(h).getInt(dataModel().cc_advertisementType));
        }

        map_bookDetail.put(dataModel().cc_authorName,authorsName);
        map_bookDetail.put(dataModel().cc_simpleAuthorName,typeAll);
        map_bookDetail.put(dataModel().cc_starLevel,para.getInt(dataModel().cc_starLevel));
        // Stores the age range with a fixed label in front, ready for display.
        map_bookDetail.put(dataModel().cc_ages,"适读年龄："+para.getString(dataModel().cc_ages));
        map_bookDetail.put(dataModel().cc_themes, themeStr);
        map_bookDetail.put(dataModel().cc_bookTypeId, themeIds);
        map_bookDetail.put(dataModel().cc_num,para.getInt(dataModel().cc_num));
        map_bookDetail.put(dataModel().cc_description,para.getString(dataModel().cc_description));
        map_bookDetail.put(dataModel().cc_strategy,para.getString(dataModel().cc_strategy));
        map_bookDetail.put(dataModel().cc_isCollection,
                para.getInt(dataModel().cc_isCollection));
        map_bookDetail.put(dataModel().cc_isInBorrowCart,
                para.getInt(dataModel().cc_isInBorrowCart));

        map_bookDetail.put(dataModel().cc_bookDetail,para.getString(dataModel().cc_bookDetail));
        map_bookDetail.put(dataModel().cc_description,para.getString(dataModel().cc_description));

        map_bookDetail.put(dataModel().cc_pressName,para.getString(dataModel().cc_pressName));
        map_bookDetail.put(dataModel().cc_remarks,para.getString(dataModel().cc_remarks));
        map_bookDetail.put(dataModel().cc_sellOrBorrow,para.getInt(dataModel().cc_sellOrBorrow));
        map_bookDetail.put(dataModel().cc_saleUrl,para.getString(dataModel().cc_saleUrl));

    }

    /**
     * Builds map_publishInfo from the step-1 reply, then refreshes part_1 from it. Here each
     * author is written with the bracketed type label first, e.g. "【typeArr[1]】A,【typeArr[2]】B".
     */
    private void resetPublishInfo(JSONObject para) throws JSONException {
        map_publishInfo = new HashMap<>();
        String authorName = "";
        map_publishInfo.put(dataModel().cc_bookName,
                para.getString(dataModel().cc_bookName));

        JSONArray jsonArray = para.getJSONArray(dataModel().cc_authors);
        String[] typeArr = {"","文","图","译"};

        for (int k = 0; k < jsonArray.length(); k++) {
            if (k != 0){
                authorName += ",";
            }
            authorName += "【"+typeArr[jsonArray.getJSONObject(k).getInt(dataModel().cc_authorType)]+"】";
            authorName += jsonArray.getJSONObject(k).getString(dataModel().cc_authorName);
        }
        map_publishInfo.put(dataModel().cc_authorName,authorName);

        map_publishInfo.put(dataModel().cc_pressName,para.getString(dataModel().cc_pressName));

        // The seven detail fields are read from a nested object, not from the top level of the
        // reply.
        JSONObject publishDetailInfoObject = para.getJSONObject(dataModel().cc_bookPublishingInfoDetail);

        map_publishInfo.put(dataModel().cc_cbsj,publishDetailInfoObject.getString(dataModel().cc_cbsj));
        map_publishInfo.put(dataModel().cc_yssj,publishDetailInfoObject.getString(dataModel().cc_yssj));
        map_publishInfo.put(dataModel().cc_bc,publishDetailInfoObject.getString(dataModel().cc_bc));
        map_publishInfo.put(dataModel().cc_yc,publishDetailInfoObject.getString(dataModel().cc_yc));
        map_publishInfo.put(dataModel().cc_kb,publishDetailInfoObject.getString(dataModel().cc_kb));
        map_publishInfo.put(dataModel().cc_zz,publishDetailInfoObject.getString(dataModel().cc_zz));
        map_publishInfo.put(dataModel().cc_bz,publishDetailInfoObject.getString(dataModel().cc_bz));

        part_1.resetPublishInfo();
    }

    /**
     * The order of these eleven adds sets the display order. The last entry comes from the step-0
     * data in map_bookDetail.
     */
    private void resetPublishInfoArray(){
        // Entries are appended and the list is never cleared.
        arrayList_publishInfo.add((String) map_publishInfo.get(dataModel().cc_bookName));
        arrayList_publishInfo.add((String) map_publishInfo.get(dataModel().cc_authorName));
        arrayList_publishInfo.add((String) map_publishInfo.get(dataModel().cc_pressName));
        arrayList_publishInfo.add((String) map_publishInfo.get(dataModel().cc_cbsj));
        arrayList_publishInfo.add((String) map_publishInfo.get(dataModel().cc_yssj));
        arrayList_publishInfo.add((String) map_publishInfo.get(dataModel().cc_bc));
        arrayList_publishInfo.add((String) map_publishInfo.get(dataModel().cc_yc));
        arrayList_publishInfo.add((String) map_publishInfo.get(dataModel().cc_kb));
        arrayList_publishInfo.add((String) map_publishInfo.get(dataModel().cc_zz));
        arrayList_publishInfo.add((String) map_publishInfo.get(dataModel().cc_bz));
        arrayList_publishInfo.add((String) map_bookDetail.get(dataModel().cc_bookDetail));
    }

    /**
     * Each comment's images stay a JSONArray in the map.
     */
    private void resetRemarkArray(JSONArray jsonArray) throws JSONException {
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject content = jsonArray.getJSONObject(i);
            HashMap<String,Object> para = new HashMap<>();
            para.put(dataModel().cc_headPortrait,content.getString(dataModel().cc_headPortrait));
            para.put(dataModel().cc_nickname,content.getString(dataModel().cc_nickname));
            para.put(dataModel().cc_bookCommentContent,content.getString(dataModel().cc_bookCommentContent));
            para.put(dataModel().cc_createTime,content.getString(dataModel().cc_createTime));
            para.put(dataModel().cc_bookCommentStarLevel,content.getInt(dataModel().cc_bookCommentStarLevel));
            para.put(dataModel().cc_images, content.getJSONArray(dataModel().cc_images));

            arrayList_remark.add(para);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.circleLabel_up:
                // On the second page, the layout first switches to page 0 and then part_0 scrolls
                // to the top; on the first page it only scrolls.
                if (dragLayout.getCurrentIndex() == 0){
                    part_0.scrollToTop();
                }else {
                    dragLayout.setCurrentIndex(0);
                    part_0.scrollToTop();
                }
                break;
            case R.id.circleLabel_borrowCar:
                // Sets tab index 2 in DataModel before finishing, so the screen shown next can
                // open that tab.
                DataModel.getInstance().bottomTabIndex = 2;
                finish();
                break;
            default:
                // Any other view that uses this listener closes the screen.
                finish();
        }
    }

    /**
     * The null check covers calls made before initComponent has created the helper.
     */
    public void updateBorrowCarNum(boolean needAnim){
        if (borrowHelper != null) {
            borrowHelper.updateBookNum(needAnim);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (borrowHelper != null) {

            // Updates the cart count each time the screen comes back to the front, after items may
            // have changed elsewhere.
            borrowHelper.updateBookNum();
        }
    }

    /**
     * Switches to page 0 without scrolling, unlike the circleLabel_up button.
     */
    public void scrollToPart1() {
        dragLayout.setCurrentIndex(0);
    }
}
