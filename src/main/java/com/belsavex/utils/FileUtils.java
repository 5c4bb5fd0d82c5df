/*
 * Helpers for an activity's photo flow: open the gallery or the camera, pass the picked image to
 * an in-app cropper, then resolve, read, decode, rotate and compress the resulting file. The
 * launch methods only start activities with the request codes below. The caller's onActivityResult
 * must match those codes and pass the returned Uri or file on to the path, decode and rotation
 * helpers. Decoding downsamples large images, and rotation recycles its input bitmap, so callers
 * must keep using the returned bitmap. Several methods are plain aliases.
 */
package com.belsavex.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 拍照、相册选图、裁剪与本地图片文件的工具类
 * <p>
 * 请求码：9162 相册选图，9163 拍照，9164 裁剪，裁剪结果的 "data" 中是裁剪后的 Bitmap
 */
public class FileUtils {

    /**
     * Request codes passed to startActivityForResult; the result handler can tell the three flows
     * apart only by these values.
     */
    public static final int REQUEST_GALLERY = 9162;
    public static final int REQUEST_CAMERA = 9163;
    public static final int REQUEST_CROP = 9164;

    /** 头像裁剪的输出边长，与上传前 300x300 的最小尺寸一致 */
    private static final int CROP_OUTPUT_SIZE = 300;
    /** 直接解码时的最大边长，避免大图占满内存 */
    private static final int MAX_DECODE_SIZE = 1280;

    /**
     * Target of an explicit intent built from a class-name string, so renaming that activity
     * breaks cropImage without any compile error.
     */
    private static final String CROPPER_ACTIVITY = "com.belsavex.activities.ACE_JumiCropper";

    /**
     * 打开相册选图，结果为 {@link #REQUEST_GALLERY}
     */
    public static void openGallery(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_GALLERY);
    }

    public static void selectPictureFromGallery(Activity activity) {
        openGallery(activity);
    }

    /**
     * 打开相机，照片写入 output，结果为 {@link #REQUEST_CAMERA}
     */
    public static void openCamera(Activity activity, Uri output) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full-size photo to this Uri, and the result intent's data may then
        // be empty, so callers should keep the Uri they passed in.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public static void takePicture(Activity activity, Uri output) {
        openCamera(activity, output);
    }

    public static void takePhoto(Activity activity, Uri output) {
        openCamera(activity, output);
    }

    /**
     * 打开应用内的裁剪页，按 1:1 裁剪，结果为 {@link #REQUEST_CROP}
     */
    public static void cropImage(Activity activity, Uri uri) {
        Intent intent = new Intent();
        intent.setClassName(activity, CROPPER_ACTIVITY);
        // These extras ask for a square 300x300 result. image_path is the resolved file path and
        // is null when the Uri cannot be resolved.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", CROP_OUTPUT_SIZE);
        intent.putExtra("outputY", CROP_OUTPUT_SIZE);
        intent.putExtra("image_path", getRealPathFromUri(activity, uri));
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * 在图片目录中新建一个以时间命名的 jpg 文件，用于保存拍照结果
     */
    public static File createImageFile(Context context) {
        // The timestamp has one-second resolution, so two calls within the same second return the
        // same file name.
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".jpg";
        // getExternalFilesDir can return null when external storage is unavailable; app-private
        // internal storage is then used instead.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, name);
    }

    /**
     * 缓存目录中的临时图片文件，每次拍照覆盖
     */
    public static File createTempImageFile(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The name is fixed, so every call returns the same file and a new photo replaces the
        // previous one.
        return new File(dir, "temp_image.jpg");
    }

    /**
     * 把 file:// 或 content:// 的 Uri 转为本地文件路径，取不到时返回 null
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A Uri without a scheme is treated as a plain path, so "/x/a.jpg" returns itself.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = null;
            try {
                // Only the DATA column is queried, which holds a filesystem path for media-store
                // rows. A provider without that column gives index -1, and the method returns
                // null.
                cursor = context.getContentResolver().query(uri,
                        new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index >= 0) {
                        return cursor.getString(index);
                    }
                }
            } catch (Exception e) {
                // Query failures are logged and fall through to the null return; the finally block
                // closes the cursor on every path, including the early return.
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }

    public static String getFilePathFromUri(Context context, Uri uri) {
        return getRealPathFromUri(context, uri);
    }

    public static String getPath(Context context, Uri uri) {
        return getRealPathFromUri(context, uri);
    }

    /**
     * 读取文件全部内容；path 可以是本地路径，也可以是 file:// 或 content:// 地址，失败返回 null
     */
    public static byte[] readFileBytes(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        InputStream in = null;
        try {
            if (path.startsWith(ContentResolver.SCHEME_CONTENT + "://")
                    || path.startsWith(ContentResolver.SCHEME_FILE + "://")) {
                in = context.getContentResolver().openInputStream(Uri.parse(path));
            } else {
                in = new FileInputStream(path);
            }
            // openInputStream may return null, which is treated as a failure.
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The file is read in 4 KB chunks until read returns -1. The whole file is held in
            // memory, so its size is bounded by the heap.
            byte[] buffer = new byte[4096];
            for (int len; (len = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 路径中最后一个 "/" 之后的文件名
     */
    public static String getFileName(String path) {
        if (path == null) {
            return null;
        }
        // With no slash, lastIndexOf gives -1 and the whole string is returned; a trailing slash
        // gives an empty name.
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * 本地图片给图片加载器用的地址
     */
    public static String getThumbPath(String path) {
        if (TextUtils.isEmpty(path) || path.contains("://")) {
            return path;
        }
        return "file://" + path;
    }

    /**
     * 按 JPEG 压缩，quality 为 0-100
     */
    public static byte[] compressBitmap(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The bitmap is not recycled here, so the caller still owns it.
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }

    /**
     * 读取照片 EXIF 中的旋转角度：0、90、180 或 270
     */
    public static int getRotation(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            // Only the three pure rotations map to degrees; mirrored orientations and unreadable
            // files give 0.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 按角度旋转图片，角度为 0 或图片为 null 时原样返回
     */
    public static Bitmap fixRotation(int degrees, Bitmap bitmap) {
        // degrees % 360 treats 0, 360 and -360 alike as no rotation.
        if (bitmap == null || degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap can return the same instance. The original is recycled only when a new
        // bitmap was made, so the caller must drop its reference to the input and use the return
        // value.
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    /**
     * 解码本地图片，长边超过 1280 时按 2 的倍数缩小
     */
    public static Bitmap decodeFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image size and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Doubling keeps the sample size a power of two. For a 4000x3000 photo, 4000/1 and 4000/2
        // exceed 1280 but 4000/4=1000 does not, so sampleSize is 4 and the result is about
        // 1000x750. If the bounds pass fails, outWidth is -1 and sampleSize stays 1.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_DECODE_SIZE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        try {
            return BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }
}
