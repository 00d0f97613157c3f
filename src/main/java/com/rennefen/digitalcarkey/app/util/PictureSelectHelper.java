/*
 * Builds single-image pickers for a cover and an avatar on PictureSelector, both using a
 * Luban-backed compression engine, and turns a picked LocalMedia into a usable file path. The two
 * open methods chain the same settings and differ only in the crop engine's size arguments and the
 * query filter. Results reach the caller's OnResultCallbackListener, and resolveMediaPath then
 * picks the cropped, compressed or original path.
 */
package com.rennefen.digitalcarkey.app.util;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.blankj.utilcode.util.Utils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.utils.DateUtils;
import com.luck.picture.lib.utils.PictureFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;
import top.zibin.luban.OnRenameListener;

/**
 * Holds only static members, so it is used without creating an instance.
 */
public abstract class PictureSelectHelper {

    /**
     * Connects PictureSelector's compression hook to Luban: each source Uri is compressed and
     * reported back through the key-value callback, keyed by its source.
     */
    public static class LubanCompressEngine implements CompressFileEngine {

        @Override
        public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
            // ignoreBy(100) sets Luban's size threshold, in kilobytes, below which a file is
            // passed through uncompressed.
            Luban.with(context).load(source).ignoreBy(100).setRenameListener(new OnRenameListener() {
                @Override
                public String rename(String filePath) {
                    // Keeps the source's extension: a path ending in photo.png yields .png, and a
                    // path with no dot falls back to .jpg. The extension is appended to a CMP_
                    // prefixed name from DateUtils.
                    int indexOf = filePath.lastIndexOf(".");
                    String postfix = indexOf != -1 ? filePath.substring(indexOf) : ".jpg";
                    return DateUtils.getCreateFileName("CMP_") + postfix;
                }
            }).filter(new CompressionPredicate() {
                @Override
                public boolean apply(String path) {
                    // Local image paths are compressed, and any other path is compressed unless it
                    // is a GIF.
                    if (PictureMimeType.isUrlHasImage(path) && !PictureMimeType.isHasHttp(path)) {
                        return true;
                    }
                    return !PictureMimeType.isUrlHasGif(path);
                }
            }).setCompressListener(new OnNewCompressListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(String source, File compressFile) {
                    // The callback may be null, in which case the result is dropped.
                    if (call != null) {
                        call.onCallback(source, compressFile.getAbsolutePath());
                    }
                }

                @Override
                public void onError(String source, Throwable e) {
                    if (call != null) {
                        // On failure the source is reported with a null path rather than an
                        // exception, so the receiver has to cope with a missing compressed file.
                        call.onCallback(source, null);
                    }
                }
            }).launch();
        }
    }

    /**
     * Picks the file in priority order: a crop with no compression returns the cut path, any
     * compressed media returns the compress path, and everything else returns the original path.
     */
    public static String resolveMediaPath(LocalMedia media) {
        String path;
        if (media.isCut() && !media.isCompressed()) {
            path = media.getCutPath();
        } else if (media.isCompressed() || media.isCut() && media.isCompressed()) {
            path = media.getCompressPath();
        } else {
            path = media.getPath();
        }

        // 内容uri风格转换为真实路径  media.isCut() || media.isCompressed()  已经是真实路径
        if (PictureMimeType.isContent(path) && !media.isCut() && !media.isCompressed()) {
            // Only the untouched original can still be a content Uri, and PictureFileUtils
            // resolves it against the application context.
            Uri uri = Uri.parse(path);
            path = PictureFileUtils.getPath(Utils.getApp(), uri);
        }
        return path;
    }

    /**
     * Opens the gallery for one cover image. selectList marks items already chosen,
     * isDirectReturnSingle returns as soon as one is picked, and the crop engine gets 690 and 430.
     */
    public static void openCoverPicker(Activity activity, List<LocalMedia> selectList, OnResultCallbackListener listener){
        PictureSelector.create(activity)
                .openGallery(1)
                .setImageEngine(ImageEngineFactory.createImageEngine())
                .setCropEngine(new ImageCropEngine(690, 430))
                .setCompressEngine(new LubanCompressEngine())
                .isPageSyncAlbumCount(true)
                .setQueryFilterListener(PictureSelectHelper::filterCoverMedia)
                .setSelectionMode(1)
                .isDisplayCamera(true)
                .isMaxSelectEnabledMask(true)
                .isDirectReturnSingle(true)
                .setMaxSelectNum(1)
                .setSelectedData(selectList)
                .setRecyclerAnimationMode(-1)
                .forResult(listener);
    }

    /**
     * 封面图片不做过滤
     * */
    public static boolean filterCoverMedia(LocalMedia media) {
        // Returns false for every item.
        return false;
    }

    /**
     * Same chain as openCoverPicker, except the crop engine gets 400 and 400 and the query filter
     * is filterAvatarMedia.
     */
    public static void openAvatarPicker(Activity activity, List<LocalMedia> selectList, OnResultCallbackListener listener){
        PictureSelector.create(activity)
                .openGallery(1)
                .setImageEngine(ImageEngineFactory.createImageEngine())
                .setCropEngine(new ImageCropEngine(400, 400))
                .setCompressEngine(new LubanCompressEngine())
                .isPageSyncAlbumCount(true)
                .setQueryFilterListener(PictureSelectHelper::filterAvatarMedia)
                .setSelectionMode(1)
                .isDisplayCamera(true)
                .isMaxSelectEnabledMask(true)
                .isDirectReturnSingle(true)
                .setMaxSelectNum(1)
                .setSelectedData(selectList)
                .setRecyclerAnimationMode(-1)
                .forResult(listener);
    }

    /**
     * 头像图片不做过滤
     * */
    public static boolean filterAvatarMedia(LocalMedia media) {
        return false;
    }

}
