/*
 * Shows the local map layout inside MapManagerFragment. It sets MainLocalActivity's static title
 * bar to "Map" with centered gravity and an empty right side, both when the view is created and
 * each time the fragment is shown again.
 */
package com.drarotor.hyltelantman.fragment;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drarotor.hyltelantman.R;
import com.drarotor.hyltelantman.activity.MainLocalActivity;

public class MapLocalFragment extends Fragment {
    
    private MapManagerFragment fragment;
    private Context mContext;
    private LayoutInflater mInflater;
    private String TAG = "MapLocalFragment";

    /**
     * Takes no arguments, so it gives the same result as calling the constructor.
     */
    public static MapLocalFragment newInstance() {
        MapLocalFragment fragment = new MapLocalFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e(TAG,"onCreateView");
        // Inflating with no parent means the root tag's layout attributes are not resolved against
        // a container.
        View localView = inflater.inflate(R.layout.fragment_map_local, null);
        mContext = getActivity();
        mInflater = inflater;
        // The cast requires the parent fragment to be a MapManagerFragment.
        fragment = (MapManagerFragment)getParentFragment();
        initTop();
        return localView;
    }
    
    /**
     * The title bar is shared with other screens, so it is reset each time this fragment becomes
     * visible.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(hidden){
            Log.e(TAG, "onHiddenChanged hidden");
        }else{
            Log.e(TAG, "onHiddenChanged show");
            initTop();
        }
    }
    private void initTop(){
        MainLocalActivity.mAbTitleBar.setTitleText("Map");
        MainLocalActivity.mAbTitleBar.setLeftTextViewTextSize(18);
        MainLocalActivity.mAbTitleBar.clearRightView();
        MainLocalActivity.mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);

    }


}
