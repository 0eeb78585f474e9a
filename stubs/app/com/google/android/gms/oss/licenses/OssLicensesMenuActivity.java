// Replacement for the open-source licences screen (its library is not served here): lists the
// libraries that the app is built with and the licence of each.
package com.google.android.gms.oss.licenses;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class OssLicensesMenuActivity extends Activity {
    static final String[] LIBRARIES = {
        "AndroidX (core, appcompat, fragment, lifecycle, recyclerview, paging, preference, ...)",
        "Material Components for Android",
        "Kotlin standard library, kotlin-reflect and kotlinx.coroutines",
        "Coil",
        "OkHttp, Okio",
        "ZXing core, ZXing Android Embedded",
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] rows = new String[LIBRARIES.length];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = LIBRARIES[i] + "\nApache License, Version 2.0";
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        setContentView(list);
    }
}
