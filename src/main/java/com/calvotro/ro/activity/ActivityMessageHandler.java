package com.calvotro.ro.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.calvotro.ro.controls.DialogHelper;
import com.calvotro.ro.game.GameMessages;

/**
 * Common logic for handling standard messages on an activity.
 * 
 */
final class ActivityMessageHandler extends Handler {

    private BaseActivity activity;

    ActivityMessageHandler(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // 9990 shows a toast from the bundle keys "message" and "duration"; 9989 resets progress
        // and shows the complete dialog; other codes go to the activity.
        switch (msg.what) {
            
        case 9990:
            Bundle data = msg.getData();
            Toast.makeText(
                    activity,
                    data.getString("message"),
                    data.getInt("duration")).show();
            break;
            
        case 9989:
            GameMessages.resetProgress();
            // DialogHelper.completeDialog must be built before 9989 is sent.
            DialogHelper.completeDialog.show();
            break;

        default:
            activity.handleMessage(msg);
            break;
        }
    }
    
}
