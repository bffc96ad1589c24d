/*
 * Holds a static path helper, a lazily created shared instance, and two file operations: copying
 * an asset to a path, and deleting a file or the contents of a directory tree.
 */
package com.elbedor.muslim.Utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    public static String withTrailingSeparator(String path) {
        // An empty or null path becomes the bare separator. For example, "" gives "/", "data/x"
        // gives "data/x/", and "data/x/" is returned unchanged.
        if (TextUtils.isEmpty(path)) {
            path = File.separator;
        }
        return path.charAt(path.length() - 1) == File.separatorChar ? path : path + File.separatorChar;
    }

    private FileUtils() {
        // Do nothing
    }

    private static FileUtils instance;

    /**
     * The context argument is not used; the first call creates the single instance under the class
     * lock.
     */
    public static synchronized FileUtils getInstance(Context context) {
        if (FileUtils.instance == null) {
            FileUtils.instance = new FileUtils();
        }
        return FileUtils.instance;
    }

    /**
     * 拷贝assets文件.
     *
     * @param context
     * @param assetPath
     * @param desPath
     * @throws IOException
     */
    public void copyAsset(Context context, String assetPath, String desPath) throws IOException {
        // The destination file is opened before the asset, so it is created even when the asset
        // name does not exist.
        OutputStream dataOutput = new FileOutputStream(desPath);
        InputStream dataInput = context.getAssets().open(assetPath);

        byte[] data = new byte[1024];
        int count = dataInput.read(data);
        // Copies in chunks of up to 1024 bytes and stops when read returns -1 at the end of the
        // asset.
        while (count > 0) {
            dataOutput.write(data, 0, count);
            count = dataInput.read(data);
        }
        dataOutput.flush();
        dataInput.close();
        dataOutput.close();
    }

    /**
     * 删除文件，或递归删除文件夹中的文件（文件夹本身保留）.
     *
     * @param path
     * @return
     */
    public boolean deleteRecursively(String path) {
        try {
            File file = new File(path);

            // A path that does not exist also lands here, because it is not a directory, and still
            // returns true.
            if (!file.isDirectory()) {
                file.delete();
                return true;
            } else if (file.isDirectory()) {
                String[] fileList = file.list();
                // Deletes only files. Each subdirectory is handled by the recursive call, which
                // empties it but leaves the directory itself in place, so the whole tree of
                // folders remains.
                for (int i = 0; i < fileList.length; i++) {
                    File delFile = new File(path + "/" + fileList[i]);
                    if (!delFile.isDirectory()) {
                        delFile.delete();
                    } else if (delFile.isDirectory()) {
                        deleteRecursively(path + "/" + fileList[i]);
                    }
                }
            }
            // true means no exception was thrown, not that every delete succeeded. If file.list
            // returns null, the loop throws and the method returns false.
            return true;
        } catch (Exception e) {
        }
        return false;
    }

}
