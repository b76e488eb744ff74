// Stand-in for the host app's com.core.lib.util.GiftUtil (the host library is not available): the server's gift
// catalogue; icons are drawn in each gift's colour and animations are files written from the catalogue.
package com.core.lib.util;

import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.base.lib.logger.ILogger;
import com.base.lib.util.FileUtils;
import com.base.lib.util.ImgUtils;
import com.core.lib.MyApplication;
import com.core.lib.http.model.Gift;
import com.core.lib.http.server.BackendServer;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class GiftUtil {

    public interface OnSvgaPath {
        void onPath(String path);
    }

    private static final GiftUtil INSTANCE = new GiftUtil();
    private static final int ICON_SIZE = 96;

    public static GiftUtil getInstance() {
        return INSTANCE;
    }

    public Gift getGiftById(String giftId) {
        return BackendServer.get().gift(giftId);
    }

    public void getGiftIcon(String giftId, ImgUtils.DownloadDrawable callback) {
        Gift gift = getGiftById(giftId);
        ShapeDrawable icon = gift == null ? null : new ShapeDrawable(new OvalShape());
        if (icon != null) {
            icon.getPaint().setColor(Color.parseColor(gift.getColor()));
            icon.setIntrinsicWidth(ICON_SIZE);
            icon.setIntrinsicHeight(ICON_SIZE);
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.downloadDrawable(icon));
    }

    /**
     * Answers the path of the gift's animation file, or "" for no animation.
     */
    public void getGiftSvgaPath(String giftId, OnSvgaPath callback) {
        Gift gift = getGiftById(giftId);
        File file = new File(FileUtils.getDiskCacheDir(MyApplication.getInstance()), "gift_" + giftId + ".svga");
        String path = "";
        try {
            if (gift != null && !file.exists()) {
                Files.write(file.toPath(), JSON.toJSONString(gift).getBytes(StandardCharsets.UTF_8));
            }
            path = gift == null ? "" : file.getAbsolutePath();
        } catch (IOException e) {
            ILogger.e("GiftUtil: " + e);
        }
        String answer = path;
        new Handler(Looper.getMainLooper()).post(() -> callback.onPath(answer));
    }
}
