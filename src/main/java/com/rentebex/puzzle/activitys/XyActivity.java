/*
 * Shows one agreement page: the int extra "type" picks the privacy title and text when it is 1 or
 * absent, and the service texts for any other value; the back icon finishes the activity.
 */
package com.rentebex.puzzle.activitys;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.rentebex.puzzle.R;

/**
 * 协议页：type 1 隐私政策，type 2 服务协议
 */
public class XyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xy);
        boolean isPrivacy = getIntent().getIntExtra("type", 1) == 1;
        ((TextView) findViewById(R.id.title_tv)).setText(isPrivacy ? R.string.xy_privacy_title : R.string.xy_service_title);
        ((TextView) findViewById(R.id.content_tv)).setText(getString(isPrivacy ? R.string.xy_privacy_content : R.string.xy_service_content));
        findViewById(R.id.back_iv).setOnClickListener(v -> finish());
    }
}
