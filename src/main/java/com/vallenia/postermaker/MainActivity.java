/*
 * Home screen: initialises the shared InterstrialUtils instance with this activity, then opens the
 * poster base list when the start button is tapped.
 */
package com.vallenia.postermaker;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.vallenia.postermaker.ads.InterstrialUtils;
import com.vallenia.postermaker.base.BaseActivity;

/**
 * Home screen: sets up the ad gate and leads to the background list.
 */
public class MainActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // AdGateTest clears this singleton and rebuilds the activity, so this call runs again on
        // each fresh set-up.
        InterstrialUtils.getSharedInstance().init(this);

        findViewById(R.id.start_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, PosterListActivity.class));
            }
        });
    }
}
