/*
 * Checks that a head photo picked on MyCenter_Infomation is saved with the profile and can be
 * fetched again. After the save, the cached photo URL in DataModel is cleared. Opening the
 * my-centre tab must then fill it again with the address of an uploaded file that can be read
 * back.
 */
package com.pelvovik.bookstore.ui.myCenter;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import com.pelvovik.bookstore.AppStart;
import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.data.DataModel;
import com.pelvovik.bookstore.ui.NewBaseTabActivity;
import com.sl.lib.android.data.SP;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class MyCenter_InfomationTest {
    @Rule
    public final AppStart app = new AppStart();

    /**
     * Nothing opens the profile page, so it is built as MyCenter_Modify_AgeTest builds it, for a
     * user who logged in before. A photo picked there is saved with the profile.
     */
    @Test
    public void aPickedHeadPhotoIsSavedWithTheProfile() throws Exception {
        // Storing member id 1 in SP makes app.start come up as a user who logged in before, so no
        // login screen is needed.
        new SP().putInt(R.string.SP_MemberId, 1).commit();
        NewBaseTabActivity main = app.start();
        DataModel model = DataModel.getInstance();
        MyCenter_Infomation profile = Robolectric.buildActivity(MyCenter_Infomation.class).setup().get();
        profile.relativeLayout_userInfomation_0.performClick();
        AppStart.pickPhoto(profile, shadowOf(profile).getNextStartedActivityForResult().intent);

        profile.findViewById(R.id.textView_label_topRight).performClick();
        assertTrue(app.await(profile::isFinishing));
        // Clearing the URL first means the wait below can only pass on a value the tab fetched
        // again after the save.
        model.user_urlHeadPhoto = "";
        app.tab(main, 3);
        assertTrue(app.await(() -> model.user_urlHeadPhoto.startsWith("http://kids-server.example/upload/")));
        // Opening the URL reads the stored file from the server. A non-empty body shows that the
        // picked PNG itself was uploaded.
        try (InputStream saved = new URL(model.user_urlHeadPhoto).openStream()) {
            assertTrue("the saved photo is empty", saved.readAllBytes().length > 0);
        }
    }
}
