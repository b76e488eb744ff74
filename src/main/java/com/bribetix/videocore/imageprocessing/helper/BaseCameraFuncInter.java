/*
 * Chooses camera preview sizes, frame-rate ranges and encode sizes for the legacy camera
 * implementations. findCloselyPreSize scores supported preview sizes against a requested size.
 * findClosestFpsRange picks a supported fps range that contains the target rate.
 * calcVideoEncodeSize trims an encode size to the alignment the encoder expects. The nested
 * classes carry request parameters and chosen sizes between callers and these helpers, and no
 * state is kept between calls.
 */
package com.bribetix.videocore.imageprocessing.helper;

import android.hardware.Camera;
import android.util.Size;

import com.bribetix.utils.PviewLog;
import com.bribetix.videocore.VideoEncoder;

import java.util.Arrays;
import java.util.List;

public abstract class BaseCameraFuncInter implements CameraFuncInter {


    /**
     * The lowest score wins. A size smaller than the request on either axis scores 65536 on that
     * axis, far above the gap a larger size usually has. Example: a request of 1280x720 with
     * candidates 1920x1080 (640+360=1000) and 1280x960 (0+240=240) picks 1280x960. Ties keep the
     * earlier entry, because only a strictly lower score replaces it. An empty list throws on
     * get(0).
     */
    protected CameraPreSize findCloselyPreSize(int srcWidth, int srcHeight, List<CameraPreSize> preSizeList) {

        PviewLog.lp("findCloselyPreSize", "Src width and height : " + srcWidth + " | " + srcHeight);
        CameraPreSize finalSize = preSizeList.get(0);

        int finalDis = vectorDis(finalSize.width, srcWidth) +
                vectorDis(finalSize.height, srcHeight) + (finalSize.width < finalSize.height ? 1 : 0);

        for (CameraPreSize size : preSizeList) {

            PviewLog.lp("findCloselyPreSize", "preSizeList size : "
                    + size.width + " | " + size.height);

            int tempDis = vectorDis(size.width, srcWidth) + vectorDis(size.height, srcHeight);

            // Portrait sizes get one extra point, here and in the first size's score above, so a
            // landscape size at equal distance wins.
            if (size.width < size.height) {
                tempDis = tempDis + 1;
            }

            if (tempDis < finalDis) {
                finalSize = size;
                finalDis = tempDis;
            }
        }

        PviewLog.lp("findCloselyPreSize", "finally size : "
                + finalSize.width + " | " + finalSize.height);

        // A new instance is returned rather than the list element, so a caller can change it
        // without altering the list.
        return new CameraPreSize(finalSize.width, finalSize.height);
    }

    /**
     * This is the distance along one axis: the overshoot when the candidate is at least the
     * target, otherwise a flat 32*2048 = 65536 penalty so undersized candidates lose.
     */
    private int vectorDis(int candidateSize, int srcSize) {
        return candidateSize < srcSize ? 32 * 2048 : candidateSize - srcSize;
    }

    /**
     * Legacy camera fps ranges are in thousandths of a frame per second, hence the scaling by
     * 1000. Only ranges that contain the target can replace the first entry, so the first entry is
     * returned when none contains it. Example: a target of 30 becomes 30000. Against [15000,30000]
     * (score 15000), [30000,30000] (score 0) wins.
     */
    protected int[] findClosestFpsRange(int expectedFps, List<int[]> fpsRanges) {

        expectedFps *= 1000;
        int[] closestRange = fpsRanges.get(0);
        int measure =
                Math.abs(closestRange[0] - expectedFps) + Math.abs(closestRange[1] - expectedFps);
        for (final int[] range : fpsRanges) {
            if (range[0] <= expectedFps && range[1] >= expectedFps) {
                final int curMeasure =
                        Math.abs(range[0] - expectedFps) + Math.abs(range[1] - expectedFps);
                if (curMeasure < measure) {
                    closestRange = range;
                    measure = curMeasure;
                }
            }
        }

        PviewLog.lp("findClosestFpsRange", "fps range : " + Arrays.toString(closestRange));
        return closestRange;
    }

    /**
     * Takes the smaller of preview and video in each dimension. Each side is then rounded down to
     * a multiple of 32 when VideoEncoder.isMtk is true, otherwise 16. The rounded pair is used
     * only when both unrounded sides are at least 240. Example: preview 1280x720 and video 640x360
     * with alignment 16 give 640x352.
     */
    public int[] calcVideoEncodeSize(int previewWidth, int previewHeight, int videoWidth, int videoHeight, int orientation){

        int encodeWidth = 0;
        int encodeHeight = 0;

        encodeWidth = Math.min(videoWidth, previewWidth);
        encodeHeight = Math.min(videoHeight, previewHeight);

        if (previewWidth == videoWidth && previewHeight == videoHeight){
            encodeWidth = videoWidth;
            encodeHeight = videoHeight;
        }

        int defaultDimensionAlign = VideoEncoder.isMtk() ? 32 : 16;
        int value = 0;
        int w = encodeWidth;
        int h = encodeHeight;

        value = w % defaultDimensionAlign;
        if (value != 0){
            w -= value;
        }

        value = h % defaultDimensionAlign;
        if (value != 0){
            h -= value;
        }

        if (encodeWidth >= 240 && encodeHeight >= 240){

            encodeWidth = w;
            encodeHeight = h;
        }
        return new int[]{encodeWidth, encodeHeight};
    }

    /**
     * Input to getCloselyPreSize: the requested width and height and the supported size lists.
     */
    public class CameraPreviewConfig {

        public int expectWidth;
        public int expectHeight;
        public List<Camera.Size> cameraSupPreviewSizes;
        public Size[] camera2SupPreviewSizes;
    }

    /**
     * A candidate or chosen preview size. It is a non-static inner class, so each instance belongs
     * to an enclosing BaseCameraFuncInter.
     */
    public class CameraPreSize {

        public int width;
        public int height;

        CameraPreSize(int w, int h) {
            width = w;
            height = h;
        }
    }

    /**
     * Settings for openCamera: the camera id, the requested preview size, the target fps in whole
     * frames per second, the display rotation in degrees and whether the torch is wanted.
     */
    public static class CameraParams {

        public int mId;
        public int mWidth;
        public int mHeight;
        public int mFps;
        public int mRotate;
        public boolean mOpenFlash;
    }

}
