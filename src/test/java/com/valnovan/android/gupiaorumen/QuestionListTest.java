/*
 * Tests the path from a topic row to its question list and from a question to its page, and the
 * toast for a typeId the server does not know.
 */
package com.valnovan.android.gupiaorumen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valnovan.android.gupiaorumen.activity.MainActivity;
import com.valnovan.android.gupiaorumen.activity.QuestionListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QuestionListTest extends StubTest {

    /** Taps the topic row at position on the main screen and starts the screen that it asks for. */
    private QuestionListActivity openTopic(int position) throws Exception {
        MainActivity main = startMain();
        ListView topics = main.findViewById(R.id.main_list);
        // Passing the adapter's item id gives MainActivity's listener the typeId it forwards.
        // Under Robolectric the start is only recorded, so the intent is fetched next.
        topics.performItemClick(topics.getChildAt(position), position, topics.getAdapter().getItemId(position));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(QuestionListActivity.class.getName(), intent.getComponent().getClassName());
        // Building the screen from the recorded intent lets its extras reach onCreate as in a real
        // start.
        return Robolectric.buildActivity(QuestionListActivity.class, intent).setup().get();
    }

    @Test
    public void aTopicListsItsQuestionsAndAQuestionOpensItsPage() throws Exception {
        QuestionListActivity screen = openTopic(1);
        // The title is the topic's typeName, carried in the intent.
        assertEquals("K线入门", screen.getTitle().toString());
        // The ListView has no id, so it is taken as the content root's only child.
        ListView list = (ListView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        waitFor(() -> list.getAdapter().getCount() > 0);
        ListAdapter adapter = list.getAdapter();
        assertEquals(3, adapter.getCount());
        // getView builds the row without a layout pass, so its text can be read directly.
        TextView row = adapter.getView(2, null, list).findViewById(R.id.item_question_title);
        assertEquals("什么是MACD？", row.getText().toString());

        // A null view is enough, since the listener uses only the position.
        list.performItemClick(null, 2, adapter.getItemId(2));
        assertOpensPage(shadowOf(screen).getNextStartedActivity(),
                "什么是MACD？", "https://www.example.com/gprm/q/2-3.html");
    }

    @Test
    public void anUnknownTopicsErrorIsToldToThePerson() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // An intent with typeId 99, which matches no topic, opened from the application context.
        QuestionListActivity.open(app, "?", 99);
        Robolectric.buildActivity(QuestionListActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // The toast shows the server's error message unchanged.
        assertEquals("unknown typeId: 99", ShadowToast.getTextOfLatestToast());
    }
}
