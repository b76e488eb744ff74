/*
 * Plays SVGA gift animations one at a time, taking either local file paths or http(s) URLs. A URL
 * is first resolved to a file in the disk cache and downloaded only if that file is missing. A
 * file that arrives while an animation is playing or being decoded goes into a bounded queue;
 * otherwise it is decoded and started at once. When playback finishes, or a decode fails,
 * loadNextSVGA() takes the next queued file. The `decoding` flag and the queue are the state
 * shared by these paths.
 */
package com.ixdadex.liveblinddate.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.lib.http.DownloadListener;
import com.base.lib.http.DownloadUtil;
import com.base.lib.logger.ILogger;
import com.base.lib.util.FileUtils;
import com.core.lib.MyApplication;
import com.ixdadex.liveblinddate.R;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import me.jessyan.autosize.utils.LogUtils;

import org.jetbrains.annotations.NotNull;

/**
 * Description: 显示SVG礼物动画的控件
 */
public class SVGAnimationView extends FrameLayout {

    @BindView(R.id.svga_image_view)
    SVGAImageView svgaImageView;

    private SVGAParser parser;

    /**
     * Holds at most 20 waiting files; offer() returns false when it is full, and the callers
     * ignore that result, so a 21st waiting gift is discarded.
     */
    private BlockingQueue<File> svgaFileQueue = new ArrayBlockingQueue<>(20);//由于礼物动画正在播放, 则将该礼物加入到队列中
    /**
     * True while a file is being decoded, before its animation starts; a gift added then waits in
     * the queue as during playback.
     */
    private boolean decoding;

    public SVGAnimationView(Context context) {
        this(context, null);
    }

    public SVGAnimationView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SVGAnimationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.layout_svga_animation, this, true);
        ButterKnife.bind(this);

        parser = new SVGAParser(context);
        // Of the callback events, only onFinished is acted on; it is what drives the queue forward
        // after each animation.
        svgaImageView.setCallback(new SVGACallback() {
            @Override
            public void onStep(int i, double v) {

            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onPause() {

            }

            @Override
            public void onFinished() {//播放结束, 查询是否有下一个动画
                loadNextSVGA();
            }
        });
        // Gifts play once by default, so onFinished fires and the next queued file can start.
        setLoop(false);
    }

    //设置是否循环
    public void setLoop(boolean loop) {
        // In the SVGA player a loop count of 0 repeats without end and 1 plays a single pass.
        svgaImageView.setLoops(loop ? 0 : 1);
    }

    /**
     * A null or empty url is ignored, and so is a local path whose file does not exist; only the
     * two prefixes checked below count as network addresses.
     */
    public void addSVGA(String url) {
        ILogger.e("SVGAnimationView->" + url);
        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (url.startsWith("http://") || url.startsWith("https://")) {//网络
            download(url);
        } else {//本地
            File file = new File(url);
            if (file.exists()) {
                if (svgaImageView.isAnimating() || decoding) {//动画在播放时, 要执行的礼物先加入到队列中
                    ILogger.e("SVGA isAnimating, this gift message add queue...");
                    svgaFileQueue.offer(file);
                } else {
                    loadSVGA(file);
                }
            }
        }
    }

    /**
     * The cache file name comes from the URL, so the same URL maps to the same file, and a file
     * that already exists is reused without downloading it again.
     */
    private void download(String url) {
        //定义下载后动画文件的存放目录
        File dir = FileUtils.getDiskCacheDir(MyApplication.getInstance());
        String filePath = dir.getAbsolutePath();
        String fileName = FileUtils.getFileName(url);
        File file = new File(filePath, fileName);
        if (ILogger.DEBUG) {
            LogUtils.w("download filePath: " + file.getAbsolutePath() + ", exists: " + file.exists());
        }

        if (!file.exists()) {
            DownloadUtil.getInstance().downloadFile(url, file.getPath(), new DownloadListener() {
                @Override
                public void onProgress(int i) {

                }

                @Override
                public void onFinish(File file) {
                    // A downloaded file takes the same queue-or-play decision as a local file,
                    // checked at the moment the download finishes.
                    if (svgaImageView.isAnimating() || decoding) {//动画在播放时, 要执行的礼物先加入到队列中
                        ILogger.e("SVGA isAnimating, this gift message add queue...");
                        svgaFileQueue.offer(file);
                    } else {
                        loadSVGA(file);
                    }

                    if (ILogger.DEBUG) {
                        LogUtils.w("download file: " + file.getAbsolutePath() + ", exists: " + file.exists());
                    }
                }

                @Override
                public void onFailed(String errMsg) {
                    // A failed download is only logged; no file reaches the queue or the player.
                    if (ILogger.DEBUG) {
                        LogUtils.w("download errMsg: " + errMsg);
                    }
                }

            });
        } else if (svgaImageView.isAnimating() || decoding) {//已缓存的文件直接播放或加入队列
            svgaFileQueue.offer(file);
        } else {
            loadSVGA(file);
        }
    }

    private void loadSVGA(File file) {
        ILogger.e("SVGA load ：" + file.getAbsolutePath());

        // Set before decoding starts, because isAnimating() is still false during decoding;
        // without it, a second gift added now would start a competing decode.
        decoding = true;
        try {
            InputStream inputStream = new FileInputStream(file);
            parser.decodeFromInputStream(inputStream, file.getName(), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
                    // Cleared just before playback starts; from then on isAnimating() makes new
                    // gifts wait in the queue.
                    decoding = false;
                    SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                    svgaImageView.setImageDrawable(drawable);
                    svgaImageView.startAnimation();
                }

                @Override
                public void onError() {
                    ILogger.e("Decode svga resource error...");
                    // Resetting the flag and moving to the next file keeps one bad file from
                    // blocking the queue.
                    decoding = false;
                    //出错后, 加载下一个
                    loadNextSVGA();
                }
            }, true);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // An unreadable file is handled like a decode error: the flag is reset and the next
            // queued file is tried.
            decoding = false;
            loadNextSVGA();
        }
    }

    private void loadNextSVGA() {
        // poll() returns null when the queue is empty. If the polled file no longer exists, it is
        // skipped and the next queued file is tried.
        File nextSVGAFile = svgaFileQueue.poll();
        if (nextSVGAFile != null && nextSVGAFile.exists()) {
            loadSVGA(nextSVGAFile);
        } else {
            ILogger.e("LoadNextSVGA animation, but nextSVGAFile is not exists...");
            // Each recursive call removes one element, so the recursion stops once the queue is
            // empty and poll() returns null.
            if (nextSVGAFile != null) loadNextSVGA();
        }
    }

}
