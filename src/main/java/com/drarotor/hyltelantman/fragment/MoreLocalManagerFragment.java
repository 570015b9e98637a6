/*
 * Settings page that shows the installed app version and checks the store page for a newer one.
 * onCreateView sets the shared MainLocalActivity title bar, fills the version label, and starts
 * CheckVersionAsyncTask with Constant.storeUrl plus the package name. The task reads the page on a
 * background thread and pulls the published version into currentVersion. It then compares that
 * with oldVersion, and on success onPostExecute sets isVersionNew and shows the new-version label.
 * Tapping that label opens a dialog whose update button leads to the market listing.
 */
package com.drarotor.hyltelantman.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.http.AndroidHttpClient;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarotor.hyltelantman.R;
import com.drarotor.hyltelantman.activity.MainLocalActivity;
import com.drarotor.hyltelantman.util.Constant;
import com.drarotor.hyltelantman.util.RToString;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;

/**
 * More
 */

public class MoreLocalManagerFragment extends Fragment implements View.OnClickListener {

    private String TAG = "MoreManagerFragment";
    private Context mContext;
    /**
     * oldVersion holds the installed version, set by the task constructor, and currentVersion the
     * store version, set in doInBackground; updateAppDialog reads both.
     */
    String oldVersion;
    String currentVersion;

    TextView mAppVersion;
    TextView getmAppVersionNew;

    /**
     * Stays false until the task finds a newer store version, so taps on the label do nothing
     * before then.
     */
    private boolean isVersionNew = false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.fragment_more_manager, null);
        mContext = getActivity();
        initTop();
        initView(view);
        // The check runs only when the view is created, not when the hidden page is shown again.
        checkUpdateApp();
        return view;
    }

    private void initView(View view) {
        mAppVersion = (TextView)view.findViewById(R.id.app_ver_value);
        getmAppVersionNew = (TextView)view.findViewById(R.id.app_ver_new);

        // Android get to their app packagename method
        String pkName = getActivity().getPackageName();
        // version information obtained
        try {
            PackageInfo pinfo = getActivity().getPackageManager().getPackageInfo(pkName, 0);
            String appver = RToString.RChangeToString(mContext, R.string.ver);
            if(pinfo.versionName != null){
                // The label is the localized ver string followed by versionName; with a null
                // versionName it keeps its layout text.
                mAppVersion.setText(appver + pinfo.versionName);
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        getmAppVersionNew.setOnClickListener(this);


    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // this fragment will be hide
            Log.e(TAG, "onHiddenChanged hidden");
        } else {
            // this fragment will show
            Log.e(TAG, "onHiddenChanged show");
            // Only the title bar is restored here; the version check is not repeated.
            initTop();
        }
    }
    /*
    * init title bar
     */
    private void initTop() {
        // Every title bar property used by other pages is reset, including the title click
        // listener and right views, so none of their controls remain on this page.
        MainLocalActivity.mAbTitleBar.setTitleBarBackground(R.drawable.add_camera_topbg);
        MainLocalActivity.mAbTitleBar.setTitleTextBackgroundResource(0);
        MainLocalActivity.mAbTitleBar.setTitleText(R.string.app_setting_title);
        MainLocalActivity.mAbTitleBar.getLogoView().setVisibility(View.GONE);
        MainLocalActivity.mAbTitleBar.getLeftTextView().setVisibility(View.GONE);
        MainLocalActivity.mAbTitleBar.setTitleTextOnClickListener(null);
        MainLocalActivity.mAbTitleBar.clearRightView();
        MainLocalActivity.mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
    }

    /**
     * click event
     * @param view
     */
    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.app_ver_new:
                if(isVersionNew){
                    updateAppDialog();
                }

                break;

        }
    }

    private void checkUpdateApp(){
        String pkName = getActivity().getPackageName();
        try{
            // Example: a package named pkg gives Constant.storeUrl followed by pkg.
            String url = Constant.storeUrl + pkName;
            PackageInfo pinfo = getActivity().getPackageManager().getPackageInfo(pkName, 0);
            // current app version
            String currentVersion = pinfo.versionName;
            // The installed version goes to the constructor, which stores it in the fragment's
            // oldVersion before the task runs.
            CheckVersionAsyncTask checkVersionAsyncTask = new CheckVersionAsyncTask(mContext, currentVersion);
            checkVersionAsyncTask.execute(url);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


    }

    private void updateApp() {
        Context context = mContext;
        String pkName = context.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("market://details?id=" + pkName));
        context.startActivity(intent);
    }

    /**
     * Prompt update
     */
    public void updateAppDialog(){
        StringBuffer sb = new StringBuffer();
        // The message is built as current-version label, oldVersion, new-version label,
        // currentVersion, then the update prompt.
        sb.append(RToString.RChangeToString(mContext, R.string.curren_version)).append(oldVersion)
                .append(RToString.RChangeToString(mContext, R.string.new_version)).append(currentVersion)
                .append(RToString.RChangeToString(mContext, R.string.update_right_now));
        Dialog dialog = new AlertDialog.Builder(mContext)
                .setTitle(getResources().getString(R.string.software_update))
                .setMessage(sb.toString())
                .setNegativeButton(getResources().getString(R.string.no_update),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                .setPositiveButton(getResources().getString(R.string.update),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                updateApp();
                            }
                        })
                .create();
        dialog.show();
    }

    /*
     * Check app is the latest version
     */
    public class CheckVersionAsyncTask extends AsyncTask<String, Void, Boolean> {

        Context context;
        /**
         * Writing oldVersion here means it is set before doInBackground compares against it.
         */
        public CheckVersionAsyncTask(Context context, String oldversion) {
            this.context = context;
            MoreLocalManagerFragment.this.oldVersion = oldversion;
        }

        @Override
        protected Boolean doInBackground(String... params) {

            // Stays false on any network or read error, so a failed check shows nothing.
            boolean isNew = false;
            BufferedReader in = null;

            // fetch the store page and look for the published version
            String strurl = params[0];
            HttpPost request = new HttpPost(strurl);
            AndroidHttpClient client = AndroidHttpClient.newInstance("android");
            try {
                HttpResponse response = null;
                StringBuilder sb = new StringBuilder();
                response = client.execute(request);
                in = new BufferedReader(new InputStreamReader(
                        response.getEntity().getContent()));
                String page = "";
                // Matches the literal "softwareVersion", skips any non-word characters such as
                // quotes, colons, spaces or markup, then captures digits and dots. Example:
                // "softwareVersion": "1.2.3" captures 1.2.3.
                Pattern vpattern = Pattern.compile("\"softwareVersion\"\\W*([\\d\\.]+)");
                while((page = in.readLine())!= null){
                    Matcher m = vpattern.matcher(page);
                    // Each line is searched, and a later match overwrites an earlier one, so the
                    // last version on the page wins.
                    if (m.find()){
                        Log.v("ids","ver.:" + m.group(1));
                        currentVersion = m.group(1);
                    }
                    sb.append(page);
                }
                if (currentVersion == null){
                    return false;
                }else if(MainLocalActivity.compareVersion(currentVersion, oldVersion)>0){
                    isNew = true;
                }
                Log.v("ids",sb.toString());

            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }finally {
                // close connection
                Log.v("ids","close reader");
                // The reader and the client are closed here whether the request succeeded or
                // failed.
                try {
                    if (in != null) {
                        in.close();
                    }
                    if (client != null){
                        client.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
            return isNew;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // onPostExecute runs on the UI thread, so the label can be shown here; a false result
            // leaves both the flag and the label as they were.
            if(result)
            {
                isVersionNew = true;
                getmAppVersionNew.setVisibility(View.VISIBLE);
            }
        }
    }

}
