/*
 * Drives the baby list screen, Library_BabyInformation, against the AppStart server with its two
 * seeded babies. The list is opened from the first entry of my centre. The tests check that
 * setting a default, deleting, editing and adding a baby each reach the server and come back in
 * the list's adapter. The child screens Library_AddBaby and Library_SelectSchool are built by hand
 * from the intents the screens start. Their results go back through receiveResult, or through a
 * direct onActivityResult call. Each check on server data waits through server.await, because the
 * answers land on the main looper.
 */
package com.pelvovik.bookstore.ui.library;

import static com.pelvovik.bookstore.ui.myCenter.MyCenterFragmentLibraryTest.myCentre;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvovik.bookstore.AppStart;
import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.data.DataModel;
import com.pelvovik.bookstore.ui.NewBaseTabActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class Library_BabyInformationTest {
    @Rule
    public final AppStart server = new AppStart();
    private Library_BabyInformation screen;

    /** From the app's start, my centre's first entry; the user has two babies, the first the default. */
    @Before
    public void setUp() throws Exception {
        // myCentre returns the main screen with the my-centre tab shown. Its first item starts the
        // baby list, which follow builds and sets up.
        NewBaseTabActivity main = myCentre(server);
        main.findViewById(R.id.item_myCenterBase_0).performClick();
        screen = server.follow(main);
        // The list fills from a request, so setUp waits until both seeded babies are in the
        // adapter. Each test relies on position 0 being the default baby and position 1 being the
        // second baby.
        assertTrue(server.await(() -> screen.adapter.getItemCount() == 2));
    }

    private View row(int position) {
        // A RecyclerView makes no view holders until it is laid out, so it is measured and laid
        // out at 480 by 1600 first. Otherwise findViewHolderForAdapterPosition gives null and the
        // itemView read throws.
        screen.recyclerView_babyList.measure(0, 0);
        screen.recyclerView_babyList.layout(0, 0, 480, 1600);
        return screen.recyclerView_babyList.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void settingTheDefaultBabyMovesTheLibraryToItsKindergarten() throws Exception {
        // DataModel holds the default baby's kindergarten: 1 while the first baby is the default,
        // 2 once the second baby is.
        assertEquals(1, DataModel.getInstance().kindergarten_Id);
        row(1).findViewById(R.id.textView_babyDefault).performClick();
        // Waiting on kindergarten_Id shows that the change went through the server and back into
        // DataModel, not just into the row. The two isDefault flags then swap from 1 and 0 to 0
        // and 1.
        assertTrue(server.await(() -> DataModel.getInstance().kindergarten_Id == 2));
        assertEquals(0, screen.adapter.getItem(0).get("isDefault"));
        assertEquals(1, screen.adapter.getItem(1).get("isDefault"));
    }

    @Test
    public void deletingTheDefaultBabyLeavesTheOtherAsDefault() throws Exception {
        // Row 0 is the default baby. Deleting it must leave only the second baby, which the server
        // now reports with isDefault 1.
        row(0).findViewById(R.id.textView_babyDelete).performClick();
        assertTrue(server.await(() -> screen.adapter.getItemCount() == 1));
        assertEquals("豆豆", screen.adapter.getItem(0).get("babyName"));
        assertEquals(1, screen.adapter.getItem(0).get("isDefault"));
    }

    @Test
    public void anEditedBabyIsSavedAndListedAgain() throws Exception {
        row(1).findViewById(R.id.textView_babyEdit).performClick();
        // The edit row starts Library_AddBaby for a result, passing the row's baby id (2 for the
        // second row) as the "babyId" extra.
        Intent edit = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(2, edit.getIntExtra("babyId", -1));
        Library_AddBaby addBaby = Robolectric.buildActivity(Library_AddBaby.class, edit).setup().get();
        // The form loads the baby by its id. It counts as loaded only once the name field shows
        // the stored name and arrObjects[0] is filled, so the test waits for both before editing.
        assertTrue(server.await(() -> "豆豆".equals(addBaby.editText_addBaby_0.getText().toString()) && addBaby.arrObjects[0] != null));
        addBaby.editText_addBaby_0.setText("小豆豆");
        addBaby.button_addBaby_save.performClick();
        assertTrue(server.await(addBaby::isFinishing));
        // 666 is the result code the form sets after a successful save. It is handed to the list
        // by receiveResult, and the list is then expected to show the new name at position 1.
        assertEquals(666, shadowOf(addBaby).getResultCode());
        shadowOf(screen).receiveResult(edit, 666, null);
        assertTrue(server.await(() -> "小豆豆".equals(screen.adapter.getItem(1).get("babyName"))));
        // edited without touching them: the boy, his class and the kinship stay
        assertEquals(1, screen.adapter.getItem(1).get("gender"));
        assertEquals(3, screen.adapter.getItem(1).get("classId"));
        assertEquals(1, screen.adapter.getItem(1).get("kinship"));
    }

    /** Picks a place on each step of the school picker by its label; returns the picker's result code. */
    private int pickSchool(Intent picker, String... labels) throws Exception {
        // Each label picks one level of the picker. A fresh Library_SelectSchool is built from the
        // intent the previous step started. The test waits for its options in arrTextView, then
        // clicks the option whose text equals the label.
        for (String label : labels) {
            Library_SelectSchool step = Robolectric.buildActivity(Library_SelectSchool.class, picker).setup().get();
            assertTrue(server.await(() -> step.arrTextView != null));
            for (TextView option : step.arrTextView) {
                if (label.equals(option.getText().toString())) {
                    option.performClick();
                }
            }
            // A pick must finish the step. If the step started no further screen, it was the last
            // level, and its result code is what the form gets. Otherwise the started intent
            // becomes the next step's input. Running out of labels first ends in the
            // AssertionError below.
            assertTrue(step.isFinishing());
            Intent next = shadowOf(step).getNextStartedActivity();
            if (next == null) {
                return shadowOf(step).getResultCode();
            }
            picker = next;
        }
        throw new AssertionError("the picker asks for more than " + labels.length + " steps");
    }

    @Test
    public void aBabyIsAddedWithItsPhotoBirthdayKinshipAndSchool() throws Exception {
        // The top-right label opens an empty Library_AddBaby. The photo, name, the dialog behind
        // linearLayout_addBaby_1, sex, kinship and phone are then filled in turn.
        screen.findViewById(R.id.textView_label_topRight).performClick();
        Intent add = shadowOf(screen).getNextStartedActivity();
        Library_AddBaby addBaby = Robolectric.buildActivity(Library_AddBaby.class, add).setup().get();
        addBaby.circularImage_addBaby.performClick();
        // pickPhoto answers the picker started by the avatar click with a 20 by 20 PNG path under
        // the "result" extra.
        AppStart.pickPhoto(addBaby, shadowOf(addBaby).getNextStartedActivity());
        addBaby.editText_addBaby_0.setText("乐乐");
        addBaby.linearLayout_addBaby_1.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // the girl is shown chosen at first, as the code saves a baby whose sex is left untouched
        assertEquals(Color.WHITE, addBaby.button_addBaby_girl.getCurrentTextColor());
        addBaby.button_addBaby_boy.performClick();
        addBaby.linearLayout_addBaby_6.performClick();
        AlertDialog kinship = ShadowAlertDialog.getLatestAlertDialog();
        ((ListView) ((ViewGroup) shadowOf(kinship).getView()).getChildAt(0)).setItemChecked(1, true);
        kinship.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        addBaby.editText_addBaby_5.setText("13800000002");
        // no school yet
        addBaby.button_addBaby_save.performClick();
        // Saving without a school is refused with a toast, so the form stays open for the picker
        // steps that follow.
        assertEquals("请选择学校", ShadowToast.getTextOfLatestToast());

        addBaby.linearLayout_addBaby_3.performClick();
        // The form's request code is read here, before the chain of picker screens starts, because
        // the chain can no longer report it.
        int request = shadowOf(addBaby).getNextStartedActivityForResult().requestCode;
        int result = pickSchool(shadowOf(addBaby).getNextStartedActivity(), "北京市", "北京市", "海淀区", "小星星幼儿园", "小二班");
        // each step starts the next with the same intent, so Robolectric no longer knows the first one's request code
        addBaby.onActivityResult(request, result, null);
        // The form joins the picked places into one text and shows the class in a separate field.
        assertEquals("北京市北京市海淀区小星星幼儿园", addBaby.textView_addBaby_2.getText().toString());
        assertEquals("小二班", addBaby.textView_addBaby_3.getText().toString());
        addBaby.button_addBaby_save.performClick();
        assertTrue(server.await(addBaby::isFinishing));
        shadowOf(screen).receiveResult(add, shadowOf(addBaby).getResultCode(), null);
        // The new baby comes third in the list. It has gender 1 from the boy button, kinship 2
        // from the dialog, and kindergarten 3 and class 4 from the picks.
        assertTrue(server.await(() -> screen.adapter.getItemCount() == 3));
        Map<String, Object> baby = screen.adapter.getItem(2);
        assertEquals("乐乐", baby.get("babyName"));
        assertEquals(1, baby.get("gender"));
        assertEquals(2, baby.get("kinship"));
        assertEquals(3, baby.get("kindergartenId"));
        assertEquals(4, baby.get("classId"));
    }

    /**
     * The school picker of a new baby takes several steps, one screen each: each step hands the
     * baby form's request on to the next (FLAG_ACTIVITY_FORWARD_RESULT), so the last step's pick
     * reaches the form. Robolectric forwards no results, so the hand-over is read off the start.
     */
    @Test
    public void eachStepOfTheSchoolPickerHandsTheFormsRequestOn() throws Exception {
        screen.findViewById(R.id.textView_label_topRight).performClick();
        Library_AddBaby addBaby = Robolectric.buildActivity(Library_AddBaby.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        addBaby.linearLayout_addBaby_3.performClick();
        Library_SelectSchool step = Robolectric.buildActivity(Library_SelectSchool.class, shadowOf(addBaby).getNextStartedActivity()).setup().get();
        assertTrue(server.await(() -> step.arrTextView != null));
        step.arrTextView[0].performClick();
        Intent next = shadowOf(step).getNextStartedActivity();
        // If the first step finished without starting a next screen, next is null and the test
        // fails here on getComponent, before the flag is checked.
        assertEquals(Library_SelectSchool.class.getName(), next.getComponent().getClassName());
        assertTrue("the next step does not hand the result on", (next.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
    }
}
