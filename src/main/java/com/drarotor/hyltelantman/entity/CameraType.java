/*
 * Three distinct int codes, 1 to 3, named after camera types.
 */
package com.drarotor.hyltelantman.entity;

public class CameraType {
    public static int CAMERA_TYPE_36CG = 1;
    public static int CAMERA_TYPE_23 = 2;
    public static int CAMERA_TYPE_40 = 3;
}
