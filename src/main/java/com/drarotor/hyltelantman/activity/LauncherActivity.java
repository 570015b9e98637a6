package com.drarotor.hyltelantman.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.drarotor.hyltelantman.R;

/**
 * Splash screen shown before the main local screen.
 */
public class LauncherActivity extends Activity {
    private String TAG = "LauncherActivity";
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    private boolean isReceiverRegistered;
    private Context mContext;
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only message 0 leads on. finish removes the splash from the back stack so Back does
            // not return to it.
            if (msg.what == 0) {
                Intent intent = new Intent(LauncherActivity.this, MainLocalActivity.class);
                startActivity(intent);
                finish();
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);
        mContext = this;
        // Show the splash screen for two seconds, then open the main screen
        handler.sendEmptyMessageDelayed(0, 2000);
    }

    @Override
    protected void onDestroy() {
        // Left during the splash, e.g. by Back: the main screen is not opened after all.
        handler.removeMessages(0);
        super.onDestroy();
    }
}
