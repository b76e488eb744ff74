/*
 * Defines the legacy Camera operations: create, open with settings, release, and pick the closest
 * preview size.
 */
package com.bribetix.videocore.imageprocessing.helper;

import android.hardware.Camera;

public interface CameraFuncInter {

    Camera createCamera(int id);

    void releaseCamera(Camera camera);

    Camera openCamera(BaseCameraFuncInter.CameraParams cameraParams);

    BaseCameraFuncInter.CameraPreSize getCloselyPreSize(BaseCameraFuncInter.CameraPreviewConfig cameraPreviewConfig);

}
