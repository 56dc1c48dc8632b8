/*
 * Fills a list with 20 generated MyBean entries and shows them through EditAdapter.
 */
package com.obrevo.guest.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import com.obrevo.guest.R;
import com.obrevo.guest.adapter.EditAdapter;
import com.obrevo.guest.entity.MyBean;

import java.util.ArrayList;
import java.util.List;

public class EditTextActivity extends AppCompatActivity {
    ListView list_view;
    EditAdapter mAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_text);
        list_view = (ListView) findViewById(R.id.list_view);

        List<MyBean> beans = new ArrayList<>();

        // Runs i from 0 to 19, so for example i = 3 builds a bean from "3名字" and "3s".
        for (int i=0;i<20;i++){
            MyBean bean = new MyBean(i+"名字",i+"s");

            beans.add(bean);
        }

        mAdapter = new EditAdapter(this,beans);
        list_view.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }
}
