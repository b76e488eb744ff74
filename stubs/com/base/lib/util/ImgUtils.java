// Stand-in for the host app's image loader com.base.lib.util.ImgUtils (the host library is not available): loads local
// files only (nothing is fetched from the network); anything else leaves the view's placeholder.
package com.base.lib.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import java.io.File;

public class ImgUtils {

    public interface DownloadDrawable {
        void downloadDrawable(Drawable drawable);
    }

    public interface DownloadBitmap {
        void downloadBitmap(Bitmap bitmap);
    }

    public static void load(Context context, String url, ImageView view) {
        load(context, url, 0, view);
    }

    public static void load(Context context, String url, @DrawableRes int placeholder, ImageView view) {
        if (view == null) {
            return;
        }
        if (placeholder != 0) {
            view.setImageResource(placeholder);
        }
        Bitmap bitmap = decode(url);
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        }
    }

    public static void loadRoundedCorners(Context context, String url, ImageView view, int radius) {
        Bitmap bitmap = decode(url);
        if (view != null && bitmap != null) {
            RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(view.getResources(), bitmap);
            drawable.setCornerRadius(radius);
            view.setImageDrawable(drawable);
        }
    }

    public static void getBitmap(Context context, String url, DownloadBitmap callback) {
        Bitmap bitmap = decode(url);
        if (bitmap != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.downloadBitmap(bitmap));
        }
    }

    private static Bitmap decode(String url) {
        File file = FileUtils.localFile(url);
        return file == null ? null : BitmapFactory.decodeFile(file.getPath());
    }
}
