/*
 * Runs a Camera2 preview. calcPreviewSize picks a camera output size near the configured video
 * size and derives an aligned encode size that it pushes to the encoder. createCamera2 then opens
 * the configured camera on a background handler thread, builds a preview request that targets
 * every surface added through addSurface, and starts a repeating request. Fields written in one
 * step are read in later ones, so addSurface and calcPreviewSize must come before createCamera2.
 * Its session callback hands mVideoSize and the surface list to the registered
 * Camera2HelperCallBack. releaseCamera closes the device, clears the surfaces and stops the
 * thread.
 */
package com.bribetix.videocore.imageprocessing.helper;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Range;
import android.util.Size;
import android.view.Surface;

import com.bribetix.utils.PviewLog;
import com.bribetix.videocore.MyVideoApi;
import com.bribetix.videocore.MyVideoApiImpl;
import com.bribetix.videocore.VideoEncoder;
import com.bribetix.videocore.VideoSize;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class Camera2Helper {

    private static final String TAG = Camera2Helper.class.getSimpleName();
    /**
     * These are the outputs of the capture session and the targets of the preview request.
     * addSurface fills the list and releaseCamera empties it.
     */
    private List<Surface> mSurfaces;
    private CameraDevice mCameraDevice;
    private Camera2HelperCallBack mCamera2HelperCallBack;
    /**
     * The builder for the preview request. It is null before onOpened and after releaseCamera,
     * which switchFlash checks.
     */
    private CaptureRequest.Builder mCaptureRequest;
    private CameraCharacteristics mCameraCharacteristics;
    /**
     * The thread and handler that run the device and session callbacks and the repeating request.
     * createCamera2 creates them only when they are missing.
     */
    private HandlerThread mBackgroundThread;
    private Handler mBackgroundHandler;
    /**
     * The chosen camera output size. calcPreviewSize sets it and it is passed to
     * Camera2HelperCallBack.onConfigured.
     */
    public VideoSize mVideoSize;
    /**
     * The encode size that calOutSize derives from mVideoSize and the config, aligned for the
     * encoder.
     */
    public int mOutWidth, mOutHeight;

    public Camera2Helper() {
        mSurfaces = new ArrayList<>();
    }

    public void setmCamera2HelperCallBack(Camera2HelperCallBack mCamera2HelperCallBack) {
        this.mCamera2HelperCallBack = mCamera2HelperCallBack;
    }

    public void addSurface(Surface surface){
        mSurfaces.add(surface);
    }

    /**
     * Returns null, and logs, when the camera id, CameraManager, stream map or YUV_420_888 size
     * list is missing, or when camera access fails. Any requested orientation other than
     * SCREEN_ORIENTATION_LANDSCAPE counts as a 90-degree rotation, which swaps the configured
     * width and height before matching. On success it also sets mOutWidth and mOutHeight.
     */
    public VideoSize calcPreviewSize(Context context) {

        MyVideoApi.VideoConfig videoConfig = MyVideoApi.getInstance().getVideoConfig();

        try {
            String cameraId = videoConfig.getmCamera2ID();
            if (cameraId == null) {
                PviewLog.lpe(TAG, "calcPreviewSize -> camera2 id null!");
                return null;
            }
            CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            if (cameraManager == null) {
                PviewLog.lpe(TAG, "calcPreviewSize -> CameraManager is null!");
                return null;
            }
            StreamConfigurationMap streamConfigurationMap = cameraManager.getCameraCharacteristics(cameraId)
                    .get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            if (streamConfigurationMap == null) {
                PviewLog.lpe(TAG, "calcPreviewSize -> StreamConfigurationMap is null!");
                return null;
            }

            // The sizes the camera can deliver in YUV_420_888 are the candidates for the preview
            // size.
            Size[] outputSizes = streamConfigurationMap.getOutputSizes(ImageFormat.YUV_420_888);
            if (outputSizes == null) {
                PviewLog.lpe(TAG, "calcPreviewSize -> outputSizes is null!");
                return null;
            }

            PviewLog.lp(TAG, "calcPreviewSize outputSizes -> " + Arrays.toString(outputSizes));
            int rotate = 90;
            // context must be an Activity. Otherwise the cast throws ClassCastException, and this
            // method does not catch it.
            Activity activity = (Activity) context;
            int screenOrientation = activity.getRequestedOrientation();
            if (screenOrientation == SCREEN_ORIENTATION_LANDSCAPE) {
                rotate = 0;
            }
            PviewLog.lp(TAG, "calcPreviewSize screen orientation -> " + screenOrientation);
            // calOutSize reads mVideoSize, so it must run after this assignment.
            mVideoSize = getCloselyPreSizeForCamera2(outputSizes, rotate);
            calOutSize(context);
            PviewLog.lp(TAG, "finally preview size -> " + mVideoSize.mWdith + " | " + mVideoSize.mHeight);
            PviewLog.lp(TAG, "finally encode size -> " + mOutWidth + " | " + mOutHeight + " | " + rotate);
            return mVideoSize;
        } catch (CameraAccessException e) {
            PviewLog.lpe(TAG, "calcPreviewSize -> CameraAccessException invoked! ");
        }
        return null;
    }

    /**
     * Returning true means openCamera was requested, not that the camera is open. Opening, session
     * setup and the repeating request finish later on the background thread, and failures there
     * are only logged. Returns false for a null context, no CameraManager, no cameras, no config
     * or camera id, or any exception before openCamera returns. Without camera permission,
     * openCamera throws SecurityException, which is caught here and returned as false. The camera
     * opened is the one with the config's camera2 id.
     */
    @SuppressLint("MissingPermission")
    public boolean createCamera2(Context context) {

        if (context == null) {
            PviewLog.lpe(TAG, "createCamera2 -> Context or SurfaceTexture is null!");
            return false;
        }

        CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        if (cameraManager == null) {
            PviewLog.lpe(TAG, "createCamera2 -> CameraManager is null!");
            return false;
        }

        try {

            String[] cameraIDs = cameraManager.getCameraIdList();
            // The id list is used only to reject a device that has no cameras.
            if (cameraIDs.length <= 0) {
                PviewLog.lpe(TAG, "createCamera2 -> camera num is zero!");
                return false;
            }

            MyVideoApi.VideoConfig videoConfig = MyVideoApi.getInstance().getVideoConfig();
            if (videoConfig == null) {
                PviewLog.lpe(TAG, "createCamera2 -> VideoConfig is null!");
                return false;
            }

            String cameraId = videoConfig.getmCamera2ID();
            if (cameraId == null) {
                PviewLog.lpe(TAG, "createCamera2 -> camera2 id null!");
                return false;
            }

            // The thread is reused across calls. releaseCamera nulls both fields, so the next call
            // starts a fresh thread.
            if (mBackgroundThread == null || mBackgroundHandler == null) {
                mBackgroundThread = new HandlerThread("Camera2Background");
                mBackgroundThread.start();
                mBackgroundHandler = new Handler(mBackgroundThread.getLooper());
            }

            // Stored for configCamera2 and switchFlash. releaseCamera sets it to null, and the
            // callbacks below check for that before going on.
            mCameraCharacteristics = cameraManager.getCameraCharacteristics(cameraId);
            cameraManager.openCamera(cameraId, new CameraDevice.StateCallback() {

                @Override
                public void onOpened(CameraDevice camera) {

                    try {
                        if (mCameraCharacteristics == null) {
                            PviewLog.lpe(TAG, "createCamera2::openCamera -> CameraCharacteristics is null!");
                            return;
                        }

                        mCameraDevice = camera;
                        // The builder is configured and given its targets here, but it is built
                        // only after the session is configured.
                        mCaptureRequest = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
                        configCamera2();

                        // Every session surface is also added as a request target, so each one
                        // receives the repeating preview frames.
                        for (int i = 0; i < mSurfaces.size(); i++) {
                            Surface surface = mSurfaces.get(i);
                            mCaptureRequest.addTarget(surface);
                        }

                        // This passes the same list that releaseCamera clears, so surfaces must be
                        // added again after a release before the next createCamera2.
                        mCameraDevice.createCaptureSession(mSurfaces, new CameraCaptureSession.StateCallback() {

                            @Override
                            public void onConfigured(CameraCaptureSession session) {

                                // Stops here if releaseCamera ran between opening and
                                // configuration.
                                if (mCameraCharacteristics == null) {
                                    PviewLog.lpe(TAG, "createCamera2::createCaptureSession -> CameraCharacteristics is null!");
                                    return;
                                }

                                CaptureRequest request = mCaptureRequest.build();

                                try {
                                    // With a null capture callback, per-frame results are not
                                    // observed. A failure here is only logged, and
                                    // Camera2HelperCallBack is still called below.
                                    session.setRepeatingRequest(request, null, mBackgroundHandler);
                                } catch (Exception e) {
                                    PviewLog.lpe(TAG, "createCamera2::createCaptureSession -> setRepeatingRequest failed! msg : " + e.getLocalizedMessage());
                                }

                                // Listeners hear only of success; onConfigureFailed and open
                                // errors reach no callback.
                                if (mCamera2HelperCallBack != null) {
                                    mCamera2HelperCallBack.onConfigured(mVideoSize, mSurfaces);
                                }
                            }

                            @Override
                            public void onConfigureFailed(CameraCaptureSession session) {
                                PviewLog.lpe(TAG, "createCamera2::createCaptureSession -> onConfigureFailed!");
                            }
                        }, mBackgroundHandler);
                    } catch (Exception e) {
                        PviewLog.lpe(TAG, "createCamera2::openCamera -> CameraAccessException happend! msg : " + e.getLocalizedMessage());
                    }
                }

                @Override
                public void onDisconnected(CameraDevice camera) {
                    PviewLog.lpe(TAG, "createCamera2::openCamera -> onDisconnected happend!");
                    // It may come before onOpened, while mCameraDevice is still null.
                    camera.close();
                    releaseCamera();
                }

                @Override
                public void onError(CameraDevice camera, int error) {
                    PviewLog.lpe(TAG, "createCamera2::openCamera -> onError happend! error : " + error);
                    camera.close();
                    // This also stops the handler thread that this callback runs on, so a later
                    // createCamera2 starts a new one.
                    releaseCamera();
                }
            }, mBackgroundHandler);
        } catch (Exception e) {
            PviewLog.lpe(TAG, "createCamera2 -> CameraAccessException happend! msg : " + e.getLocalizedMessage());
            return false;
        }

        return true;
    }

    /**
     * Sets the fps range: a fixed range equal to videoFrameRate if the camera lists one, otherwise
     * the first listed range that contains it, otherwise none. Example: a rate of 30 with [15,30]
     * and [30,30] picks [30,30], and with only [15,30] and [7,30] it picks [15,30]. Exposure
     * forces the flash when the camera has one and openflash is set, and otherwise uses plain auto
     * exposure. AF_MODE_AUTO is set only if it is listed.
     */
    private void configCamera2() {

        MyVideoApi.VideoConfig videoConfig = MyVideoApi.getInstance().getVideoConfig();

        Range<Integer>[] fpsRanges = mCameraCharacteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
        PviewLog.lp(TAG, "fps ranges : " + Arrays.toString(fpsRanges));
        if (fpsRanges != null) {
            boolean issetfps = false;

            for (Range<Integer> fpsRange : fpsRanges) {
                if (fpsRange.getLower() == videoConfig.videoFrameRate && fpsRange.getUpper() == videoConfig.videoFrameRate) {
                    Range<Integer> tempfpsRange = Range.create(fpsRange.getLower(), fpsRange.getUpper());
                    PviewLog.lp(TAG, "finally set fps ranges : " + tempfpsRange);
                    mCaptureRequest.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, tempfpsRange);
                    issetfps = true;
                    break;
                }
            }

            if (!issetfps) {
                for (Range<Integer> fpsRange : fpsRanges) {
                    if (fpsRange.contains(videoConfig.videoFrameRate)) {
                        Range<Integer> tempfpsRange = Range.create(fpsRange.getLower(), fpsRange.getUpper());
                        mCaptureRequest.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, tempfpsRange);
                        PviewLog.lp(TAG, "finally set fps ranges : " + fpsRange.toString());
                        break;
                    }
                }
            }
        }

        Boolean isPresentFlash = mCameraCharacteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
        if (isPresentFlash != null && isPresentFlash) {
            if (videoConfig.openflash) {
                mCaptureRequest.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_ALWAYS_FLASH);
            } else {
                mCaptureRequest.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
            }
        } else {
            mCaptureRequest.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
            PviewLog.lpe(TAG, "createCamera2::createCaptureSession -> not support flash!");
        }

        int[] focusmodes = mCameraCharacteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES);
        if (focusmodes != null) {
            for (int focusmode : focusmodes) {
                if (CaptureRequest.CONTROL_AF_MODE_AUTO == focusmode) {
                    mCaptureRequest.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO);
                    break;
                }
            }
        }
    }

    /**
     * The steps run in order inside one try, so an exception in any step skips the steps after it.
     * quitSafely followed by join waits for camera callbacks already queued before the handler is
     * dropped; on the background thread itself there is no join. An interrupted join is logged and
     * release continues.
     */
    public void releaseCamera() {

        try {
            PviewLog.lp(TAG, "releaseCamera invoked! mCameraDevice : " + mCameraDevice);

            if (mCameraDevice != null) {
                mCameraDevice.close();
                // Nulling the field lets a second release skip closing the device again.
                mCameraDevice = null;
            }

            if (mSurfaces != null) {
                mSurfaces.clear();
            }

            if (mBackgroundThread != null) {
                mBackgroundThread.quitSafely();
                // The camera callbacks call this on that thread, which could never join itself.
                if (Thread.currentThread() != mBackgroundThread) {
                    try {
                        mBackgroundThread.join();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                mBackgroundThread = null;
            }
            if (mBackgroundHandler != null) {
                // Drops any messages still queued for the handler before the reference is
                // released.
                mBackgroundHandler.removeCallbacksAndMessages(null);
                mBackgroundHandler = null;
            }

            // After this, switchFlash sees a null builder and returns false, and pending session
            // callbacks see null characteristics and stop.
            mCameraCharacteristics = null;
            mCaptureRequest = null;
        } catch (Exception e) {
            PviewLog.lpe(TAG, "releaseCamera invoked! Exception : " + e.getLocalizedMessage());
        }
    }

    /**
     * Returns false when no request builder exists (before opening or after release) or the camera
     * reports no flash. Otherwise it sets the exposure mode on the stored builder and returns
     * true. The setting is part of any request built from that builder afterwards.
     */
    public boolean switchFlash(boolean isOpenFlash) {

        if (mCaptureRequest == null) {
            return false;
        }

        Boolean isPresentFlash = mCameraCharacteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
        if (isPresentFlash != null && isPresentFlash) {
            if (isOpenFlash) {
                mCaptureRequest.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_ALWAYS_FLASH);
            } else {
                mCaptureRequest.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
            }
        } else {
            PviewLog.lpe(TAG, "switchFlash -> not support flash!");
            return false;
        }
        return true;
    }

    /**
     * 获取最接近于VideoConfig上分辨率的相机支持的分辨率
     */
    private VideoSize getCloselyPreSizeForCamera2(Size[] preview, int rotate) {
        MyVideoApi.VideoConfig videoConfig = MyVideoApi.getInstance().getVideoConfig();
        PviewLog.lp(TAG, "getCloselyPreSizeForCamera2 Src width : " + videoConfig.videoWidth + " | height : " + videoConfig.videoHeight);

        // At 90 degrees the configured width and height are swapped before matching, so a 720x1280
        // config is matched as 1280x720.
        if (rotate == 90) {
            return getCloselyPreSizeForCamera2(preview, videoConfig.videoHeight, videoConfig.videoWidth);
        } else {
            return getCloselyPreSizeForCamera2(preview, videoConfig.videoWidth, videoConfig.videoHeight);
        }
    }

    /**
     * 获取最接近于VideoConfig上分辨率的相机支持的分辨率
     */
    private VideoSize getCloselyPreSizeForCamera2(Size[] preview, int videoWidth, int videoHeight) {
        // Uses the same scoring as findCloselyPreSize: the overshoot on each axis, a 65536 penalty
        // for an undersized axis, and one extra point for portrait sizes, with the first entry
        // winning ties. Example: the target 1280x720 against 1920x1080 (1000) and 1280x720 (0)
        // picks 1280x720.
        Size finalSize = preview[0];

        int finalDis = vectorDis(finalSize.getWidth(), videoWidth) + vectorDis(finalSize.getHeight(), videoHeight)
                + (finalSize.getWidth() < finalSize.getHeight() ? 1 : 0);

        for (Size size : preview) {
            PviewLog.lp("getCloselyPreSizeForCamera2", "preSizeList size : "
                    + size.getWidth() + " | " + size.getHeight());
            int tempDis = vectorDis(size.getWidth(), videoWidth) + vectorDis(size.getHeight(), videoHeight);

            if (size.getWidth() < size.getHeight()) {
                tempDis = tempDis + 1;
            }

            if (tempDis < finalDis) {
                finalDis = tempDis;
                finalSize = size;
            }
        }
        return new VideoSize(finalSize.getWidth(), finalSize.getHeight());
    }

    /**
     * Repeats the orientation test of calcPreviewSize. Each dimension takes the smaller of the
     * preview size and the configured size, and the result is in config orientation. At 90 degrees
     * the camera height becomes the output width. Example: config 540x960 with preview 1280x720 at
     * 90 degrees gives 540x960, and alignment 16 then gives 528x960.
     */
    private void calOutSize(Context context) {

        int rotate = 90;
        Activity activity = (Activity) context;
        int screenOrientation = activity.getRequestedOrientation();
        if (screenOrientation == SCREEN_ORIENTATION_LANDSCAPE) {
            rotate = 0;
        }

        MyVideoApi.VideoConfig videoConfig = MyVideoApi.getInstance().getVideoConfig();
        int expectSizeWidth = videoConfig.videoWidth;
        int expectSizeHeight = videoConfig.videoHeight;
        if (rotate == 90) {

            int tempWidth = Math.min(mVideoSize.mWdith, expectSizeHeight);
            int tempHeight = Math.min(mVideoSize.mHeight, expectSizeWidth);

            if (expectSizeWidth == mVideoSize.mHeight && expectSizeHeight == mVideoSize.mWdith) {
                mOutWidth = mVideoSize.mHeight;
                mOutHeight = mVideoSize.mWdith;
            } else {
                mOutWidth = tempHeight;
                mOutHeight = tempWidth;
            }
        } else {

            int tempWidth = Math.min(mVideoSize.mWdith, expectSizeWidth);
            int tempHeight = Math.min(mVideoSize.mHeight, expectSizeHeight);

            if (expectSizeWidth == mVideoSize.mWdith && expectSizeHeight == mVideoSize.mHeight) {
                mOutWidth = mVideoSize.mWdith;
                mOutHeight = mVideoSize.mHeight;
            } else {
                mOutWidth = tempWidth;
                mOutHeight = tempHeight;
            }
        }

        int defaultDimensionAlign = VideoEncoder.isMtk() ? 32 : 16;
        int value = 0;
        int w = mOutWidth;
        int h = mOutHeight;

        value = w % defaultDimensionAlign;
        if (value != 0){
            w -= value;
        }

        value = h % defaultDimensionAlign;
        if (value != 0){
            h -= value;
        }

        // When either side is below 240, the unaligned size is kept.
        if (mOutWidth >= 240 && mOutHeight >= 240){

            mOutWidth = w;
            mOutHeight = h;
        }

        //获取相机宽高后需要更新软编的宽高
        ((MyVideoApiImpl) MyVideoApi.getInstance()).updateEncodeSize(mOutWidth, mOutHeight);
    }

    /**
     * This is the axis distance used by the size search: the overshoot, or 65536 when the
     * candidate is smaller.
     */
    int vectorDis(int candidateSize, int srcSize) {
        return candidateSize < srcSize ? 32 * 2048 : candidateSize - srcSize;
    }

    /**
     * Called on the background thread once the repeating request has been attempted, with the
     * chosen preview size and the session surfaces.
     */
    public interface Camera2HelperCallBack {
        public void onConfigured(VideoSize videoSize, List<Surface> surfaces);
    }

}
