/*
 * Shows a live camera preview in a SurfaceView and feeds the same frames to a surface-input video
 * encoder. Camera frames go into a SurfaceTexture: through Camera2Helper on Lollipop and later, or
 * through the legacy Camera API otherwise. The surface callbacks and clearResource only post
 * message codes to LocalHandler, which runs on a private HandlerThread and owns all EGL, camera
 * and encoder state. EGL_INIT sets up EGL, the camera and the encoder, then starts an EGL_FRAME
 * loop that re-posts itself. Each frame is drawn to an offscreen pbuffer, to the display surface
 * with a computed viewport, and to the encoder surface at the encode size. clearResource posts
 * EGL_RELEASE, which tears everything down and ends the thread.
 */
package com.bribetix.videocore;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.bribetix.utils.PviewLog;
import com.bribetix.videocore.imageprocessing.egl.EGLHelper14;
import com.bribetix.videocore.imageprocessing.egl.FullFrameRect;
import com.bribetix.videocore.imageprocessing.egl.Texture2dProgram;
import com.bribetix.videocore.imageprocessing.egl.WindowSurface;
import com.bribetix.videocore.imageprocessing.helper.BaseCameraFuncInter;
import com.bribetix.videocore.imageprocessing.helper.Camera2Helper;
import com.bribetix.videocore.imageprocessing.helper.CameraFuncInterImpl;

import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class BoxSurfaceView extends SurfaceView implements SurfaceHolder.Callback{
    
	private static final String TAG = BoxSurfaceView.class.getSimpleName();
	/**
	 * Message codes for LocalHandler. Callers post them rather than doing the work themselves, so
	 * all EGL and camera work runs in order on the one background thread.
	 */
	private static final int EGL_INIT = 1;
	private static final int EGL_FRAME = 2;
	private static final int EGL_RELEASE = 3;
	private static final int EGL_RELEASE_DISPLAY_SURFACE = 4;
	private static final int EGL_CREATE_DISPLAY_SURFACE = 5;
	private static final int EGL_CREATE_ENCODER_SURFACE = 6;

	private HandlerThread mBackgroundThread;
	private Handler mBackgroundHandler;
	private SurfaceHolder mHolder;
	private Context mContext;
	/**
	 * Written by surfaceChanged and read by the frame loop; a change makes the next frame
	 * recompute the viewport.
	 */
	private int mViewWidth;
	private int mViewHeight;
	/**
	 * Set by surfaceDestroyed on the calling thread and checked by EGL_FRAME. Drawing to the
	 * display stops at once, before the queued EGL_RELEASE_DISPLAY_SURFACE is handled.
	 */
	private boolean mSurfaceRelease;
	private Camera2Helper mCamera2Helper;
	private CameraFuncInterImpl mCameraFuncInterImpl;

	public BoxSurfaceView(Context context) {
		this(context, null);
	}

	public BoxSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		// The thread starts in the constructor, so the handler already exists when the first
		// surface callback posts to it.
		mBackgroundThread = new HandlerThread("BoxSurfaceViewBackground");
		mBackgroundThread.start();
		mBackgroundHandler = new LocalHandler(mBackgroundThread.getLooper());
		logD(TAG, "BoxSurfaceView invoked!");
		SurfaceHolder holder = getHolder();
		holder.addCallback(this);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		logD(TAG,"onAttachedToWindow invoked! ");
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		logD(TAG, "onDetachedFromWindow invoked! ");
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		logD(TAG, "surfaceCreated invoked! holder : " + holder);
		mSurfaceRelease = false;
		mHolder = holder;
		// EGL_INIT is queued first so the EGL core exists when the display surface is created; the
		// looper runs messages in order. Once EGL_RELEASE has cleared the handler, nothing is posted
		// (here and in the methods below).
		Handler handler = mBackgroundHandler;
		if (handler != null) {
			handler.sendEmptyMessage(EGL_INIT);
			handler.sendEmptyMessage(EGL_CREATE_DISPLAY_SURFACE);
		}
	}

	/**
	 * Re-posting the create message is harmless when a display surface already exists, since that
	 * case does nothing then; a size change only affects the viewport through mViewWidth and
	 * mViewHeight.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		logD(TAG, "surfaceChanged invoked! width : " + width + " | height : " + height);
		mViewWidth = width;
		mViewHeight = height;
		mHolder = holder;
		Handler handler = mBackgroundHandler;
		if (handler != null) {
			handler.sendEmptyMessage(EGL_CREATE_DISPLAY_SURFACE);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		logD(TAG, "surfaceDestroyed invoked!");
		mSurfaceRelease = true;
		Handler handler = mBackgroundHandler;
		if (handler != null) {
			handler.sendEmptyMessage(EGL_RELEASE_DISPLAY_SURFACE);
		}
	}

	/**
	 * The owner must call this to stop the camera, encoder and thread; surface callbacks alone
	 * never post EGL_RELEASE.
	 */
	public void clearResource() {
		Handler handler = mBackgroundHandler;
		if (handler != null) {
			handler.sendEmptyMessage(EGL_RELEASE);
		}
	}

	private void logD(String tag, String content) {
		PviewLog.lp(tag, content);
	}

	private void logE(String tag, String content) {
		PviewLog.lpe(tag, content);
	}

	/**
	 * Holds every GL, camera and encoder object and touches them only on the background looper.
	 * The exception is mVideoEncoder, which the encode worker thread also reads.
	 */
	private class LocalHandler extends Handler {
		private EGLHelper14 mEglCore;
		private WindowSurface mDisplaySurface;
		private WindowSurface mEncoderSurface;
		private FullFrameRect mFullFrameBlit;
		private int mTextureId;
		private SurfaceTexture mCameraTexture;
		/**
		 * Texture transform read from the SurfaceTexture each frame and reused for the pbuffer,
		 * display and encoder draws.
		 */
		private final float[] mTmpMatrix = new float[16];
		private EGLSurface pbufferSurface;

		private Camera.Size mPreviewSize;
		private int[] mEncodeSize;
		private Camera mCamera;
		private VideoEncoder mVideoEncoder;

		private Thread worker;
		
		/**
		 * Frame pacing state for needDropThisFrame: the target fps, the fps of the current window,
		 * the window's start time, and how many frames the window has allowed.
		 */
		private int real_fps;
		private int last_real_fps;
		private long last_time;
		private int draw_frame;
		
		/**
		 * Makes a repeated EGL_INIT (a later surfaceCreated posts it again) a no-op, and stops the
		 * EGL_FRAME loop once EGL_RELEASE clears it.
		 */
		private boolean inited;
		
		/**
		 * Display viewport {startX, startY, width, height} from calcRenderSize; null until the
		 * first frame computes it.
		 */
		private int[] mResultSize;
		
		private VideoSize videoSize;

		/**
		 * Inputs of the last calcRenderSize call; the viewport is recomputed only when one of them
		 * differs.
		 */
		private int mLastViewWidth;
		private int mLastViewHeight;
		private int mLastRawWidth;
		private int mLastRawHeight;
		private int mLastEncWidth;
		private int mLastEncHeight;

		LocalHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case EGL_INIT:
				if (inited) {
					return;
				}
				inited = true;
				logD(TAG, "EGL_INIT invoked!");
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					mCamera2Helper = new Camera2Helper();
					// A null preview size aborts init through EGL_RELEASE before any EGL object is
					// made.
					videoSize = mCamera2Helper.calcPreviewSize(mContext);
					if(videoSize == null){
						sendEmptyMessage(EGL_RELEASE);
						return;
					}
				} else {
					mCameraFuncInterImpl = new CameraFuncInterImpl();
				}
				mEglCore = new EGLHelper14();
				mEglCore.eglInit(1);
				// A pbuffer is made current first because creating the texture and program needs a
				// current context, even before any window surface exists.
				pbufferSurface = mEglCore.createOffscreenSurface();
				mEglCore.makeCurrent(pbufferSurface);
				mFullFrameBlit = new FullFrameRect(new Texture2dProgram());
				mTextureId = mFullFrameBlit.createTextureObject();
				mCameraTexture = new SurfaceTexture(mTextureId);
				// 创建camera和初始化VideoEncoder
				MyVideoApi.VideoConfig videoConfig = MyVideoApi.getInstance().getVideoConfig();
				if(videoConfig == null){
					logE(TAG, "createCamera -> VideoConfig is null!");
					sendEmptyMessage(EGL_RELEASE);
					return;
				}
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
					BaseCameraFuncInter.CameraParams params = new BaseCameraFuncInter.CameraParams();
					int cameraID = videoConfig.getmCameraID();
					if(cameraID == -1){
						logE(TAG, "createCamera -> camera id null!");
						sendEmptyMessage(EGL_RELEASE);
						return;
					}
					try {
						params.mId = cameraID;
						params.mWidth = videoConfig.videoWidth;
						params.mHeight = videoConfig.videoHeight;
						params.mFps = videoConfig.videoFrameRate;
						// The camera is rotated 90 degrees for portrait and 0 when the activity
						// requested landscape. The cast requires an Activity context; otherwise
						// the exception is caught below and init ends in EGL_RELEASE.
						int rotate = 90;
						if(((Activity)mContext).getRequestedOrientation() == SCREEN_ORIENTATION_LANDSCAPE){
							rotate = 0;
						}
						params.mRotate = rotate;
						Camera camera = mCameraFuncInterImpl.openCamera(params);
						if (camera == null) {
							logE(TAG, "open camera failed...");
							sendEmptyMessage(EGL_RELEASE);
							return;
						}
						logD(TAG, "open camera successfully...");
						mPreviewSize = camera.getParameters().getPreviewSize();
						mCameraTexture.setDefaultBufferSize(mPreviewSize.width, mPreviewSize.height);
						camera.setPreviewTexture(mCameraTexture);
						camera.startPreview();
						// Encode size derived from the requested size, the preview size the camera
						// actually granted, and the rotation.
						mEncodeSize = mCameraFuncInterImpl.calcVideoEncodeSize(videoConfig.videoWidth, videoConfig.videoHeight, mPreviewSize.width, mPreviewSize.height,rotate);
						mCamera = camera;
					}catch (Exception e){
						logE(TAG, "open camera failed...");
						sendEmptyMessage(EGL_RELEASE);
						return;
					}
				} else {
					// On the Camera2 path the texture is sized to the computed preview size and
					// wrapped in a Surface, which is registered as a camera target before the
					// camera opens.
					mCameraTexture.setDefaultBufferSize(videoSize.mWdith, videoSize.mHeight);
					Surface textureSurface = new Surface(mCameraTexture);
					mCamera2Helper.addSurface(textureSurface);
					boolean camera2Created = mCamera2Helper.createCamera2(getContext());
					if(!camera2Created){
						logE(TAG, "open camera2 failed...");
						sendEmptyMessage(EGL_RELEASE);
						return;
					}
					logD(TAG, "open camera2 successfully...");
				}
				// The encoder starts only after the camera succeeded. real_fps seeds frame pacing,
				// and the first EGL_FRAME begins the self-posting loop.
				initEncoder();
				real_fps = videoConfig.videoFrameRate;
				logD(TAG, "fps : " + real_fps);
				last_time = 0L;
				sendEmptyMessage(EGL_FRAME);
				break;
			case EGL_FRAME:
				if(!inited){
					return;
				}
				// A frame arriving too early is skipped and the message is posted again, so the
				// loop keeps polling until the pacing window allows a draw.
				if(needDropThisFrame()){
					sendEmptyMessage(EGL_FRAME);
					return;
				}
				PviewLog.wf("[LocalPreview|" + TAG + "] - EGL_FRAME invoked ...");
				// updateTexImage needs this thread's context current. Re-binding the pbuffer each
				// frame undoes the display or encoder surface made current on the previous pass.
				mEglCore.makeCurrent(pbufferSurface);
				mCameraTexture.updateTexImage();
				mCameraTexture.getTransformMatrix(mTmpMatrix);
				mFullFrameBlit.drawFrame(mTextureId, mTmpMatrix);
				mEglCore.swapBuffers(pbufferSurface);
				
				int previewWidth = 0;
				int previewHeight = 0;
				int encodeWidth = 0;
				int encodeHeight = 0;
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
					previewWidth = mCamera2Helper.mVideoSize.mWdith;
					previewHeight = mCamera2Helper.mVideoSize.mHeight;
					encodeWidth = mCamera2Helper.mOutWidth;
					encodeHeight = mCamera2Helper.mOutHeight;
				} else {
					previewWidth = mPreviewSize.width;
					previewHeight = mPreviewSize.height;
					encodeWidth = mEncodeSize[0];
					encodeHeight = mEncodeSize[1];
				}
				// 如果摄像头的参数重新设置过了，那么就要重新计算去定位一下
				if(mLastViewWidth != mViewWidth || mLastViewHeight != mViewHeight || 
						mLastRawWidth != previewWidth || mLastRawHeight != previewHeight || 
						mLastEncWidth != encodeWidth || mLastEncHeight != encodeHeight){
					logD(TAG, "Size changed! start recalculate...");
					// 160102 is not 160101, so calcRenderSize takes a fill branch and the preview
					// covers the whole view.
					mResultSize = calcRenderSize(mViewWidth, mViewHeight, previewWidth, previewHeight, encodeWidth, encodeHeight, 160102);
					mLastViewWidth = mViewWidth;
					mLastViewHeight = mViewHeight;
					mLastRawWidth = previewWidth;
					mLastRawHeight = previewHeight;
					mLastEncWidth = encodeWidth;
					mLastEncHeight = encodeHeight;
				}
				// 准备绘制
				if (mDisplaySurface != null && !mSurfaceRelease) {
					mDisplaySurface.makeCurrent();
					GLES20.glViewport(mResultSize[0], mResultSize[1], mResultSize[2], mResultSize[3]);
					mFullFrameBlit.drawFrame(mTextureId, mTmpMatrix);
					mDisplaySurface.swapBuffers();
				}
				// Drawn at the full encode size with the camera timestamp, so the encoder gets the
				// uncropped frame whatever the display viewport is.
				if (mEncoderSurface != null) {
					// 要往这个surface上画
					mEncoderSurface.makeCurrent();
					GLES20.glViewport(0, 0, encodeWidth, encodeHeight);
					mFullFrameBlit.drawFrame(mTextureId, mTmpMatrix);
					// 设置当前帧的时间戳
					mEncoderSurface.setPresentationTime(mCameraTexture.getTimestamp());
					// 进行推流,把准备好的图像推上去
					mEncoderSurface.swapBuffers();
				}
				sendEmptyMessage(EGL_FRAME);
				break;
			// Posted from the encoder's notifySurfaceUpdated; any earlier encoder surface is
			// released and replaced by one on the new Surface.
			case EGL_CREATE_ENCODER_SURFACE:
				logD(TAG, "EGL_CREATE_ENCODER_SURFACE invoked!...");
				Surface codecSurface = (Surface) msg.obj;
				if (mEncoderSurface != null) {
					mEncoderSurface.release();
					mEncoderSurface = null;
				}
				mEncoderSurface = new WindowSurface(mEglCore, codecSurface, true);
				break;
			case EGL_CREATE_DISPLAY_SURFACE:
				logD(TAG, "EGL_CREATE_DISPLAY_SURFACE invoked!...");
				Surface surface = mHolder.getSurface();
				// Created only once, and only while the EGL core exists (a failed init has none).
				// Invalid surfaces are skipped until a later callback posts this again.
				if (mDisplaySurface == null && mEglCore != null) {
					if (surface.isValid()) {
						mDisplaySurface = new WindowSurface(mEglCore, surface, true);
					}
				}
				break;
			case EGL_RELEASE_DISPLAY_SURFACE:
				logD(TAG, "EGL_RELEASE_DISPLAY_SURFACE invoked!...");
				if (mDisplaySurface != null) {
					mDisplaySurface.release();
					mDisplaySurface = null;
				}
				break;

			// The camera is released before its SurfaceTexture, and the pbuffer, window surfaces
			// and blit before the EGL core. The encoder stops after that; the thread quits and
			// pending messages, including a queued EGL_FRAME, are dropped.
			case EGL_RELEASE:
				logD(TAG, "EGL_RELEASE invoked!...");
				inited = false;
				if (mCamera2Helper != null) {
					mCamera2Helper.releaseCamera();
					mCamera2Helper = null;
				}
				if (mCameraFuncInterImpl != null) {
					mCameraFuncInterImpl.releaseCamera(mCamera);
				}
				if (pbufferSurface != null) {
					mEglCore.destorySurface(pbufferSurface);
				}
				if (mCameraTexture != null) {
					mCameraTexture.release();
					mCameraTexture = null;
				}
				if (mDisplaySurface != null) {
					mDisplaySurface.release();
					mDisplaySurface = null;
				}
				if (mEncoderSurface != null) {
					mEncoderSurface.release();
					mEncoderSurface = null;
				}
				if (mFullFrameBlit != null) {
					mFullFrameBlit.release(false);
					mFullFrameBlit = null;
				}
				if (mEglCore != null) {
					mEglCore.destory();
					mEglCore = null;
				}
				releaseEncoder();
				if (mBackgroundThread != null) {
					mBackgroundThread.quitSafely();
					// joining the thread this handler runs on would never return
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
					mBackgroundHandler.removeCallbacksAndMessages(null);
					mBackgroundHandler = null;
				}
				break;
			}
		}

		/**
		 * 计算摄像头数据绘制的起始位置和绘制大小
		 * @param prevWidth : SurfaceView宽度
		 * @param prevHeight : SurfaceView高度
		 * @param rawWidth : 输入视频的宽度
		 * @param rawHeight : 输入视频的高度
		 * @param encWidth : 编码的宽度
		 * @param encHeight : 编码的高度
		 * @param mode : 比例适应方式, 160101 为完整显示, 其他值为填满画面
		 * @return {startX, startY, renderWidth, renderHeight}
		 */
		private int[] calcRenderSize(int prevWidth,int prevHeight,int rawWidth,int rawHeight,int encWidth,int encHeight,int mode){
			// Worked example, fill mode: view 1080x1920, raw 720x1280, encode 480x640. prevRate
			// equals rawRate (0.5625), so ampW = ampH = 1 and render is 1080x1920. prevRate is
			// below encRate (0.75), so ampRate = 1280/640 = 2. That gives 2160x3840, which covers
			// the view, with start -540, -960. The oversized viewport crops the frame to what the
			// encoder sees.
			int renderWidth = 0;
			int renderHeight = 0;
			int startX = 0;
			int startY = 0;
			int tempRenderWidth = 0;
			int tempRenderHeight = 0;
			int[] result = new int[4];
			float prevRate = (float) prevWidth / (float) prevHeight;
			float rawRate = 1;
			if(rawWidth != 0 && rawHeight != 0){
				rawRate = (float)rawWidth/(float)rawHeight;
			}
			float encRate = 0;
			if(encWidth != 0 && encHeight != 0){
				encRate = (float)encWidth/(float)encHeight;
			}
			logD(TAG,"prevWidth : " + prevWidth + " | prevHeight : " + prevHeight + " | " + prevRate);
			logD(TAG,"rawWidth : " + rawWidth + " | rawHeight : " + rawHeight + " | " + rawRate);
			logD(TAG,"encWidth : " + encWidth + " | encHeight : " + encHeight + " | " + encRate);
			// Fit mode, example: view 1080x1920, raw 1280x720. prevRate is below rawRate, so the
			// render size is 1080x607, letterboxed with startY = (1920-607)/2 = 656.
			if (mode == 160101) {
				if (prevRate >= rawRate) {
					renderWidth = (int) (prevHeight * rawRate);
					renderHeight = prevHeight;
					startX = (prevWidth - renderWidth) / 2;
				} else {
					renderWidth = prevWidth;
					renderHeight = (int) (prevWidth / rawRate);
					startY = (prevHeight - renderHeight) / 2;
				}
			} else if(encRate != 0){
				float ampW;
				float ampH;
				if (prevRate >= rawRate) {
					ampW = 1;
					ampH = prevRate/rawRate;
					renderWidth = prevWidth;
					renderHeight = (int) (prevWidth / rawRate);
				} else {
					ampW = rawRate/prevRate;
					ampH = 1;
					renderWidth = (int) (prevHeight * rawRate);
					renderHeight = prevHeight;
				}
				logD(TAG,"ampW : " + ampW + " | ampH : " + ampH);
				logD(TAG,"renderWidth : " + renderWidth + " | renderHeight : " + renderHeight);
				float ampRate; // stream should amp to fill the screen
				if(prevRate >= encRate){
					ampRate = (float) rawWidth/(float)encWidth;
					logD(TAG,"preRate >= encRate, ampRate : " + ampRate);
					ampRate = ampRate / ampW;
				}else{
					ampRate = (float) rawHeight/(float)encHeight;
					logD(TAG,"preRate < encRate, ampRate : " + ampRate);
					ampRate = ampRate / ampH;
				}
				logD(TAG,"ampRate : " + ampRate);
				tempRenderWidth = (int) (renderWidth * ampRate);
				tempRenderHeight = (int) (renderHeight * ampRate);
				// The enlarged size is used only if it still covers the view on both axes;
				// otherwise the plain cover size stays.
				if(tempRenderWidth >= prevWidth && tempRenderHeight >= prevHeight){
					renderWidth = tempRenderWidth;
					renderHeight = tempRenderHeight;
				}
				startX = (prevWidth - renderWidth)/2;
				startY = (prevHeight - renderHeight) / 2;
			}else{
				if (prevRate >= rawRate) {
					renderWidth = prevWidth;
					renderHeight = (int) (prevWidth / rawRate);
					startY = (prevHeight - renderHeight) / 2;
				} else {
					renderWidth = (int) (prevHeight * rawRate);
					renderHeight = prevHeight;
					startX = (prevWidth - renderWidth) / 2;
				}
			}
			logD(TAG,"tempRenderWidth : " + tempRenderWidth + " | tempRenderHeight : " + tempRenderHeight);
			logD(TAG,"startX : " + startX + " | startY : " + startY);
			logD(TAG,"renderWidth : " + renderWidth + " | renderHeight : " + renderHeight);
			result[0] = startX;
			result[1] = startY;
			result[2] = renderWidth;
			result[3] = renderHeight;
			return result;
		}

		private void initEncoder() {
			mVideoEncoder = new VideoEncoder();
			mVideoEncoder.setmEnableSurfaceEncode(true);
			// The encoder may report a new input Surface at any time; it is handed to the looper
			// so the EGL surface is rebuilt on the GL thread.
			mVideoEncoder.setmVideoEncoderCallBack(new VideoEncoder.VideoEncoderCallBack() {
				@Override
				public void notifySurfaceUpdated(Surface surface) {
					logD(TAG, "notifySurfaceUpdated invoked! update surface");
					Message.obtain(mBackgroundHandler, EGL_CREATE_ENCODER_SURFACE, surface).sendToTarget();
				}
			});
			int encodeWidth,encodeHeight;
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
				encodeWidth = mCamera2Helper.mOutWidth;
				encodeHeight = mCamera2Helper.mOutHeight;
			}else{
				encodeWidth = mEncodeSize[0];
				encodeHeight = mEncodeSize[1];
			}
			logD(TAG,"setResolution size : " + encodeWidth + " * " + encodeHeight);
			// Source, crop and output sizes are all the encode size, so the encoder applies no
			// crop or scale.
			mVideoEncoder.setResolution(encodeWidth, encodeHeight, 0, 0, encodeWidth, encodeHeight,encodeWidth,encodeHeight);
			mVideoEncoder.start();
			enableEncoding();
		}

		private void releaseEncoder() {
			// The worker is joined first, so it never encodes on a stopped or cleared encoder.
			disableEncoding();
			if (mVideoEncoder != null) {
				mVideoEncoder.stop();
				mVideoEncoder = null;
			}
		}
		
		/**
		 * Frame k of a window is allowed once k*1000/real_fps ms have passed since the window
		 * began. At 15 fps the frames go at 0, 66, 133 ms and so on. After more than a second the
		 * window restarts; a changed real_fps also restarts it and lets the next frame through.
		 */
		private boolean needDropThisFrame() {
			if(last_real_fps != real_fps) {
				last_real_fps = real_fps;
				last_time = System.currentTimeMillis();
				draw_frame = 1;
				return false;
			}
			long current = System.currentTimeMillis();
			long dis = current - last_time;
			int needFrame = draw_frame * 1000 / real_fps;
			if(dis < needFrame) {
				return true;
			}else{
				draw_frame++;
				if(dis > 1000) {
					last_real_fps = real_fps;
					last_time = current;
					draw_frame = 1;
				}
				return false;
			}
		}
		
		/**
		 * At most one worker exists. It asks the encoder to drain surface frames about every 30 ms
		 * until interrupted.
		 */
		private void enableEncoding() {
			if (worker != null)
				return;
			worker = new Thread(new Runnable() {
				@Override
				public void run() {
					logD(TAG,"encode thread name : " + Thread.currentThread().getName());
					while (!Thread.interrupted()) {
						PviewLog.wf(TAG + "thread <" + Thread.currentThread().getName() + "> is working!");
						if(mVideoEncoder != null){
							mVideoEncoder.encodeFrameForSurface();
						}
						try {
							Thread.sleep(30);
						} catch (InterruptedException ie) {
							// Catching the interrupt clears the flag, so the thread re-interrupts
							// itself to make the loop condition see it and exit.
							worker.interrupt();
						}
					}
				}
			});
			worker.start();
		}

		/**
		 * Interrupts the worker and waits for it to finish, so no encodeFrameForSurface call is
		 * running when this returns.
		 */
		private void disableEncoding() {
			if (worker != null) {
				worker.interrupt();
				try {
					worker.join();
				} catch (InterruptedException ie) {
					worker.interrupt();
				}
				worker = null;
			}
		}
	}
}
