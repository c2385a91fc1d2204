/*
 * The main screen, with a banner fragment in R.id.main_banner above a ListView of topics fed by a
 * MainAdapter. onCreate wires the list, adds the banner and asks Apis for the topic index, passing
 * this activity as the IMainView that receives the index or an error. showMainIndex loads the
 * topics into the adapter and showError toasts the message. Tapping a row opens
 * QuestionListActivity with that topic's name and id.
 */
package com.valnovan.android.gupiaorumen.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.valnovan.android.gupiaorumen.R;
import com.valnovan.android.gupiaorumen.adapter.MainAdapter;
import com.valnovan.android.gupiaorumen.fragment.BannerFragment;
import com.valnovan.android.gupiaorumen.model.MainIndexModel;
import com.valnovan.android.gupiaorumen.utils.Apis;
import com.valnovan.android.gupiaorumen.view.IMainView;

/**
 * The banner ad above the list of topics; a topic opens its questions.
 */
public class MainActivity extends FragmentActivity implements IMainView {
    private MainAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The list starts with no items; rows appear only once showMainIndex hands the adapter the
        // topics.
        adapter = new MainAdapter(null);
        ListView listView = (ListView) findViewById(R.id.main_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row id is the topic's typeId.
                QuestionListActivity.open(MainActivity.this, adapter.getItemAt(position).typeName, (int) id);
            }
        });
        // Only on first creation: after recreation the fragment manager restores the banner
        // itself, so adding it again would stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_banner, BannerFragment.newInstance())
                    .commit();
        }
        Apis.fetchMainIndex(this, this);
    }

    @Override
    public void showMainIndex(MainIndexModel model) {
        // A null model passes null items to the adapter rather than dereferencing the model.
        adapter.setItems(model != null ? model.idxTypes : null);
    }

    @Override
    public void showError(int code, String message) {
        // The error code is ignored; only the message reaches the person.
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
