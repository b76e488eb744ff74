/*
 * Implements the legacy camera operations with android.hardware.Camera. openCamera opens a camera
 * by id and sets flash, focus, white balance, scene mode and NV21 format. It also sets a preview
 * size from findCloselyPreSize and an fps range from findClosestFpsRange, then applies them all in
 * one setParameters call. Open failures are logged and returned as null. releaseCamera stops and
 * frees a camera and logs any error.
 */
package com.bribetix.videocore.imageprocessing.helper;

import android.graphics.ImageFormat;
import android.hardware.Camera;

import com.bribetix.utils.PviewLog;

import java.util.ArrayList;
import java.util.List;

public class CameraFuncInterImpl extends BaseCameraFuncInter {

    private static final String TAG = CameraFuncInterImpl.class.getSimpleName();


    public CameraFuncInterImpl() {

    }

    /**
     * Returns null instead of throwing when Camera.open fails, for example for an invalid id or a
     * camera already in use.
     */
    @Override
    public Camera createCamera(int id) {
        try {
            return Camera.open(id);
        } catch (Exception e) {
            logE(TAG, "crateCamera -> Create camera instance failed, get exception : " + e.getLocalizedMessage());
            return null;
        }
    }

    /**
     * The preview callback is cleared before the preview stops and the camera is released. A null
     * camera is ignored, and any exception is only logged.
     */
    @Override
    public void releaseCamera(Camera camera) {
        try {
            if (camera != null) {
                camera.setPreviewCallback(null);
                camera.stopPreview();
                camera.release();
            }
        } catch (Exception e) {
            logE(TAG, "releaseCamera invoked! Exception : " + e.getLocalizedMessage());
        }
    }

    @Override
    public Camera openCamera(CameraParams cameraParams) {
        Camera camera = createCamera(cameraParams.mId);
        if (camera == null) {
            logE(TAG, "openCamera -> open camera failed, get null!");
            return null;
        }
        Camera.Parameters parameters = camera.getParameters();
        if (parameters == null) {
            logE(TAG, "openCamera -> getParameters failed, null!");
            releaseCamera(camera);
            return null;
        }


        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraParams.mId, cameraInfo);
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) { //前置摄像头不开启闪光灯
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        } else if (cameraParams.mOpenFlash) {
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        } else {
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        }

        // Continuous video focus is set only when the camera lists it; otherwise the default focus
        // mode stays.
        if (parameters.getSupportedFocusModes().contains(
                Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }

        parameters.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_AUTO);

        parameters.setSceneMode(Camera.Parameters.SCENE_MODE_AUTO);

        parameters.setPreviewFormat(ImageFormat.NV21);

        // The requested mWidth x mHeight is compared as given, without any swap for rotation.
        CameraPreSize cameraPreSize = findCloselyPreSize(
                cameraParams.mWidth, cameraParams.mHeight,
                getSupportedPreviewSizes(parameters.getSupportedPreviewSizes()));
        parameters.setPreviewSize(cameraPreSize.width, cameraPreSize.height);

        // mFps is in whole frames per second, and the search scales it to thousandths. If no range
        // contains it, the first supported range is used.
        int[] range = findClosestFpsRange(cameraParams.mFps, parameters.getSupportedPreviewFpsRange());

        parameters.setPreviewFpsRange(range[0], range[1]);

        // The parameter changes above take effect together only in setParameters below. A device
        // that rejects one throws; the camera is released first so it is not left locked.
        try {
            camera.setDisplayOrientation(cameraParams.mRotate);
            camera.setParameters(parameters);
        } catch (RuntimeException e) {
            releaseCamera(camera);
            throw e;
        }

        logD(TAG, "openCamera -> set params list  mPreviewRotation : " + cameraParams.mRotate + " | set preview size : " + cameraPreSize.width + " * " + cameraPreSize.height);
        return camera;
    }

    @Override
    public CameraPreSize getCloselyPreSize(CameraPreviewConfig cameraPreviewConfig) {
        List<Camera.Size> sizeList = cameraPreviewConfig.cameraSupPreviewSizes;
        List<CameraPreSize> cameraPreSizeList = new ArrayList<>();
        for (Camera.Size size : sizeList) {
            cameraPreSizeList.add(new CameraPreSize(size.width, size.height));
        }
        return findCloselyPreSize(cameraPreviewConfig.expectWidth, cameraPreviewConfig.expectHeight, cameraPreSizeList);
    }

    /********************* private method **************************/
    private List<CameraPreSize> getSupportedPreviewSizes(List<Camera.Size> list) {
        List<CameraPreSize> cameraPreSizeList = new ArrayList<>();
        for (Camera.Size size : list) {
            cameraPreSizeList.add(new CameraPreSize(size.width, size.height));
        }
        return cameraPreSizeList;
    }

    private void logD(String tag, String msg) {
        PviewLog.lp(tag, msg);
    }

    private void logE(String tag, String msg) {
        PviewLog.lpe(tag, msg);
    }
}
