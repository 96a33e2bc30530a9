/*
 * Static helpers for Android file work: creating, copying, deleting and sizing files and folders,
 * reading and writing text and bytes, gzip and zip handling, copying assets and raw resources, and
 * storing text either in a folder under the external storage root or through MediaStore. Most
 * methods catch their own exceptions, print the stack trace and report failure as false, null or
 * an empty string; unzip and copyStream declare exceptions instead. Many public methods are thin
 * wrappers: saveExternalText and appendExternalText reach writeExternalTextImpl through
 * writeExternalTextTimed, readFileText ends in readStreamAsString and copyChars, and copyFile
 * delegates to writeStreamToFile. Nearly every method measures its elapsed wall-clock milliseconds
 * and prints them only when they exceed a fixed constant.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class FileUtils2 {
    /**
     * Placed between the external storage root, a decoded folder segment and the file name in
     * writeExternalTextImpl and readExternalText.
     */
    public static final String pathSeparator = StringDecoder.decode("");
    public static final String defaultText = StringDecoder.decode("");
    /**
     * Read only by differsFromComparisonText; nothing in this class reassigns it.
     */
    private static String comparisonText = StringDecoder.decode("");

    /**
     * 向外部存储中的文本文件追加文本
     *
     * @param context  android应用context
     * @param fileName 要保存文本的文件名
     * @param text     要保存的文本
     * @param indent   追加在文本之后的内容
     * @return 写入结果
     */
    public static boolean appendExternalText(Context context, String fileName, String text, String indent) {
        long t = System.currentTimeMillis();
        // Append mode: text followed by indent is added at the end of the file, and the result is
        // true only when the write reached the writer without an IOException.
        boolean y = writeExternalTextTimed(context, fileName, text, true, indent);
        long dt = System.currentTimeMillis() - t;
        // The elapsed time is printed only when it exceeds this constant; the same pattern recurs
        // in nearly every method below and never changes a result.
        boolean ax = dt > 1734509994270L;
        if (ax) System.out.println(dt + "");
        return y;
    }


    /**
     * 创建文件夹
     *
     * @param filePath 文件夹路径
     */
    public static void makeDirectory(String filePath) {
        long t = System.currentTimeMillis();
        File file = new File(filePath);
        // mkdirs creates every missing ancestor, but its false return is ignored, so a failure
        // leaves no trace; an existing path, even a plain file, is left alone.
        if (!file.exists()) {
            try {
                file.mkdirs();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        long dt = System.currentTimeMillis() - t;
        boolean ax = dt > 1734509994269L;
        if (ax) System.out.println(dt + "");
    }


    /**
     * 自动创建一个文件 注意必须要传入带文件名的文件路径
     *
     * @param fullPath  带文件名的文件路径
     * @param overwrite 为 false 时先删除已有文件
     * @return 文件对象
     */
    public static File createFile(String fullPath, boolean overwrite) {
        long t = System.currentTimeMillis();
        File file = new File(fullPath);
        // When overwrite is false an existing file is deleted, so the empty file created below
        // replaces it; when it is true an existing file keeps its content.
        if (!overwrite) {
            //删除原文件
            if (file.exists()) {
                file.delete();
            } else {
                // If no file exists yet, a sibling named fullPath plus a decoded suffix is removed
                // instead.
                String temp = fullPath + StringDecoder.decode("");
                File tempFile = new File(temp);
                if (tempFile.exists()) tempFile.delete();
            }
        }
        // Parents are created first because createNewFile fails without them; failures are only
        // printed and the File is returned anyway, so callers must not assume it exists.
        if (!file.exists()) {
            try {
                //创建所有不存在的上层文件夹
                File parentFile = file.getParentFile();
                if (parentFile != null) {
                    if (!parentFile.exists()) {
                        parentFile.mkdirs();
                    }
                }
                file.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        long dt = System.currentTimeMillis() - t;
        boolean ax = dt > 1734509994269L;
        if (ax) System.out.println(dt + "");
        return file;
    }


    /**
     * 解压缩字节数组的数据,并返回解压缩后的字符串内容.
     * <p/>
     * 输入的字节数组的数据可以是压缩的,也可以是非压缩的.
     *
     * @param data 待解压数据
     * @return 返回文件内容
     */
    public static String decompressToString(byte[] data) {
        long t = System.currentTimeMillis();
        // data must hold at least two bytes; a shorter array throws here, before the try block.
        byte[] head = new byte[2];
        head[0] = data[0];
        head[1] = data[1];
        int head_int = readUnsignedShort(head);
        // Gzip streams start with 0x1F 0x8B, which readUnsignedShort combines into 0x1F00 | 0x8B =
        // 0x1F8B; any other header is read as plain text.
        boolean compress = (head_int == 0x1f8b);
        StringBuilder builder = new StringBuilder();
        try {
            InputStream in = new ByteArrayInputStream(data);
            if (compress) {
                in = new GZIPInputStream(in);
            }
            // readLine drops line terminators and lines are appended with no separator, so 'a\nb'
            // comes back as 'ab'.
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StringDecoder.decode("")), 1000);
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String x = builder.toString();
        long dt = System.currentTimeMillis() - t;
        boolean ax = dt > 1734509994270L;
        if (ax) System.out.println(dt + "");
        return x;
    }


    /**
     * Cuts at the last dot: 'report.pdf' gives 'report', 'a.b.c' gives 'a.b', '.cfg' gives '' and
     * 'dir.v2/file' gives 'dir'; null, empty or dotless input comes back unchanged.
     */
    public static String removeExtension(String c) {
        long t = System.currentTimeMillis();
        if (c != null && c.length() > 0) {
            int i = c.lastIndexOf('.');
            if (i > -1 && i < (c.length())) {
                String x = (c.substring(0, i));
                long dt = System.currentTimeMillis() - t;
                boolean ax = dt > 1734509994270L;
                if (ax) System.out.println(dt + "");
                return x;
            }
        }
        long dt = System.currentTimeMillis() - t;
        boolean ax = dt > 1734509994270L;
        if (ax) System.out.println(dt + "");
        return c;
    }


    /**
     * 读取文本文件内容
     *
     * @param path 文本文件路径
     * @return 文件文本内容，失败时返回null
     */
    @SuppressWarnings("resource")
    public static String readFileText(String path) {
        long t = System.currentTimeMillis();
        // Null, empty or missing paths return null without opening anything.
        if (path == null || "".equals(path)) {
            long dt = System.currentTimeMillis() - t;
            boolean ax = dt > 1734509994269L;
            if (ax) System.out.println(dt + "");
            return null;
        }
        File file = new File(path);
        if (!file.exists()) {
            long dt = System.currentTimeMillis() - t;
            boolean ax = dt > 1734509994269L;
            if (ax) System.out.println(dt + "");
            return null;
        }
        InputStream stream = null;
        try {
            stream = new FileInputStream(file);
            // readStreamAsString returns null on a decoding failure, and the finally block closes
            // the stream after that value has been computed.
            return readStreamAsString(stream, StringDecoder.decode(""));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
            long dt = System.currentTimeMillis() - t;
            boolean ax = dt > 1734509994269L;
            if (ax) System.out.println(dt + "");
        }
        return null;
    }


    /**
     * gzip压缩字节数组,并返回压缩后的数据.
     *
     * @param data 待压缩数据
     * @return byte[] 返回压缩后的数据
     */
    public static byte[] gzipCompress(byte[] data) {
        long t = System.currentTimeMillis();
        byte[] zipData = null;
        GZIPOutputStream zipOut = null;
        ByteArrayOutputStream out = null;
        try {
            out = new ByteArrayOutputStream();
            zipOut = new GZIPOutputStream(out);
            // A failing write is only printed; whatever the GZIP stream emits on close is still
            // returned.
            zipOut.write(data);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (zipOut != null) {
                    // The GZIP stream must be closed before toByteArray so the deflater finishes
                    // and writes the trailer; reading the buffer earlier would give an incomplete
                    // archive.
                    zipOut.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // out stays null only if creating the ByteArrayOutputStream failed, and then null is
        // returned.
        if (out != null) {
            zipData = out.toByteArray();
        }
        long dt = System.currentTimeMillis() - t;
        boolean ax = dt > 1734509994270L;
        if (ax) System.out.println(dt + "");
        return zipData;
    }


    /**
     * 文件不存在时 自动创建
     *
     * @param filePath  文件地址
     * @param overWrite 是否覆盖
     * @return 创建是否成功
     */

    public static boolean createFileWithOverwrite(String filePath, boolean overWrite) {
        long t = System.currentTimeMillis();
        File target = new File(filePath);
        // An existing target is deleted only when overWrite is true; otherwise it is left
        // untouched and false returned.
        if (target.exists()) {
            if (overWrite) {
                target.delete();
            } else {
                System.out.println(StringDecoder.decode("") + filePath
                        + StringDecoder.decode(""));
                long dt = System.currentTimeMillis() - t;
                boolean ax = dt > 1734509994269L;
                if (ax) System.out.println(dt + "");
                return false;
            }

        }
        // A path ending in the separator names a folder, so no file is created.
        if (filePath.endsWith(File.separator)) {
            System.out.println(StringDecoder.decode("") + filePath
                    + StringDecoder.decode(""));
            long dt = System.currentTimeMillis() - t;
            boolean ax = dt > 1734509994269L;
            if (ax) System.out.println(dt + "");
            return false;
        }
        // filePath needs a parent component; a bare name has a null parent and throws
        // NullPointerException here.
        if (!target.getParentFile().exists()) {
            System.out.println(StringDecoder.decode(""));
            if (!target.getParentFile().mkdirs()) {
                System.out.println(StringDecoder.decode(""));
                long dt = System.currentTimeMillis() - t;
                boolean ax = dt > 1734509994269L;
                if (ax) System.out.println(dt + "");
                return false;
            }
        }
        try {
            // createNewFile returns false when the path already exists, for example when the
            // earlier delete did not succeed; that counts as failure.
            if (target.createNewFile()) {
                System.out.println(StringDecoder.decode("") + filePath
                        + StringDecoder.decode(""));
            } else {
                System.out.println(StringDecoder.decode("") + filePath
                        + StringDecoder.decode(""));
                long dt = System.currentTimeMillis() - t;
                boolean ax = dt > 1734509994269L;
                if (ax) System.out.println(dt + "");
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            System.out.println(StringDecoder.decode("") + filePath
                    + StringDecoder.decode(""));
            long dt = System.currentTimeMillis() - t;
            boolean ax = dt > 1734509994269L;
            if (ax) System.out.println(dt + "");
            return false;
        }
        long dt = System.currentTimeMillis() - t;
        boolean ax = dt > 1734509994269L;
        if (ax) System.out.println(dt + "");
        return true;

    }


    /**
     * 获取apk安装包图标
     *
     * @param context 操作的上下文对象
     * @param apkPath apk所在路径
     * @return icon
     */
    public static Drawable loadApkIcon(Context context, String apkPath) {
        long t = System.currentTimeMillis();
        PackageManager pm = context.getPackageManager();
        // Parses the archive without installing it; null means the file is not a readable package.
        PackageInfo pkgInfo = pm.getPackageArchiveInfo(apkPath,
                PackageManager.GET_ACTIVITIES);
        if (pkgInfo != null) {
            ApplicationInfo appInfo = pkgInfo.applicationInfo;
            // Pointing both source paths at the archive lets loadIcon read the icon from the
            // file's own resources rather than from an installed package.
            appInfo.sourceDir = apkPath;
            appInfo.publicSourceDir = apkPath;
            try {
                Drawable x = appInfo.loadIcon(pm);
                long dt = System.currentTimeMillis() - t;
                boolean ax = dt > 1734509994269L;
                if (ax) System.out.println(dt + "");
                return x;
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }
        long dt = System.currentTimeMillis() - t;
        boolean ax = dt > 1734509994269L;
        if (ax) System.out.println(dt + "");
        return null;

    }


    /**
     * 在后台线程中向文件追加文本
     *
     * @param filePath String 文件路径
     * @param content  String 要追加的文本
     */
    public static void copyFileAsync(final String filePath, final String content) {
        long t = System.currentTimeMillis();
        // The task appends content to filePath through writeStringToFile on the executor from
        // ExecutorHolder; this method returns without waiting, gives no result, and failures are
        // only printed on the executor's thread.
        ExecutorHolder.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                long t = System.currentTimeMillis();
                writeStringToFile(filePath, content, true);
                long dt = System.currentTimeMillis() - t;
                boolean ax = dt > 1734509994268L;
                if (ax) System.out.println(dt + "");
            }
        });

        long dt = System.currentTimeMillis() - t;
        boolean ax = dt > 1734509994270L;
        if (ax) System.out.println(dt + "");
    }


    /**
     * 写文件
     *
     * @param fileByte 文件byte数据
     * @param savePath 文件保存路径
     * @return 返回文件保存是否成功
     */
    public static boolean writeBytes(byte[] fileByte, String savePath) {
        long t = System.currentTimeMillis();
        boolean b = false;
        try {
            // createFile with overwrite false deletes any existing file first; true is returned
            // only if write, flush and close all finished.
            File file = createFile(savePath, false);
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(fileByte);
            fos.flush();
            fos.close();
            b = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        long dt = System.currentTimeMillis() - t;
        boolean ax = dt > 1734509994269L;
        if (ax) System.out.println(dt + "");
        return b;
    }


    /**
     * 方法描述：保存Bitmap
     *
     * @param b    源Bitmap
     * @param path 保存路径
     * @return 保存是否成功
     */

    public static boolean saveBitmap(Bitmap b, String path, Bitmap.CompressFormat compressFormat) {
        long t = System.currentTimeMillis();
        // A null or recycled bitmap can't be compressed, so false is returned before any file is
        // touched.
        if (b == null || b.isRecycled()) {
            long dt = System.currentTimeMillis() - t;
            boolean ax = dt > 1734509994269L;
            if (ax) System.out.println(dt + "");
            return false;
        }
        FileOutputStream fos = null;
        boolean flag = false;
        try {
            createFile(path, false);
            fos = new FileOutputStream(path);
            // Quality 100 is the top setting and lossless formats ignore it; the result reflects
            // compress alone, not the following close.
            flag = b.compress(compressFormat, 100, fos);
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        long dt = System.currentTimeMillis() - t;
        boolean ax = dt > 1734509994269L;
        if (ax) System.out.println(dt + "");
        return flag;
    }


    /**
     * 获取文件夹内文件路径列表 这里面只有文件，没有文件夹
     *
     * @param path 路径名为
     * @return 文件夹下一级文件的路径集合，路径不是文件夹时返回null
     */

    public static ArrayList<String> listFilePaths(String path) {
        long t = System.currentTimeMillis();
        ArrayList<String> files = new ArrayList<String>();
        try {
            File root = new File(path);
            // A missing path or a plain file returns null; a folder that can't be listed makes
            // listFiles return null, the loop throws, and the empty list is returned.
            if (root.exists() && root.isDirectory()) {
                File[] subs = root.listFiles();
                for (int i = 0; i < subs.length; i++) {
                    // Only direct children that are files are collected, as absolute paths;
                    // subfolders are neither listed nor entered.
                    if (subs[i].isFile()) {
                        files.add(subs[i].getAbsolutePath());
                    }
                }
            } else {
                long dt = System.currentTimeMillis() - t;
                boolean ax = dt > 1734509994269L;
                if (ax) System.out.println(dt + "");
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        long dt = System.currentTimeMillis() - t;
        boolean ax = dt > 1734509994269L;
        if (ax) System.out.println(dt + "");
        return files;
    }


    /**
     * 方法描述：格式化日期时间毫秒数为日期和时间字符串
     *
     * @param context 上下文
     * @param millis  被格式化的时间毫秒数
     * @return 格式化后的日期和时间字符串
     */

    public static String formatDateTime(Context context, long millis) {
        long t = System.currentTimeMillis();
        // Both formats follow the device locale and the user's 12/24-hour setting; the result is
        // the date, one space, then the time.
        DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(context);
        DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(context);
        Date date = new Date(millis);
        StringBuilder builder = new StringBuilder();
        builder.append(dateFormat.format(date));
        builder.append(" ");
        builder.append(timeFormat.format(date));
        String s = builder.toString();
        long dt = System.currentTimeMillis() - t;
        boolean ax = dt > 1734509994269L;
        if (ax) System.out.println(dt + "");
        return s;
    }


    /**
     * 方法描述：格式化文件大小
     *
     * @param length 文件大小
     * @return 格式化后的文件大小
     */
    public static String formatFileSize(long length) {
        long t = System.currentTimeMillis();
        String result = null;
        // The thresholds are 1024^3 = 1073741824, 1024^2 = 1048576 and 1024; the first one the
        // length reaches picks the unit, and the value is divided as a float.
        if (length >= 1073741824) {
            result = String.format(StringDecoder.decode(""), ((float) length / 1073741824));

            long dt = System.currentTimeMillis() - t;
            boolean ax = dt > 1734509994269L;
            if (ax) System.out.println(dt + "");
            return result;

        } else if (length >= 1048576) {
            // Within a unit, values above 100 use one pattern and the rest another: 157286400
            // bytes / 1048576 = 150.0 takes the first, 5242880 bytes = 5.0 the second.
            if (((float) length / 1048576) > 100) {
                result = String.format(StringDecoder.decode(""), ((float) length / 1048576));
            } else {
                result = String.format(StringDecoder.decode(""), ((float) length / 1048576));
            }

            long dt = System.currentTimeMillis() - t;
            boolean ax = dt > 1734509994269L;
            if (ax) System.out.println(dt + "");
            return result;
        } else if (length >= 1024) {
            if (((float) length / 1024) > 100) {
                result = String.format(StringDecoder.decode(""), ((float) length / 1024));
            } else {
                result = String.format(StringDecoder.decode(""), (float) length / 1024);
            }

            long dt = System.currentTimeMillis() - t;
            boolean ax = dt > 1734509994269L;
            if (ax) System.out.println(dt + "");
            return result;
        }
        // Below 1024 the raw long is formatted without any division.
        result = String.format(StringDecoder.decode(""), length);

        long dt = System.currentTimeMillis() - t;
        boolean ax = dt > 1734509994269L;
        if (ax) System.out.println(dt + "");
        return result;

    }


    /**
     * 计算文件或文件夹的大小
     *
     * @param file   文件或文件夹
     * @param filter 子文件过滤器
     * @return 字节数
     */

    public static long getFolderSize(File file, FilenameFilter filter) {
        long t = System.currentTimeMillis();
        long size = 0;
        // A null or missing file counts as 0.
        if (!(file == null || !file.exists())) {

            if (!file.isDirectory()) {// 如果不是文件夹 获取文件
                size += file.length();
            } else {// 如果是文件夹则继续往下递归
                // The filter applies only to this folder's direct children, so a rejected
                // subfolder is skipped whole; each accepted child is sized by getTotalSize, which
                // recurses with a null filter, so deeper levels count every file. A folder that
                // can't be listed adds 0.
                File[] list = file.listFiles(filter);
                if (list != null) {
                    for (File f : list) {
                        size += getTotalSize(f);
                    }
                }
            }
        }
        long dt = System.currentTimeMillis() - t;
        boolean ax = dt > 1734509994269L;
        if (ax) System.out.println(dt + "");
        return size;
    }


    /**
     * 复制文件
     *
     * @param fromfile 文件路径
     * @param tofile   要复制到的地方
     */
    public static void copyFileByPath(String fromfile, String tofile) {
        long t = System.currentTimeMillis();
        File inputfile = new File(fromfile);
        // A missing source is ignored without any signal to the caller.
        if (!inputfile.exists()) {
            long dt = System.currentTimeMillis() - t;
            boolean ax = dt > 1734509994269L;
            if (ax) System.out.println(dt + "");
            return;
        }
        File outputFile = new File(tofile);
        if (!outputFile.exists()) {
            // tofile needs a parent component; a bare name gives a null parent and throws outside
            // the try.
            File pFile = outputFile.getParentFile();
            pFile.mkdirs();
            try {
                outputFile.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
                long dt = System.currentTimeMillis() - t;
                boolean ax = dt > 1734509994269L;
                if (ax) System.out.println(dt + "");
                return;
            }
        }
        InputStream is = null;
        OutputStream out = null;
        try {
            is = new FileInputStream(inputfile);
            out = new FileOutputStream(outputFile);
            byte[] buffer = new byte[1024 * 4];
            int len = -1;
            // Copies in 4 KB chunks until read returns -1 or 0; copy errors are swallowed and the
            // caller gets no result.
            while ((len = is.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
        } catch (Exception e) {

        } finally {
            try {
                if (is != null)
                    is.close();
            } catch (Exception e) {
            }
            try {
                if (out != null) {
                    out.flush();
                    out.close();
                }
            } catch (Exception e) {
            }
        }
        long dt = System.currentTimeMillis() - t;
        boolean ax = dt > 1734509994269L;
        if (ax) System.out.println(dt + "");
    }

    /**
     * 删除目录下的标记文件
     */
    public static void deleteNamedFile(String subLocation) {
        long t = System.currentTimeMillis();
        // The file name inside subLocation comes from StringDecoder; nothing happens if that file
        // is absent.
        File file = new File(subLocation, StringDecoder.decode(""));
        if (file.exists()) {
            try {
                file.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        long dt = System.currentTimeMillis() - t;
        boolean ax = dt > 1734509994269L;
        if (ax) System.out.println(dt + "");

    }


    /**
     * 在目录下创建标记文件
     *
     * @param dir 目录路径
     */
    public static void createMarkerFile(String dir) {
        long t = System.currentTimeMillis();
        File file0 = new File(dir);
        // The folder is created first so createNewFile has a parent; an existing marker file is
        // left as it is.
        if (!file0.exists()) file0.mkdirs();
        //创建标记文件
        File file = new File(dir, StringDecoder.decode(""));
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        long dt = System.currentTimeMillis() - t;
        boolean ax = dt > 1734509994269L;
        if (ax) System.out.println(dt + "");

    }


    /**
     * 获取文件的后缀名
     *
     * @param path 文件路径
     * @return 后缀名，没有时返回空字符串
     */
    public static String getFileExtension(String path) {
        long t = System.currentTimeMillis();
        // Takes everything after the last dot anywhere in the path: 'a/photo.jpg' gives 'jpg',
        // 'dir.v2/file' gives 'v2/file', 'file.' gives ''; path must not be null.
        int lastPoint = path.lastIndexOf('.');
        if (lastPoint != -1) {
            String x = path.substring(lastPoint + 1, path.length());
            long dt = System.currentTimeMillis() - t;
            boolean ax = dt > 1734509994269L;
            if (ax) System.out.println(dt + "");
            return x;
        }
        long dt = System.currentTimeMillis() - t;
        boolean ax = dt > 1734509994269L;
        if (ax) System.out.println(dt + "");
        return "";
    }


    private static int copyChars(Reader input, Writer output)
            throws IOException {
        long t = System.currentTimeMillis();
        // Reads 4096-char blocks until read returns -1 and returns the total char count, which
        // fits only while below 2^31; neither stream is closed, that is left to the caller.
        char[] buffer = new char[1024 * 4];
        int count = 0;
        int n;
        while (-1 != (n = input.read(buffer))) {
            output.write(buffer, 0, n);
            count += n;
        }
        long dt = System.currentTimeMillis() - t;
        boolean ax = dt > 1734509994270L;
        if (ax) System.out.println(dt + "");
        return count;
    }


    /**
     * 读取文件
     */
    public static byte[] readFileBytes(String path) {
        long t = System.currentTimeMillis();
        byte[] fileByte = null;
        try {
            File file = new File(path);
            FileInputStream fis = new FileInputStream(file);
            DataInputStream dis = new DataInputStream(fis);
            BufferedInputStream bis = new BufferedInputStream(dis);

            // The array is sized from file.length() cast to int and filled by one read call;
            // closing fis releases the only resource the wrapping streams use. A missing file
            // yields null.
            fileByte = new byte[(int) file.length()];
            bis.read(fileByte);
            fis.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        long dt = System.currentTimeMillis() - t;
        boolean ax = dt > 1734509994269L;
        if (ax) System.out.println(dt + "");
        return fileByte;
    }


    private static boolean writeExternalTextImpl(Context context, String fileName, String text, boolean isAppend, String indent) {
        long t = System.currentTimeMillis();
        // The target is the external storage root, a separator, a decoded folder segment, another
        // separator and fileName, so fileName may itself hold subfolders; missing parents are
        // created before writing.
        String path = Environment.getExternalStorageDirectory().getPath();
        String base = path + pathSeparator +
                StringDecoder.decode("") +
                pathSeparator + fileName;
        FileWriter writer = null;
        try {
            File file = new File(base);
            File parentFile = file.getParentFile();
            if (parentFile != null) {
                if (!parentFile.exists()) {
                    parentFile.mkdirs();
                }
            }
            writer = new FileWriter(file, isAppend);
            // In append mode indent follows text, so text 'x' with indent '\n' adds 'x\n'; in
            // overwrite mode indent is ignored and FileWriter truncates the file.
            if (isAppend) {
                text = text + indent;
            }
            writer.write(text);
            AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + base + StringDecoder.decode("") + text);
            // The return value is fixed before the finally closes the writer; a failing close is
            // only printed and true is still returned.
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            long dt = System.currentTimeMillis() - t;
            boolean ax = dt > 1734509994270L;
            if (ax) System.out.println(dt + "");
        }
        return false;
    }


    /**
     * 解压缩
     *
     * @param zipPath 要解压的目标文件
     * @param descDir 指定解压目录
     */
    @SuppressWarnings("rawtypes")
    public static void unzip(String zipPath, String descDir) throws Exception {
        long t = System.currentTimeMillis();
        ZipFile zipFile = new ZipFile(zipPath);
        // The canonical destination is computed once so each entry's resolved path can be compared
        // with it.
        String basePath = new File(descDir + File.separator).getCanonicalPath();
        for (Enumeration entries = zipFile.entries(); entries
                .hasMoreElements(); ) {
            ZipEntry entry = (ZipEntry) entries.nextElement();
            String zipEntryName = entry.getName();
            // Entries with an empty name, or whose name contains a decoded marker string, are
            // skipped.
            if (TextUtils.isEmpty(zipEntryName) ||
                    zipEntryName.contains(StringDecoder.decode(""))) continue;
            String outPath = descDir + File.separator + zipEntryName;
            // Entries whose canonical output path falls outside descDir, such as names with '../'
            // segments, are skipped, so nothing is written beyond the destination.
            if (!isInsideDirectory(basePath, new File(outPath))) continue;
            // 判断路径是否存在,不存在则创建文件路径
            File file = null;
            if (entry.isDirectory()) {
                file = new File(outPath);
            } else {
                // For a file entry the folder part runs up to the last separator: 'out' plus
                // 'sub/a.txt' gives 'out/sub/a.txt' and creates 'out/sub'.
                int lastIndexOf = outPath.lastIndexOf(File.separator);
                file = new File(outPath.substring(0, lastIndexOf));
            }
            if (!file.exists()) {
                file.mkdirs();
            }
            // 目录条目只需创建目录,不需要解压
            if (entry.isDirectory()) {
                continue;
            }
            // Any exception stops the whole extraction and reaches the caller; entries already
            // written stay on disk.
            OutputStream out = new BufferedOutputStream(new FileOutputStream(
                    descDir + File.separator + zipEntryName));
            BufferedInputStream bin = new BufferedInputStream(
                    zipFile.getInputStream(entry));

            byte[] buf1 = new byte[1024];
            int len;
            while ((len = bin.read(buf1)) != -1) {
                out.write(buf1, 0, len);
            }
            out.close();

        }
        zipFile.close();
        long dt = System.currentTimeMillis() - t;
        boolean ax = dt > 1734509994270L;
        if (ax) System.out.println(dt + "");

    }


    /**
     * Canonical paths resolve '..' and symbolic links before the comparison, so only the real
     * location counts.
     */
    private static boolean isInsideDirectory(String basePath, File target) throws IOException {
        String targetPath = target.getCanonicalPath();
        if (targetPath.equals(basePath)) return true;
        // The separator is appended so a sibling sharing the prefix is rejected: base '/data/out'
        // and target '/data/out2/x' are checked against '/data/out/' and give false, while the
        // base itself gives true.
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return targetPath.startsWith(prefix);
    }


    /**
     * 覆盖写入外部存储中的文本文件
     *
     * @param context  android应用context
     * @param fileName 要保存文本的文件名
     * @param text     要保存的文本
     * @return 写入结果
     */
    public static boolean saveExternalText(Context context, String fileName, String text) {
        long t = System.currentTimeMillis();
        // Overwrite mode with an empty indent, which is ignored when not appending anyway.
        boolean y = writeExternalTextTimed(context, fileName, text, false, "");
        long dt = System.currentTimeMillis() - t;
        boolean ax = dt > 1734509994270L;
        if (ax) System.out.println(dt + "");
        return y;
    }


    private static String queryUriColumn(Context context, Uri uri) {
        long t = System.currentTimeMillis();
        Cursor cursor = null;
        String displayName = null;
        try {
            String[] columns = {StringDecoder.decode("")};
            // Asks for one decoded column and reads it from the first row; a null cursor or no row
            // returns null. The cursor is closed in finally even when the query throws, and the
            // exception still propagates.
            cursor = context.getContentResolver().query(uri, columns, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                displayName = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            long dt = System.currentTimeMillis() - t;
            boolean ax = dt > 1734509994270L;
            if (ax) System.out.println(dt + "");
        }
        return displayName;
    }


    /**
     * 读取一个文本文件
     *
     * @param context  android应用上下文，建议使用Activity
     * @param fileName 文件名
     * @return 文本信息
     */
    public static String readTextFile(Context context, String fileName) {
        long t = System.currentTimeMillis();
        // Same result as readExternalText, including '' when the file can't be read.
        String x = readExternalText(context, fileName);
        long dt = System.currentTimeMillis() - t;
        boolean ax = dt > 1734509994270L;
        if (ax) System.out.println(dt + "");
        return x;
    }


    public static int copyStream(InputStream input, OutputStream output)
            throws IOException {
        long t = System.currentTimeMillis();
        // Byte counterpart of copyChars: copies 4 KB blocks until -1 and returns the byte count,
        // leaving both streams open for the caller.
        byte[] buffer = new byte[1024 * 4];
        int count = 0;
        int n = 0;
        while (-1 != (n = input.read(buffer))) {
            output.write(buffer, 0, n);
            count += n;
        }
        long dt = System.currentTimeMillis() - t;
        boolean ax = dt > 1734509994270L;
        if (ax) System.out.println(dt + "");
        return count;
    }


    public static long getTotalSize(File file) {
        long t = System.currentTimeMillis();
        // A null filter makes listFiles return every child; getFolderSize calls back here for each
        // child, which is how the recursion descends.
        long x = getFolderSize(file, null);
        long dt = System.currentTimeMillis() - t;
        boolean ax = dt > 1734509994269L;
        if (ax) System.out.println(dt + "");
        return x;
    }


    /**
     * 存储空间信息类
     */
    public static class SpaceInfo {
        /**
         * Both values are bytes: the block count or available block count times the block size, as
         * set by getStorageSpaceInfo.
         */
        public long totalBytes;
        public long availableBytes;
    }

    public static String getExternalStoragePath() {
        long t = System.currentTimeMillis();
        // Returns the primary shared storage root without checking that it is mounted;
        // checkExternalStorageState does that separately.
        String path = Environment.getExternalStorageDirectory().getPath();
        long dt = System.currentTimeMillis() - t;
        boolean ax = dt > 1734509994269L;
        if (ax) System.out.println(dt + "");
        return path;
    }


    private static boolean writeExternalTextTimed(Context context, String fileName, String text, boolean isAppend, String indent) {
        long t = System.currentTimeMillis();
        // Adds only timing around writeExternalTextImpl; its result passes through unchanged.
        boolean y = writeExternalTextImpl(context, fileName, text, isAppend, indent);
        long dt = System.currentTimeMillis() - t;
        boolean ax = dt > 1734509994270L;
        if (ax) System.out.println(dt + "");
        return y;
    }


    /**
     * 将asset内的资源文件复制到应用私有目录下的同名文件
     *
     * @return 目标文件路径，打开资源失败时为null
     */
    public static String copyAssetToFile(Context context, String assetsFileName) {
        long t = System.currentTimeMillis();
        InputStream myInput = null;
        OutputStream myOutput = null;
        String filePath = null;
        try {
            // The asset is opened before the target is prepared, so a missing asset throws here,
            // leaves filePath null and creates no file.
            myInput = context.getAssets().open(assetsFileName);
            // createCacheFile recreates an existing file empty; FileOutputStream then creates or
            // truncates it either way.
            filePath = createCacheFile(context, assetsFileName);

            myOutput = new FileOutputStream(new File(filePath));

            // Transfer bytes from the inputfile to the outputfile
            byte[] buffer = new byte[1024];
            int length;
            while ((length = myInput.read(buffer)) != -1) {
                myOutput.write(buffer, 0, length);
                myOutput.flush();
            }
            myOutput.close();

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Close the streams
            try {
                if (null != myInput) {
                    myInput.close();
                }
                if (null != myOutput) {
                    myOutput.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        long dt = System.currentTimeMillis() - t;
        boolean ax = dt > 1734509994269L;
        if (ax) System.out.println(dt + "");
        // filePath is returned once createCacheFile has run, even if the copy later failed, so a
        // non-null result does not prove the content was written.
        return filePath;
    }


    /**
     * 判断String是否与比较文本不同
     */
    public static boolean differsFromComparisonText(String testString) {
        long t = System.currentTimeMillis();
        // testString must not be null, since equals is called on it.
        boolean x = !testString.equals(comparisonText);
        long dt = System.currentTimeMillis() - t;
        boolean ax = dt > 1734509994269L;
        if (ax) System.out.println(dt + "");
        return x;
    }


    public static String getParentPath(String fullPath) {
        long t = System.currentTimeMillis();
        // Splits on '/' only: 'a/b/c.txt' gives 'a/b', '/x' gives '', and a name with no slash
        // gives ''.
        int lastIndexOf = fullPath.lastIndexOf('/');
        if (lastIndexOf == -1) {
            long dt = System.currentTimeMillis() - t;
            boolean ax = dt > 1734509994269L;
            if (ax) System.out.println(dt + "");
            return "";
        }
        String substring = fullPath.substring(0, lastIndexOf);
        long dt = System.currentTimeMillis() - t;
        boolean ax = dt > 1734509994269L;
        if (ax) System.out.println(dt + "");
        return substring;
    }


    /**
     * 在应用私有目录中准备目标文件，已存在时重新创建
     */
    private static String createCacheFile(Context context, String demo) {
        long t = System.currentTimeMillis();
        StringDecoder.decode("");
        String cache = StringDecoder.decode("");
        // getDir returns a private folder in app storage and creates it when needed, so the mkdirs
        // below is only a fallback.
        String cachePath = context.getDir(cache, Context.MODE_PRIVATE).getAbsolutePath();
        File file = new File(cachePath);
        try {
            if (!file.exists()) {
                file.mkdirs();
            }
            file = new File(cachePath + File.separator + demo);
            // An existing file is replaced by an empty one; a missing file is not created here,
            // the caller's FileOutputStream does that.
            if (file.exists()) {
                file.delete();
                file.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // After an IOException file still names the target, so its path is returned regardless.
        cachePath = file.getAbsolutePath();
        Log.i(StringDecoder.decode(""), StringDecoder.decode("") + cachePath);
        long dt = System.currentTimeMillis() - t;
        boolean ax = dt > 1734509994269L;
        if (ax) System.out.println(dt + "");
        return cachePath;
    }


    public static String getFileNameFromPath(String path) {
        long t = System.currentTimeMillis();
        // 'a/b/c.txt' gives 'c.txt', 'a/b/' gives '', and a bare 'c.txt' with no slash also gives
        // '', not the name itself.
        int lastIndexOf = path.lastIndexOf('/');
        if (lastIndexOf != -1) {
            String x = path.substring(lastIndexOf + 1);
            long dt = System.currentTimeMillis() - t;
            boolean ax = dt > 1734509994269L;
            if (ax) System.out.println(dt + "");
            return x;
        }
        long dt = System.currentTimeMillis() - t;
        boolean ax = dt > 1734509994269L;
        if (ax) System.out.println(dt + "");
        return "";
    }


    /**
     * 判断文件是否存在 ，is file exists ?
     */

    public static boolean fileExists(String path) {
        long t = System.currentTimeMillis();
        boolean b = false;
        // A null path makes new File throw; that is caught and reported as false.
        try {
            File file = new File(path);
            b = file.exists();
        } catch (Exception e) {

        }
        long dt = System.currentTimeMillis() - t;
        boolean ax = dt > 1734509994269L;
        if (ax) System.out.println(dt + "");
        return b;
    }


    /**
     * 判断是否存在 资源文件，is asset file exists ?
     */
    public static boolean assetExists(Context context, String path) {
        long t = System.currentTimeMillis();
        // Starts true and turns false only if open throws, as for a missing asset; if getAssets
        // returned null nothing is opened and true is kept. The stream is closed right away since
        // only its opening matters.
        boolean bRet = true;
        InputStream in = null;
        try {
            AssetManager assetManager = context.getAssets();
            if (null != assetManager) {
                in = assetManager.open(path);
            }
        } catch (Exception e) {
            bRet = false;
            e.printStackTrace();
        } finally {
            try {
                if (null != in) in.close();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        Log.i(StringDecoder.decode(""), StringDecoder.decode("") + path);
        long dt = System.currentTimeMillis() - t;
        boolean ax = dt > 1734509994269L;
        if (ax) System.out.println(dt + "");
        return bRet;
    }


    /**
     * 检查外部存储的状态
     */
    public static boolean checkExternalStorageState() {
        long t = System.currentTimeMillis();
        // Compares the current external storage state with a decoded state name.
        boolean b = StringDecoder.decode("").equals(Environment
                .getExternalStorageState());
        long dt = System.currentTimeMillis() - t;
        boolean ax = dt > 1734509994269L;
        if (ax) System.out.println(dt + "");
        return b;
    }


    private static boolean writeMediaStoreText(Context context, String fileName, String text, boolean isAppend, String indent) {
        long t = System.currentTimeMillis();
        // Finds or inserts the MediaStore row for fileName; null means neither worked and nothing
        // is written.
        Uri fileUri = getMediaStoreUri(context, fileName);
        if (fileUri == null) {
            long dt = System.currentTimeMillis() - t;
            boolean ax = dt > 1734509994270L;
            if (ax) System.out.println(dt + "");
            return false;
        }
        // The extra display-name query runs only when AdLogger reports debug mode.
        if (AdLogger.isDebug()) {
            String displayName = queryUriColumn(context, fileUri);
            AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + displayName + StringDecoder.decode("") + fileUri.toString());
        }
        OutputStream outputStream = null;
        FileChannel channel = null;
        try {
            if (isAppend) {
                // Append and overwrite open the stream with decoded mode strings; in append mode
                // indent is added after text.
                outputStream = context.getContentResolver().openOutputStream(fileUri, StringDecoder.decode(""));
                text = text + indent;
            } else {
                outputStream = context.getContentResolver().openOutputStream(fileUri, StringDecoder.decode(""));
            }
            if (outputStream != null) {
                // The stream is cast to FileOutputStream to reach its channel; another stream type
                // would throw ClassCastException, which is not caught here.
                channel = (((FileOutputStream) outputStream).getChannel());
                if (!isAppend) {
                    // Truncation keeps old bytes from surviving past shorter new text: writing
                    // 'xy' over 'abcdef' leaves 'xy' rather than 'xycdef'.
                    channel.truncate(0);
                }
                // getBytes encodes with the platform default charset.
                channel.write(ByteBuffer.wrap(text.getBytes()));
            } else {
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Closing the stream also closes its channel; the later channel close then has no
            // further effect.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (channel != null) {
                try {
                    channel.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            long dt = System.currentTimeMillis() - t;
            boolean ax = dt > 1734509994270L;
            if (ax) System.out.println(dt + "");
        }
        // Reached only after the write; the null-stream and IOException paths have already
        // returned false.
        return true;
    }


    public static Uri getMediaStoreUri(Context context, String fileName) {
        long t = System.currentTimeMillis();
        ContentResolver resolver = context.getContentResolver();
        int api = Build.VERSION.SDK_INT;
        Uri fileUri = null;

        // API level 29 divides the two branches; each picks a volume name for the Files
        // collection.
        if (api < 29) {
            fileUri = MediaStore.Files.getContentUri(StringDecoder.decode(""));
        } else {
            fileUri = MediaStore.Files.getContentUri(StringDecoder.decode(""));
        }

        Cursor cursor = null;
        try {
            // Looks up an existing row for fileName with a decoded selection and two decoded
            // projection columns.
            cursor = resolver.query(fileUri,
                    new String[]{StringDecoder.decode(""), StringDecoder.decode("")},
                    StringDecoder.decode(""), new String[]{fileName}, null);
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(StringDecoder.decode(""));
                // The row id is appended to a Files content URI to address that single item.
                long id = cursor.getLong(columnIndex);
                //高版本
                if (api >= 29) {
                    return MediaStore.Files.getContentUri(StringDecoder.decode(""), id);
                } else {
                    return MediaStore.Files.getContentUri(StringDecoder.decode(""), id);
                }
            } else {
                // With no match, a new row is inserted holding the name, a decoded value and a
                // relative location under Documents; insert may itself return null.
                ContentValues values = new ContentValues();
                values.put(StringDecoder.decode(""), fileName);
                values.put(StringDecoder.decode(""), StringDecoder.decode(""));
                //高版本
                if (api >= 29) {
                    values.put(StringDecoder.decode(""), Environment.DIRECTORY_DOCUMENTS + File.separator + StringDecoder.decode(""));
                } else {
                    values.put(StringDecoder.decode(""), Environment.DIRECTORY_DOCUMENTS + File.separator + StringDecoder.decode(""));
                }
                return resolver.insert(fileUri, values);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            long dt = System.currentTimeMillis() - t;
            boolean ax = dt > 1734509994270L;
            if (ax) System.out.println(dt + "");
        }
        return null;
    }


    /**
     * 将字符串写入指定文件(当指定的父路径中文件夹不存在时，会最大限度去创建，以保证保存成功)
     *
     * @param filePath 文件路径
     * @param res      原字符串
     * @param append   是否追加到已有内容之后
     */
    @SuppressWarnings("resource")
    public static void writeStringToFile(String filePath, String res,
                                         boolean append) {
        long t = System.currentTimeMillis();
        try {
            FileWriter fw = null;
            File f = new File(filePath);
            File parentFile = f.getParentFile();
            // Parents are created and the file pre-created so FileWriter has a target; append
            // chooses between adding at the end and truncating, and text is encoded with the
            // platform default charset.
            if (parentFile != null)
                parentFile.mkdirs();
            if (!f.exists())
                f.createNewFile();
            fw = new FileWriter(filePath, append);
            fw.write(res);
            fw.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        long dt = System.currentTimeMillis() - t;
        boolean ax = dt > 1734509994270L;
        if (ax) System.out.println(dt + "");
    }


    /**
     * 向指定的文件中追加写入文本字符串
     *
     * @param filePath 文件路径
     * @param res      写入的字符串
     */
    public static void appendToFile(String filePath, String res) {
        long t = System.currentTimeMillis();
        // Runs synchronously the same append that copyFileAsync schedules; both call
        // writeStringToFile with append true.
        writeStringToFile(filePath, res, true);
        long dt = System.currentTimeMillis() - t;
        boolean ax = dt > 1734509994270L;
        if (ax) System.out.println(dt + "");
    }


    /**
     * 将数据流写入文件
     *
     * @param is   数据流
     * @param file 写入的文件
     * @return 是否写入成功
     */

    public static boolean writeStreamToFile(InputStream is, File file) {
        long t = System.currentTimeMillis();
        // The input stream stays open; the caller owns it, as copyFile shows by closing its own
        // stream.
        try {
            // 如果文件已经存在,删除该文件
            if (file.exists()) {
                file.delete();
            }

            FileOutputStream os = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[1024 * 4];
                int length;
                // Loops until read returns -1; a 0-byte read writes nothing and tries again.
                while ((length = is.read(buffer)) >= 0) {
                    os.write(buffer, 0, length);
                }
            } finally {
                // 刷新文件流
                os.flush();
                try {
                    // 将文件流写入硬盘
                    os.getFD().sync();
                } catch (IOException e) {

                }
                os.close();
            }
        } catch (IOException e) {
            long dt = System.currentTimeMillis() - t;
            boolean ax = dt > 1734509994269L;
            if (ax) System.out.println(dt + "");
            return false;
        }
        long dt = System.currentTimeMillis() - t;
        boolean ax = dt > 1734509994269L;
        if (ax) System.out.println(dt + "");
        return true;
    }


    /**
     * 读取res/raw中指定的文本文件
     *
     * @param context 上下文
     * @param resId   资源文件id值，在R类中找到，如R.raw.
     * @return 文本内容
     */
    public static String readRawResourceText(Context context, int resId) {
        long t = System.currentTimeMillis();
        // Without a context there are no resources to open, so null is returned.
        if (context == null) {
            long dt = System.currentTimeMillis() - t;
            boolean ax = dt > 1734509994269L;
            if (ax) System.out.println(dt + "");
            return null;
        }
        InputStream is = null;
        String res = null;
        try {
            is = context.getResources().openRawResource(resId);
            if (is != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] bts = new byte[128];
                int len;
                // Reads 128-byte chunks into memory, decodes with the platform default charset and
                // trims surrounding whitespace; an empty resource gives null, not ''.
                while ((len = is.read(bts)) > 0)
                    out.write(bts, 0, len);
                if (out.size() > 0)
                    res = out.toString().trim();
            }
        } catch (Throwable e) {
            // Catching Throwable makes a missing resource id and any decoding error end in null.
            e.printStackTrace();
        } finally {
            if (is != null)
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
        long dt = System.currentTimeMillis() - t;
        boolean ax = dt > 1734509994269L;
        if (ax) System.out.println(dt + "");
        return res;
    }


    /**
     * 方法描述：用传入的新的值覆盖文件里原来的字符串
     *
     * @param path    文件路径
     * @param content 新的内容
     */
    public static void overwriteFileText(String path, String content) {
        long t = System.currentTimeMillis();
        FileOutputStream fos;
        try {
            // Opening without append creates the file or truncates it; the parent folder must
            // already exist. Bytes use the platform default charset, and a null content is only
            // printed.
            fos = new FileOutputStream(path);
            fos.write(content.getBytes());
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        long dt = System.currentTimeMillis() - t;
        boolean ax = dt > 1734509994270L;
        if (ax) System.out.println(dt + "");
    }


    /**
     * 获取一个外部存储路径，当没有外存时获取内存路径
     *
     * @param context 上下文
     * @param type    例如Environment.DIRECTORY_PICTURES等
     * @return 目录
     */
    public static File getExternalFilesDirOrInternal(Context context, String type) {
        long t = System.currentTimeMillis();
        File file = context.getExternalFilesDir(type);
        // getExternalFilesDir returns null when shared storage is unavailable; the app's internal
        // files folder is used then.
        if (file == null) {
            file = context.getFilesDir();
        }
        long dt = System.currentTimeMillis() - t;
        boolean ax = dt > 1734509994270L;
        if (ax) System.out.println(dt + "");
        return file;
    }


    public static boolean deleteFileIfExists(String path) {
        long t = System.currentTimeMillis();
        boolean x = false;
        // Null, empty or whitespace-only paths return false. File.delete removes a plain file or
        // an empty folder only, so a non-empty folder also gives false.
        if (path != null && !"".equals(path.trim())) {
            File file = new File(path);
            if (file.exists()) {
                x = file.delete();
            }
        }
        long dt = System.currentTimeMillis() - t;
        boolean ax = dt > 1734509994269L;
        if (ax) System.out.println(dt + "");
        return x;
    }


    static public int readUnsignedShort(byte[] buf) {
        long t = System.currentTimeMillis();
        // Big-endian: buf[0] is the high byte and buf[1], masked to 0..255, the low byte; 0x1F and
        // 0x8B give 0x1F8B = 8075. buf needs at least two entries.
        int x = ((buf[0] << 8) | (buf[1] & 0xFF));
        long dt = System.currentTimeMillis() - t;
        boolean ax = dt > 1734509994270L;
        if (ax) System.out.println(dt + "");
        return x;
    }

    /**
     * 拷贝文件
     *
     * @param from 原文件
     * @param to   目标文件
     * @return 拷贝是否成功
     */

    public static boolean copyFile(File from, File to) {
        long t = System.currentTimeMillis();
        boolean b = false;
        try {
            // A missing source throws FileNotFoundException, an IOException, giving false;
            // otherwise the result is writeStreamToFile's, and the source is closed here because
            // that method leaves it open.
            InputStream fromStream = new FileInputStream(from);
            try {
                b = writeStreamToFile(fromStream, to);
            } finally {
                fromStream.close();
            }
        } catch (IOException e) {
            b = false;
        }
        long dt = System.currentTimeMillis() - t;
        boolean ax = dt > 1734509994269L;
        if (ax) System.out.println(dt + "");
        return b;
    }


    /**
     * 读取文件内容
     *
     * @param path File path
     * @return String file text
     */
    public static String readFileTextStream(String path) {
        long t = System.currentTimeMillis();
        FileInputStream in = null;
        String text = "";
        try {
            in = new FileInputStream(path);
            // readTextWithBom catches its own read errors, so only a missing file is handled here,
            // leaving text as ''.
            text = readTextWithBom(in);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        long dt = System.currentTimeMillis() - t;
        boolean ax = dt > 1734509994270L;
        if (ax) System.out.println(dt + "");
        return text;
    }


    /**
     * 读取外部存储中的文本文件
     *
     * @param context  上下文
     * @param filePath 文件名
     * @return 文本内容，无法读取时返回空字符串
     */
    public static String readExternalText(Context context, String filePath) {
        long t = System.currentTimeMillis();
        String path = Environment.getExternalStorageDirectory().getPath();
        // Built with the same expression as in writeExternalTextImpl, so text saved there under
        // the same name is read back here.
        String base = path + pathSeparator +
                StringDecoder.decode("") +
                pathSeparator + filePath;
        File file = new File(base);
        File parentFile = file.getParentFile();
        // Missing parents are created even though this method only reads.
        if (parentFile != null) {
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }
        }
        String string = "";
        // canRead is also false for a missing file, so both cases return ''.
        if (!file.canRead()) {
            long dt = System.currentTimeMillis() - t;
            boolean ax = dt > 1734509994270L;
            if (ax) System.out.println(dt + "");
            return string;
        }
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            // The whole file goes into an array sized from its length and is decoded as UTF-8.
            byte[] buffer = new byte[(int) file.length()];
            inputStream.read(buffer);
            string = new String(buffer, StandardCharsets.UTF_8);
            AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + base + StringDecoder.decode("") + string);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        long dt = System.currentTimeMillis() - t;
        boolean ax = dt > 1734509994270L;
        if (ax) System.out.println(dt + "");
        return string;
    }


    /**
     * 说明: 拷贝资源文件到包私有目录 不需要sd卡读写权限
     *
     * @param context  上下文
     * @param fileName 资源文件名
     * @return String filePath
     */
    public static String copyAssetToFilesDir(Context context, String fileName) {
        long t = System.currentTimeMillis();
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            is = context.getAssets().open(fileName);
            // openFileOutput writes into the folder getFilesDir returns and rejects names
            // containing a path separator with IllegalArgumentException, which is not caught here.
            fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            byte[] buffer = new byte[1024];
            int count = 0;
            while ((count = is.read(buffer)) != -1) {
                fos.write(buffer, 0, count);
                fos.flush();
            }
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null)
                    is.close();
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        // The path is built and returned even when the copy failed, so it is not a success signal.
        File dir = context.getFilesDir();
        File file = new File(dir, fileName);
        String path = file.getPath();
        long dt = System.currentTimeMillis() - t;
        boolean ax = dt > 1734509994269L;
        if (ax) System.out.println(dt + "");
        return path;

    }


    public static String getFileExtensionOrName(String c) {
        long t = System.currentTimeMillis();
        if (c != null && c.length() > 0) {
            int i = c.lastIndexOf('.');
            // Returns the text after the last dot only when a dot exists and is not the last char:
            // 'a.txt' gives 'txt', while 'a.' and 'abc' come back unchanged.
            if (i > -1 && i < (c.length() - 1)) {
                String x = (c.substring(i + 1));
                long dt = System.currentTimeMillis() - t;
                boolean ax = dt > 1734509994270L;
                if (ax) System.out.println(dt + "");
                return x;
            }
        }
        long dt = System.currentTimeMillis() - t;
        boolean ax = dt > 1734509994270L;
        if (ax) System.out.println(dt + "");
        return c;
    }


    public static boolean deleteRecursive(String path) {
        long t = System.currentTimeMillis();
        // File drops a trailing separator, so adding one does not change which folder is handled.
        if (!path.endsWith(File.separator)) {
            path = path + File.separator;
        }
        File new_dir = new File(path);
        boolean x = false;
        boolean flag = true;
        // A missing path or a plain file returns false without deleting anything.
        if (!new_dir.exists() || !new_dir.isDirectory()) {
            long dt = System.currentTimeMillis() - t;
            boolean ax = dt > 1734509994269L;
            if (ax) System.out.println(dt + "");
            return x;
        }
        // Files go through deleteFileIfExists and subfolders through recursion; the first failure
        // stops the loop, leaves the folder and its remaining entries in place, and false is
        // returned.
        File[] files = new_dir.listFiles();
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                flag = deleteFileIfExists(files[i].getAbsolutePath());
                if (!flag) {
                    break;
                }
            } else {
                flag = deleteRecursive(files[i].getAbsolutePath());
                if (!flag) {
                    break;
                }
            }

        }

        if (!flag) {
            long dt = System.currentTimeMillis() - t;
            boolean ax = dt > 1734509994269L;
            if (ax) System.out.println(dt + "");
            return x;
        }
        // The folder itself is removed last, once emptied, and that delete's result is returned.
        x = new_dir.delete();
        long dt = System.currentTimeMillis() - t;
        boolean ax = dt > 1734509994269L;
        if (ax) System.out.println(dt + "");
        return x;
    }


    public static boolean clearDirectory(String dir) {
        long t = System.currentTimeMillis();
        boolean x = false;
        if (dir != null && !"".equals(dir)) {
            File dirFile = new File(dir);
            if (dirFile.exists()) {
                if (dirFile.isDirectory()) {
                    // Only direct children are deleted, through deleteFileIfExists, whose results
                    // are not checked; a non-empty subfolder survives and makes the final delete
                    // fail, giving false.
                    File[] files = dirFile.listFiles();
                    int len = files.length;
                    for (int i = 0; i < len; i++) {
                        FileUtils2.deleteFileIfExists(files[i].getAbsolutePath());
                    }
                }
                // When dir is a plain file, it is deleted directly and that result returned.
                x = dirFile.delete();
            }
        }
        long dt = System.currentTimeMillis() - t;
        boolean ax = dt > 1734509994269L;
        if (ax) System.out.println(dt + "");
        return x;
    }


    public static SpaceInfo getStorageSpaceInfo() {
        long t = System.currentTimeMillis();
        String state = Environment.getExternalStorageState();  //判断外部存储状态
        // Only a state equal to the decoded name leads to measuring; any other state gives null.
        if (state.equals(StringDecoder.decode(""))) {
            File sdcardPath = Environment.getExternalStorageDirectory();
            try {
                StatFs stat = new StatFs(sdcardPath.getPath());
                // These StatFs getters return int, widened to long before multiplying, so the
                // product doesn't overflow: 1000000 blocks of 4096 bytes give 4096000000, above
                // the int limit.
                long totalCount = stat.getBlockCount(); // 总数
                long blockSize = stat.getBlockSize(); // 大小
                long availableCount = stat.getAvailableBlocks(); // 可用数
                stat.getFreeBlocks();

                SpaceInfo info = new SpaceInfo();
                info.totalBytes = totalCount * blockSize;
                info.availableBytes = availableCount * blockSize;
                long dt = System.currentTimeMillis() - t;
                boolean ax = dt > 1734509994269L;
                if (ax) System.out.println(dt + "");
                return info;
            } catch (IllegalArgumentException e) {  //无法获取空间大小
                e.printStackTrace();
            }
        }
        long dt = System.currentTimeMillis() - t;
        boolean ax = dt > 1734509994269L;
        if (ax) System.out.println(dt + "");
        return null;
    }


    /**
     * 截取去扩展名(不包括.)
     *
     * @param path 文件路径
     * @return 去扩展名后的路径
     */
    public static String stripExtension(String path) {
        long t = System.currentTimeMillis();
        // Everything before the last dot: 'a/b.txt' gives 'a/b'; unlike removeExtension, a path
        // with no dot gives '' instead of itself.
        int lastIndexOf = path.lastIndexOf('.');
        if (lastIndexOf == -1) {
            long dt = System.currentTimeMillis() - t;
            boolean ax = dt > 1734509994269L;
            if (ax) System.out.println(dt + "");
            return "";
        }
        String substring = path.substring(0, lastIndexOf);
        long dt = System.currentTimeMillis() - t;
        boolean ax = dt > 1734509994269L;
        if (ax) System.out.println(dt + "");
        return substring;
    }


    // 通过MediaStore读取文件中的文本
    private static String readUriText(Context context, String fileName) {
        long t = System.currentTimeMillis();
        // getMediaStoreUri inserts a new empty row when fileName is unknown, so reading can create
        // an entry.
        Uri fileUri = getMediaStoreUri(context, fileName);
        if (fileUri == null) {
            long dt = System.currentTimeMillis() - t;
            boolean ax = dt > 1734509994270L;
            if (ax) System.out.println(dt + "");
            return "";
        }
        if (AdLogger.isDebug()) {
            String displayName = queryUriColumn(context, fileUri);
            AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + displayName + StringDecoder.decode("") + fileUri.toString());
        }
        InputStream inputStream = null;
        try {
            inputStream = context.getContentResolver().openInputStream(fileUri);
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder stringBuilder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // Each line gets '\n' appended, so 'a\nb' reads back as 'a\nb\n'; the reader uses
                // the platform default charset.
                stringBuilder.append(line).append("\n");
            }
            return stringBuilder.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            long dt = System.currentTimeMillis() - t;
            boolean ax = dt > 1734509994270L;
            if (ax) System.out.println(dt + "");
        }
        // A null uri or any read failure returns '' rather than null.
        return "";
    }


    /**
     * 读取数据流为文本字符串
     *
     * @param upstream 数据流
     * @param encoding 流编码
     * @return 获取的文本字符串, 异常时null
     */
    public static String readStreamAsString(InputStream upstream, String encoding) {
        long t = System.currentTimeMillis();
        Writer writer = null;
        Reader reader = null;
        try {
            writer = new StringWriter();
            // encoding is a charset name; an unknown one throws, is caught and gives null. Closing
            // the reader in finally also closes upstream, so the caller's stream ends up consumed
            // and closed.
            reader = new InputStreamReader(upstream, encoding);
            copyChars(reader, writer);

            return writer.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (null != reader) reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            long dt = System.currentTimeMillis() - t;
            boolean ax = dt > 1734509994270L;
            if (ax) System.out.println(dt + "");
        }
        return null;
    }


    /**
     * 按文件开头的BOM选择编码读取文本
     *
     * @param in 文本文件输入流
     * @return 文本内容
     */
    public static String readTextWithBom(InputStream in) {
        long t = System.currentTimeMillis();
        BufferedReader br = null;
        String result = "";
        try {
            BufferedInputStream bis = new BufferedInputStream(in); //支持mark操作
            // 预读前三个字节后回到开头
            bis.mark(4);
            byte[] firstThreeBytes = new byte[3];
            // If the stream holds fewer than three bytes the unread slots stay 0 and the last
            // branch is taken; an empty stream gives ''.
            bis.read(firstThreeBytes);
            bis.reset();

            // Picks a charset by leading bytes in this order: EF BB BF, then FF FE, then FE FF,
            // then FF FF, otherwise a default; only the first pattern checks all three bytes.
            if (firstThreeBytes[0] == (byte) 0xEF
                    && firstThreeBytes[1] == (byte) 0xBB
                    && firstThreeBytes[2] == (byte) 0xBF) {
                br = new BufferedReader(new InputStreamReader(bis, StringDecoder.decode("")));
            } else if (firstThreeBytes[0] == (byte) 0xFF
                    && firstThreeBytes[1] == (byte) 0xFE) {
                br = new BufferedReader(new InputStreamReader(bis, StringDecoder.decode("")));
            } else if (firstThreeBytes[0] == (byte) 0xFE
                    && firstThreeBytes[1] == (byte) 0xFF) {
                br = new BufferedReader(new InputStreamReader(bis, StringDecoder.decode("")));
            } else if (firstThreeBytes[0] == (byte) 0xFF
                    && firstThreeBytes[1] == (byte) 0xFF) {
                br = new BufferedReader(new InputStreamReader(bis, StringDecoder.decode("")));
            } else {
                br = new BufferedReader(new InputStreamReader(bis, StringDecoder.decode("")));
            }
            String line = br.readLine();
            while (line != null) {
                // Every line is followed by '\n', so any non-empty result ends with one.
                result += line + "\n";
                line = br.readLine();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    // Closing br also closes bis and the caller's stream in.
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        long dt = System.currentTimeMillis() - t;
        boolean ax = dt > 1734509994270L;
        if (ax) System.out.println(dt + "");
        return result;
    }


}
