/*
 * Loads Weex image URLs into ImageViews, picking a loader by the URL's form: GIFs, local files,
 * base64 data URIs and remote images each take their own branch. setImage does all its work in a
 * delayed UI-thread runnable and skips views that have no layout parameters or no positive layout
 * width. GIFs animate through GifDrawable, Glide or Picasso when the heap has room, and otherwise
 * load as static bitmaps. Local paths have their ./ and ../ segments resolved before loading.
 * Remote static images are sized from the view and fall back to the strategy's placeholder on
 * failure. Success on several branches is reported to the strategy's image listener.
 */
package com.branoro.ai.toshiba.weex.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.branoro.ai.toshiba.util.TotalLog;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.taobao.weex.WXEnvironment;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.adapter.IDrawableLoader;
import com.taobao.weex.adapter.IWXImgLoaderAdapter;
import com.taobao.weex.common.WXImageStrategy;
import com.taobao.weex.dom.WXImageQuality;

import pl.droidsonroids.gif.GifDrawable;

public class GlideImageAdapter implements IWXImgLoaderAdapter, IDrawableLoader.DrawableTarget {

    /****
     * 判断设备总内存（maxMemory）是否大于128M
     * 判断当前系统可用内存是否大于20M
     * 小于的话动图按静态图片加载，大于的话按动图显示
     *
     ****/
    public final static long IS_GIF_DEVICE_MEMORY_LIMIT = 128 * 1024 * 1024;
    public final static long IS_GIF_ENOUGH_MEMORY = 20 * 1024 * 1024;

    /**
     * Drawables handed to this target are dropped; images reach views only through setImage.
     */
    @Override
    public void setDrawable(Drawable drawable, boolean b) {
    }

    /**
     * Returns the default display's width in pixels, read from the metrics filled below.
     */
    private int getScreenWidth(Context context) {
        DisplayMetrics outMetrics = getScreenDisplayMetrics(context);
        return outMetrics.widthPixels;
    }

    private DisplayMetrics getScreenDisplayMetrics(Context mContext) {
        WindowManager manager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics;
    }

    @Override
    public void setImage(final String url, final ImageView view, WXImageQuality quality, final WXImageStrategy strategy) {
        TotalLog.e("setImage url=" + url);
        // View calls must run on the main thread, so the work is posted there with an 80 ms delay;
        // the checks inside therefore see the view's layout parameters as they are when the
        // runnable runs.
        WXSDKManager.getInstance().postOnUiThread(new Runnable() {

            @Override
            public void run() {
                // A view with no layout parameters is left untouched and no listener is notified.
                if (view == null || view.getLayoutParams() == null) {
                    return;
                }
                // An empty or null URL clears the current image rather than leaving a stale one.
                if (TextUtils.isEmpty(url)) {
                    view.setImageBitmap(null);
                    return;
                }
                // A layout width of zero or below (including WRAP_CONTENT and MATCH_PARENT, which
                // are negative) makes the call return without loading.
                if (view.getLayoutParams().width <= 0) {
                    return;
                }
                String ImageUrl = url;
                if (ImageUrl.startsWith("//")) {
                    ImageUrl = "http:" + url;
                }

                String tempUrl = url.toLowerCase();
                boolean isLocalImageFile = false;
                if (url.startsWith("file://") || url.contains("/Toshiba/")) {
                    isLocalImageFile = true;
                }
                final boolean isBase64ImageFile = url.startsWith("data:image");
                // The GIF test is case-insensitive and matches ".gif" anywhere in the string,
                // query text included.
                if (tempUrl.contains(".gif")) {
                    long maxMemory = Runtime.getRuntime().maxMemory();// Byte为单位
                    long totalMemory = Runtime.getRuntime().totalMemory();
                    TotalLog.e("maxMemory=" + maxMemory + ",totalMemory=" + totalMemory);
                    // maxMemory minus totalMemory is how far the heap can still grow; for example,
                    // a 256 MB max with 200 MB allocated leaves 56 MB, above the 20 MB floor, so
                    // the GIF animates.
                    if (maxMemory > IS_GIF_DEVICE_MEMORY_LIMIT && (maxMemory - totalMemory) > IS_GIF_ENOUGH_MEMORY) {
                        TotalLog.e("memory limit 000");
                        if (isLocalImageFile) {
                            TotalLog.e("memory limit 111");
                            String resultUrl = ImageUrl;
                            if (resultUrl.startsWith("file://local")) {
                                resultUrl = resultUrl.substring(12);
                            }
                            resultUrl = resultUrl.replace("/./", "/");
                            // 规范化路径中的 ./ 与 ../
                            String regex = ".*((/([^/]*[^.^/]{1,}|[^.^/]{1,}[^/]*|[^/]*[^.^/]{1,}[^/]*)/\\.\\./)|(/\\./)).*";
                            String segmentRegex = "((/([^/]*[^.^/]{1,}|[^.^/]{1,}[^/]*|[^/]*[^.^/]{1,}[^/]*)/\\.\\./)|(/\\./))";
                            String replacement = "/";
                            // Each pass drops one level of "dir/../" or "/./", so the loop repeats
                            // until none is left; "/x/y/../../z" becomes "/x/../z" and then "/z".
                            while (resultUrl.matches(regex)) {
                                resultUrl = resultUrl.replaceAll(segmentRegex, replacement);
                            }
                            try {
                                // The path is decoded straight from the file; if GifDrawable
                                // throws, Glide loads the same path as an animated GIF and caches
                                // the source bytes.
                                GifDrawable gifDrawable = new GifDrawable(resultUrl);
                                view.setImageDrawable(gifDrawable);
                            } catch (Exception e) {
                                Glide.with(WXEnvironment.getApplication())
                                        .load(resultUrl).asGif()
                                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                        .into(view);
                            }
                            TotalLog.e("memory limit nnn resultUrl=" + resultUrl);
                        } else {
                            TotalLog.e("memory limit 222");
                            final String capturedUrl = ImageUrl;
                            // Picasso loads the remote URL into the view first, and the listener
                            // hears the result from these callbacks.
                            Picasso.with(WXEnvironment.getApplication()).load(ImageUrl).into(view, new Callback() {
                                @Override
                                public void onSuccess() {
                                    if (strategy.getImageListener() != null) {
                                        strategy.getImageListener().onImageFinish(url, view, true, null);
                                    }
                                    try {
                                        // After Picasso succeeds, the same URL string is tried as
                                        // a GifDrawable; if that throws, Glide reloads it as an
                                        // animated GIF into the view.
                                        GifDrawable gifDrawable = new GifDrawable(capturedUrl);
                                        view.setImageDrawable(gifDrawable);
                                    } catch (Exception e) {
                                        Glide.with(WXEnvironment.getApplication()).load(capturedUrl).asGif().into(view);
                                    }
                                    TotalLog.e("memory limit onSuccess");
                                }

                                @Override
                                public void onError() {
                                    TotalLog.e("memory limit onError");
                                    if (strategy.getImageListener() != null) {
                                        strategy.getImageListener().onImageFinish(url, view, false, null);
                                    }
                                }
                            });
                        }
                    } else {
                        // With too little heap, only a single static bitmap is decoded; atMost
                        // keeps the decode from being larger than the target size.
                        TotalLog.e("memory limit 333");
                        //动图暂时不处理
                        Glide.with(WXEnvironment.getApplication())
                                .load(ImageUrl).asBitmap().atMost().into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                TotalLog.e("memory limit onResourceReady");
                                view.setImageBitmap(bitmap);
                                if (strategy.getImageListener() != null) {
                                    strategy.getImageListener().onImageFinish(url, view, true, null);
                                }
                            }
                        });
                    }
                } else if (isLocalImageFile) {
                    // Local non-GIF files get the same prefix stripping and path resolution as
                    // local GIFs, but go straight into the view with no listener callback.
                    String resultUrl = ImageUrl;
                    if (resultUrl.startsWith("file://local")) {
                        resultUrl = resultUrl.substring(12);
                    }
                    resultUrl = resultUrl.replace("/./", "/");
                    // 规范化路径中的 ./ 与 ../
                    String regex = ".*((/([^/]*[^.^/]{1,}|[^.^/]{1,}[^/]*|[^/]*[^.^/]{1,}[^/]*)/\\.\\./)|(/\\./)).*";
                    String segmentRegex = "((/([^/]*[^.^/]{1,}|[^.^/]{1,}[^/]*|[^/]*[^.^/]{1,}[^/]*)/\\.\\./)|(/\\./))";
                    String replacement = "/";
                    while (resultUrl.matches(regex)) {
                        resultUrl = resultUrl.replaceAll(segmentRegex, replacement);
                    }
                    Glide.with(WXEnvironment.getApplication()).load(resultUrl).into(view);
                } else if(isBase64ImageFile){
                    // For "data:image/png;base64,<payload>" only the text after the first comma is
                    // decoded; with no comma, indexOf gives -1 and the whole string is decoded.
                    int startIndex = url.indexOf(",");
                    String imageStr = url.substring(startIndex+1);
                    try {
                        // Invalid base64 throws IllegalArgumentException, which is caught here, so
                        // the view keeps its old image and no listener is called.
                        byte[] bytes = Base64.decode(imageStr, Base64.DEFAULT);
                        Glide.with(WXEnvironment.getApplication())
                                .load(bytes).asBitmap().into(view);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else {
                    // Both sizes start at Integer.MIN_VALUE and are replaced by the measured size
                    // if positive, else by the max size; an unmeasured view with maxWidth 300
                    // requests width 300.
                    int width = Integer.MIN_VALUE, height = Integer.MIN_VALUE;
                    if (view != null) {
                        if (view.getWidth() > 0) {
                            width = view.getWidth();
                        } else if (view.getMaxWidth() > 0) {
                            width = view.getMaxWidth();
                        }

                        if (view.getHeight() > 0) {
                            height = view.getHeight();
                        } else if (view.getMaxHeight() > 0) {
                            height = view.getMaxHeight();
                        }
                    }
                    Glide.with(WXEnvironment.getApplication())
                            .load(ImageUrl).asBitmap().listener(new RequestListener<String, Bitmap>() {

                        @Override
                        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                            // On failure, a non-empty placeholder from the strategy is loaded into
                            // the view; the listener is not told of the failure.
                            if (!TextUtils.isEmpty(strategy.placeHolder)) {
                                Glide.with(WXEnvironment.getApplication()).load(strategy.placeHolder).asBitmap().into(view);
                            }
                            // Returning false lets Glide go on with its default failure handling
                            // for the target.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFirstResource, boolean isFromMemoryCache) {
                            // Returning false lets the SimpleTarget below still receive the
                            // bitmap.
                            return false;
                        }
                    }).into(new SimpleTarget<Bitmap>(width, height) {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            // The bitmap is set by hand, because the target is a SimpleTarget
                            // rather than the view itself.
                            view.setImageBitmap(bitmap);
                            if (strategy.getImageListener() != null) {
                                strategy.getImageListener().onImageFinish(url, view, true, null);
                            }
                        }
                    });
                }
            }
        }, 80);
    }
}
