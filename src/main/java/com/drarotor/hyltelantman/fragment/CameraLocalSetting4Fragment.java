package com.drarotor.hyltelantman.fragment;

import com.drarotor.hyltelantman.activity.CameraSetting4Activity;
import com.drarotor.hyltelantman.activity.OtherSetting4Activity;

/**
 * The settings page of a type-40 camera inside CameraLocalManagerFragment: the same page, opening
 * the type-40 camera settings and other settings.
 */
public class CameraLocalSetting4Fragment extends CameraLocalSettingFragment {
    public CameraLocalSetting4Fragment() {
        cameraSetting = CameraSetting4Activity.class;
        otherSetting = OtherSetting4Activity.class;
    }
}
