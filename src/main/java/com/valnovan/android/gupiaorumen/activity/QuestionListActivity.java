/*
 * Shows the questions of one topic in a ListView built in code, with no layout file. open() packs
 * the title and typeId into the intent. onCreate reads them back, sets the title and asks Apis for
 * that topic's questions, with this activity as the IQuestionListView. showQuestions then fills
 * the adapter and showError toasts the message.
 */
package com.valnovan.android.gupiaorumen.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.valnovan.android.gupiaorumen.adapter.QuestionListAdapter;
import com.valnovan.android.gupiaorumen.model.QuestionItemModel;
import com.valnovan.android.gupiaorumen.utils.Apis;
import com.valnovan.android.gupiaorumen.view.IQuestionListView;

import java.util.List;

/**
 * The questions of one topic; a question opens in WebViewActivity.
 */
public class QuestionListActivity extends Activity implements IQuestionListView {
    /**
     * The extra keys "title" and "typeId" must match the ones onCreate reads back.
     */
    public static void open(Context context, String title, int typeId) {
        Intent intent = new Intent(context, QuestionListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("typeId", typeId);
        context.startActivity(intent);
    }

    private QuestionListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        // The ListView is the whole content view, so tests find it as the first child of
        // android.R.id.content.
        ListView listView = new ListView(this);
        setContentView(listView);
        // The list stays empty until showQuestions delivers the items.
        adapter = new QuestionListAdapter(null);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the adapter's items directly because the list has no header
                // views.
                QuestionItemModel item = adapter.getItemAt(position);
                WebViewActivity.open(QuestionListActivity.this, item.title, item.url);
            }
        });
        // A missing typeId extra gives 0, which is still sent as the topic to fetch.
        Apis.fetchQuestionList(this, getIntent().getIntExtra("typeId", 0), this);
    }

    @Override
    public void showQuestions(List<QuestionItemModel> questions) {
        adapter.setItems(questions);
    }

    @Override
    public void showError(int code, String message) {
        // The code is ignored and the message is shown as given, for example "unknown typeId: 99"
        // in QuestionListTest.
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
