package com.pelvovik.bookstore.ui.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.data.DataModel;
import com.pelvovik.bookstore.server.StubServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Library_BabyInformationTest {
    @Rule
    public final StubServerRule server = new StubServerRule();
    private Library_BabyInformation screen;

    /** Opened as the user centre's first entry opens it: no extras; user 1 has two babies, the first the default. */
    @Before
    public void setUp() throws Exception {
        DataModel.getInstance().user_id = 1;
        screen = Robolectric.buildActivity(Library_BabyInformation.class).setup().get();
        assertTrue(server.await(() -> screen.adapter.getItemCount() == 2));
    }

    private View row(int position) {
        screen.recyclerView_babyList.measure(0, 0);
        screen.recyclerView_babyList.layout(0, 0, 480, 1600);
        return screen.recyclerView_babyList.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void settingTheDefaultBabyMovesTheLibraryToItsKindergarten() throws Exception {
        assertEquals(1, DataModel.getInstance().kindergarten_Id);
        row(1).findViewById(R.id.textView_babyDefault).performClick();
        assertTrue(server.await(() -> DataModel.getInstance().kindergarten_Id == 2));
        assertEquals(0, screen.adapter.getItem(0).get("isDefault"));
        assertEquals(1, screen.adapter.getItem(1).get("isDefault"));
    }

    @Test
    public void deletingTheDefaultBabyLeavesTheOtherAsDefault() throws Exception {
        row(0).findViewById(R.id.textView_babyDelete).performClick();
        assertTrue(server.await(() -> screen.adapter.getItemCount() == 1));
        assertEquals("豆豆", screen.adapter.getItem(0).get("babyName"));
        assertEquals(1, screen.adapter.getItem(0).get("isDefault"));
    }

    @Test
    public void anEditedBabyIsSavedAndListedAgain() throws Exception {
        row(1).findViewById(R.id.textView_babyEdit).performClick();
        Intent edit = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(2, edit.getIntExtra("babyId", -1));
        Library_AddBaby addBaby = Robolectric.buildActivity(Library_AddBaby.class, edit).setup().get();
        assertTrue(server.await(() -> "豆豆".equals(addBaby.editText_addBaby_0.getText().toString()) && addBaby.arrObjects[0] != null));
        addBaby.editText_addBaby_0.setText("小豆豆");
        addBaby.button_addBaby_save.performClick();
        assertTrue(server.await(addBaby::isFinishing));
        assertEquals(666, shadowOf(addBaby).getResultCode());
        shadowOf(screen).receiveResult(edit, 666, null);
        assertTrue(server.await(() -> "小豆豆".equals(screen.adapter.getItem(1).get("babyName"))));
        // edited without touching them: the boy, his class and the kinship stay
        assertEquals(1, screen.adapter.getItem(1).get("gender"));
        assertEquals(3, screen.adapter.getItem(1).get("classId"));
        assertEquals(1, screen.adapter.getItem(1).get("kinship"));
    }
}
