/*
 * Tests MainActivity against the server behind stub. Three topics arrive, and a topic row's
 * FlowLayout holds its hot items as TextView chips. The row's icon and title images load. An
 * unreachable server gives a toast and an empty list, and a chip opens its page in
 * WebViewActivity.
 */
package com.valnovan.android.gupiaorumen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valnovan.android.gupiaorumen.activity.MainActivity;
import com.valnovan.android.gupiaorumen.widget.FlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends StubTest {

    @Test
    public void listsTheTopicsWithTheirImagesAndChips() throws Exception {
        ListView list = startMain().findViewById(R.id.main_list);
        assertEquals(3, list.getAdapter().getCount());
        // Rows exist as children only after startMain lays out the list; position 1 is the second
        // topic.
        View row = list.getChildAt(1);
        FlowLayout chips = row.findViewById(R.id.item_main_hots);
        assertEquals(2, chips.getChildCount());
        assertEquals("阳线与阴线", ((TextView) chips.getChildAt(0)).getText().toString());
        assertEquals("均线", ((TextView) chips.getChildAt(1)).getText().toString());
        ImageView icon = row.findViewById(R.id.item_main_icon);
        ImageView title = row.findViewById(R.id.item_main_desc);
        // The images come in after the rows, so the test waits until both ImageViews have a
        // drawable.
        waitFor(() -> icon.getDrawable() != null && title.getDrawable() != null);
    }

    @Test
    public void anUnreachableServerIsToldToThePerson() throws Exception {
        stub.stop();
        // startMain is not used here, since it would wait for rows that never come.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("请求失败", ShadowToast.getTextOfLatestToast());
        // The failed request leaves the adapter with no items.
        assertEquals(0, ((ListView) main.findViewById(R.id.main_list)).getAdapter().getCount());
    }

    @Test
    public void aChipOpensItsPage() throws Exception {
        MainActivity main = startMain();
        ListView list = main.findViewById(R.id.main_list);
        FlowLayout chips = list.getChildAt(0).findViewById(R.id.item_main_hots);
        // The second chip of the first topic, whose page is the hot item's URL checked below.
        chips.getChildAt(1).performClick();
        assertOpensPage(shadowOf(main).getNextStartedActivity(),
                "如何开户", "https://www.example.com/gprm/hot/open-an-account.html");
    }
}
