/*
 * Wraps one named SharedPreferences file that holds a few string values under fixed keys, plus a
 * generic string setter, and offers two logout dialogs that wipe that file. The file is opened
 * once in the constructor, so every later getter and setter uses that same instance, and each
 * write uses apply, which saves in the background. Both logout methods build a dialog from the
 * c_alert layout. On confirmation they clear the whole file, start the next screen and finish the
 * given activity. The default preferences that hold swid are a separate store and are not touched
 * here.
 */
package com.weldazo.njwelly.Common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.weldazo.njwelly.Home.Home;
import com.weldazo.njwelly.Package_UserLogin.Login;
import com.weldazo.njwelly.R;

public class UserPreferences {

    /**
     * prefs is opened with this name in the constructor, so changing it afterwards does not move
     * prefs to another file.
     */
    public String PREF_NAME = "PREFS_GLA_CANTEEN";
    SharedPreferences prefs = null;
    /**
     * saveSharedValue, Clear and both logout handlers share this editor, and each takes a fresh
     * editor before using it.
     */
    SharedPreferences.Editor sharedEditor = null;
    Context context;


    public static final String KEY_USER_CID = "PREF_KEY_CID";
    public static final String KEY_USER_FCMTOKEN = "PREF_KEY_FCMTOKEN";
    public static final String KEY_USER_FCMID = "PREF_KEY_FCMID";


    /**
     * Being static, this one value is shared by all instances and can be read without one.
     */
    public static String currentFragment = "";

    public static String getCurrentFragment() {
        return currentFragment;
    }

    public UserPreferences(Context context) {
        this.context = context;
        getSharedPrefInstance();
    }

    /**
     * Each getter returns an empty string when its key was never set or has been cleared.
     */
    public String getKeyUserCid() {
        return prefs.getString(KEY_USER_CID, "");
    }

    public void setKeyUserCid(String userId) {
        prefs.edit().putString(KEY_USER_CID, userId).apply();
    }

    public String getKeyUserFcmtoken() {
        return prefs.getString(KEY_USER_FCMTOKEN, "");
    }

    public void setKeyUserFcmtoken(String userId) {
        prefs.edit().putString(KEY_USER_FCMTOKEN, userId).apply();
    }

    public String getKeyUserFcmid() {
        return prefs.getString(KEY_USER_FCMID, "");
    }

    public void setKeyUserFcmid(String userId) {
        prefs.edit().putString(KEY_USER_FCMID, userId).apply();
    }

    /**
     * Removes only the CID key; the FCM token and id stay stored.
     */
    public void removeCID() {
        prefs.edit().remove(KEY_USER_CID).apply();
    }

    private void getSharedPrefInstance() {
        prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_MULTI_PROCESS);
    }


    /**
     * Any key can be written here, including the three constants, and values set this way are also
     * wiped by Clear and by both logouts.
     */
    public void saveSharedValue(String key, String value) {
        sharedEditor = prefs.edit();
        sharedEditor.putString(key, value);
        sharedEditor.apply();
    }

    /**
     * Removes every key in this file, not only the three constants.
     */
    public void Clear() {
        sharedEditor = prefs.edit();
        sharedEditor.clear();
        sharedEditor.apply();
    }

    /**
     * Shows a Yes/No dialog that back cannot dismiss. Yes clears the file, opens Home, closes the
     * dialog and finishes the activity; No only closes the dialog.
     */
    public void logout(Activity activity) {

        Dialog dialog = new Dialog(activity);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.c_alert);

        TextView message = dialog.findViewById(R.id.message);
        TextView title = dialog.findViewById(R.id.title);
        TextView yes = dialog.findViewById(R.id.yes);
        TextView No = dialog.findViewById(R.id.No);

        title.setText("Logout");
        message.setText("Are you sure you want to Logout ?");


        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sharedEditor = prefs.edit();
                sharedEditor.clear();
                sharedEditor.apply();
                // The new screen is started from the constructor's context, not from the given
                // activity, and the activity is finished only after it is requested.
                context.startActivity(new Intent(context, Home.class));
                dialog.dismiss();
                activity.finish();
            }
        });

        No.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Works like logout, but with the caller's message and one button. No is hidden and back is
     * disabled, so the only way out clears the file and opens Login.
     */
    public void logout1(Activity activity,String messages) {

        Dialog dialog = new Dialog(activity);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.c_alert);

        TextView message = dialog.findViewById(R.id.message);
        TextView title = dialog.findViewById(R.id.title);
        TextView yes = dialog.findViewById(R.id.yes);
        TextView No = dialog.findViewById(R.id.No);

        title.setText("Alert");
        message.setText(messages);

        No.setVisibility(View.GONE);

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sharedEditor = prefs.edit();
                sharedEditor.clear();
                sharedEditor.apply();
                context.startActivity(new Intent(context, Login.class));
                dialog.dismiss();
                activity.finish();
            }
        });

        dialog.show();
    }


}
