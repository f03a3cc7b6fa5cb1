/*
 * Maps the app's data layout onto folders under getFilesDir() and wraps the file I/O the screens
 * need. Every directory getter goes through getDir(), which builds the nested path and creates it,
 * so callers get a path ready for writing; the per-user and per-lesson getters only add more
 * segments. Copying, downloading and reading all go through copyStream() with one 8 KB buffer, and
 * readBytes() closes the stream it is given. Failures are logged with Timber and turned into
 * false, null or an empty string instead of being thrown.
 */
package com.zendabex.student.ai.mvp.utils;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zendabex.baselibrary.BaseApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import okhttp3.ResponseBody;
import timber.log.Timber;

/**
 * The app's directories and file helpers. Every directory lives in the app's own files directory
 * (no storage permission needed) and is created on first use, so a returned path can be written to
 * at once. Paths are returned without a trailing separator.
 */
public class FileUtils {

    public static final String APK_FILE_SUFFIX = ".apk";

    // 省市表
    public static final String CHINA_FILENAME = "china.json";
    // 词典
    public static final String GLOSSARY_FILENAME = "glossary.json";
    // 课程地图配置 (course_conf)
    public static final String COURSE_MAP_FILENAME = "course_conf.json";
    // 选课列表配置 (course_list)
    public static final String COURSE_COLLECTION_FILENAME = "course_list.json";
    // 学习逻辑配置 (smart_teach_comm_conf)
    public static final String COURSE_LOGIC_FILENAME = "smart_teach_comm_conf.json";
    // 勋章配置 (medal_conf)
    public static final String ACHIEVEMENT_FILENAME = "medal_conf.json";
    // 商城配置 (shop_conf)
    public static final String SHOP_FILENAME = "shop_conf.json";
    // 背包物品配置 (item_conf)
    public static final String PACK_FILENAME = "item_conf.json";

    /**
     * 8 × 1024 = 8192 bytes per read in copyStream.
     */
    private static final int BUFFER_SIZE = 8 * 1024;

    private FileUtils() {
        throw new IllegalStateException("you can't instantiate me!");
    }

    private static Context getContext() {
        // The application instance has to be set before any path is asked for.
        return BaseApplication.instance;
    }

    /**
     * Joins the parts under the files directory, creates the directory and returns its path.
     */
    private static String getDir(String... parts) {
        File dir = getContext().getFilesDir();
        for (String part : parts) {
            // Each part goes one level deeper, e.g. ("user", "42", "cache") gives
            // <files>/user/42/cache.
            dir = new File(dir, part);
        }
        // A failed mkdirs is only logged; the path is still returned, so a later write to it fails
        // instead.
        if (!dir.exists() && !dir.mkdirs()) {
            Timber.w("cannot create directory %s", dir.getAbsolutePath());
        }
        return dir.getAbsolutePath();
    }

    // ---------------------------------------------------------------------------------------------
    // Directories
    // ---------------------------------------------------------------------------------------------

    // 安装包下载目录
    public static String getApkRootPath() {
        return getDir("apk");
    }

    // 配置表目录（省市表、词典、勋章、商城、背包）
    public static String getJsonRootPath() {
        return getDir("json");
    }

    // 课程配置目录（课程地图、选课列表、学习逻辑）
    public static String getCourseConfigRootPath() {
        return getDir("course_config");
    }

    /**
     * The content file of one course, downloaded by the lesson list.
     */
    public static String getCoursePath(String courseId) {
        // Only the course folder is created, not the file: "c1" gives
        // <files>/course_config/course/c1.json.
        return getDir("course_config", "course") + File.separator + courseId + ".json";
    }

    // 字幕目录
    public static String getLrcRootPath() {
        return getDir("lrc");
    }

    // 图片目录（拍照、裁剪、相册）
    public static String getImageRootPath() {
        return getDir("image");
    }

    // 通用缓存目录
    public static String getCacheRootPath() {
        return getDir("cache");
    }

    // 录音临时目录（评测、识别的临时音频）
    public static String getPcmRootPath() {
        return getDir("pcm");
    }

    // 语音合成缓存目录
    public static String getSpeechRootPath() {
        return getDir("speech");
    }

    // 配音视频目录
    public static String getDubbingRootPath() {
        return getDir("dubbing");
    }

    // 课中录音根目录
    public static String getOnClassPcmRootPath() {
        return getDir("onclass_pcm");
    }

    // 课中录音目录：每个用户、课程、小节一个
    public static String getOnClassPcmRootPath(String userId, String courseId, String lessonId) {
        return getDir("onclass_pcm", userId, courseId, lessonId);
    }

    // 用户数据缓存目录
    public static String getUserCacheRootPath(String userId) {
        return getDir("user", userId, "cache");
    }

    // 测试录音目录
    public static String getTestPcmRootPath(String userId) {
        return getDir("user", userId, "test_pcm");
    }

    // 作业录音目录
    public static String getHomeworkPcmRootPath(String userId) {
        return getDir("user", userId, "homework_pcm");
    }

    // 作业配音目录：每个用户、课程、小节一个
    public static String getHomeworkUserDubbingRootPath(String userId, String courseId, String lessonId) {
        return getDir("user", userId, "homework_dubbing", courseId, lessonId);
    }

    // ---------------------------------------------------------------------------------------------
    // Files
    // ---------------------------------------------------------------------------------------------

    public static boolean exists(String path) {
        // An empty path is reported as missing without touching the disk.
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * Deletes a file, or a directory with everything in it. Never throws; a null file is ignored.
     */
    public static boolean deleteQuietly(File file) {
        if (file == null) {
            return false;
        }
        try {
            // Children are removed first because File.delete() refuses a directory that is not
            // empty; a directory that cannot be listed is still tried directly.
            if (file.isDirectory()) {
                File[] children = file.listFiles();
                if (children != null) {
                    for (File child : children) {
                        deleteQuietly(child);
                    }
                }
            }
            // The result is that of the top entry only; any child left behind makes it false.
            return file.delete();
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean removeFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return deleteQuietly(new File(path));
    }

    /**
     * Deletes everything inside the directory and keeps the directory itself.
     */
    public static void removeAllFileInDir(String dirPath) {
        if (TextUtils.isEmpty(dirPath)) {
            return;
        }
        // listFiles gives null for a missing path or a plain file, which ends the call with
        // nothing deleted.
        File[] children = new File(dirPath).listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            deleteQuietly(child);
        }
    }

    /**
     * Copies src over dest, creating dest's directory. A missing source or a write error gives
     * false and leaves no partial file behind.
     */
    public static boolean copyFile(File src, File dest) {
        if (src == null || dest == null || !src.isFile()) {
            return false;
        }
        File parent = dest.getParentFile();
        // A failing mkdirs is not checked; opening dest then throws and the method returns false.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // Both streams are closed before the catch block runs, so the partly written dest can be
        // deleted there.
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            copyStream(in, out);
            return true;
        } catch (IOException e) {
            Timber.e(e, "copy %s to %s failed", src, dest);
            dest.delete();
            return false;
        }
    }

    /**
     * Writes a downloaded body to filePath through a temporary file, so a broken download never
     * replaces a good file. The body is closed in every case.
     */
    public static boolean writeResponseBodyToDisk(ResponseBody body, String filePath) {
        if (body == null || TextUtils.isEmpty(filePath)) {
            return false;
        }
        File target = new File(filePath);
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // one temporary file per thread: the list screen can download the same file twice at once
        File temp = new File(filePath + "." + Thread.currentThread().getId() + ".tmp");
        // A failed read or write deletes only the temp file; the file already at filePath stays
        // untouched.
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp)) {
            copyStream(in, out);
        } catch (IOException e) {
            Timber.e(e, "write %s failed", filePath);
            temp.delete();
            return false;
        } finally {
            // The body is released on every path, including the early return from the catch block.
            body.close();
        }
        // a rename over the old file replaces it at once, so a reader never finds it missing
        if (temp.renameTo(target)) {
            return true;
        }
        // When the first rename fails, the old file is removed and the rename is tried once more;
        // if the old file cannot be removed, the temp file is dropped and false is returned.
        if (target.exists() && !target.delete()) {
            temp.delete();
            return false;
        }
        return temp.renameTo(target);
    }

    /**
     * The whole file as UTF-8 text, or "" when it cannot be read.
     */
    public static String fileToString(String filePath) {
        try {
            // A missing file throws FileNotFoundException, which is an IOException, so it also
            // yields an empty string.
            return inputStreamToString(new FileInputStream(filePath));
        } catch (IOException e) {
            Timber.e(e, "read %s failed", filePath);
            return "";
        }
    }

    /**
     * Reads the stream to its end as UTF-8 text and closes it.
     */
    public static String inputStreamToString(InputStream inputStream) throws IOException {
        return new String(readBytes(inputStream), StandardCharsets.UTF_8);
    }

    /**
     * The bytes of a recorded audio file, or null when it is missing or cannot be read.
     */
    public static byte[] readAudioFile(String filePath) {
        if (!exists(filePath)) {
            return null;
        }
        try {
            return readBytes(new FileInputStream(filePath));
        } catch (IOException e) {
            Timber.e(e, "read %s failed", filePath);
            return null;
        }
    }

    /**
     * Total size of the given files or directories (counted recursively) in megabytes.
     */
    public static double getFileSize(String... paths) {
        // Bytes are summed as a long and turned into megabytes only at the end, e.g. 1,572,864
        // bytes gives 1.5; missing paths add 0.
        long bytes = 0;
        if (paths != null) {
            for (String path : paths) {
                if (!TextUtils.isEmpty(path)) {
                    bytes += sizeOf(new File(path));
                }
            }
        }
        return bytes / 1024.0 / 1024.0;
    }

    /**
     * A deep copy of a Parcelable, made by writing it to a Parcel and reading it back.
     */
    public static <T extends Parcelable> T copy(T source) {
        if (source == null) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            // writeParcelable stores the class name ahead of the fields, so readParcelable
            // rebuilds the same concrete class with the source's class loader.
            parcel.writeParcelable(source, 0);
            // Reading has to start from the front, where the write began.
            parcel.setDataPosition(0);
            return parcel.readParcelable(source.getClass().getClassLoader());
        } finally {
            // Recycled in every case, so the pooled Parcel is handed back even when reading
            // throws.
            parcel.recycle();
        }
    }

    private static long sizeOf(File file) {
        // A missing path is neither a file nor listable, so it counts 0; a directory sums its
        // children recursively.
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static byte[] readBytes(InputStream inputStream) throws IOException {
        // Naming the given stream in try-with-resources closes the caller's stream as well.
        try (InputStream in = inputStream; ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            copyStream(in, out);
            return out.toByteArray();
        }
    }

    private static void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[BUFFER_SIZE];
        int read;
        // read returns -1 only at the end of the stream; only the bytes actually read are written,
        // so the last short chunk is not padded.
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        out.flush();
    }
}
