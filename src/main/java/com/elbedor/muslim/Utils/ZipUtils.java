/*
 * Reads text out of zip files and extracts zip archives from app assets or from the file system
 * into a directory. Both extract methods pass every entry name through entryPath before touching
 * the disk, so an entry that resolves outside the destination stops extraction with an
 * IOException.
 */
package com.elbedor.muslim.Utils;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class ZipUtils {

  /**
   * Compares canonical paths, so names containing ".." or symbolic links are judged by where they
   * really resolve. For example, with dst "/sdcard/q" the name "../x" becomes "/sdcard/x" and
   * throws. The trailing separator on prefix keeps a sibling such as "/sdcard/qa" from passing as
   * inside "/sdcard/q". The path returned is the non-canonical one.
   */
  private static String entryPath(String dst, String name) throws IOException {
    String filePath = dst + File.separator + name;
    String base = new File(dst).getCanonicalPath();
    String prefix = base.endsWith(File.separator) ? base : base + File.separator;
    String target = new File(filePath).getCanonicalPath();
    if (!target.equals(base) && !target.startsWith(prefix)) {
      throw new IOException("Zip entry is outside of the target directory: " + name);
    }
    return filePath;
  }

  /**
   * Walks the entries with a ZipInputStream but reads each entry's content through the ZipFile.
   * All lines of all entries are joined with "\n" in the platform default charset. Entries whose
   * header size is 0 or unknown (-1) are skipped.
   */
  public static String readZipText(String file) throws IOException {
    ZipFile zfile = new ZipFile(file);
    InputStream inputStream = new BufferedInputStream(new FileInputStream(file));
    ZipInputStream zis = new ZipInputStream(inputStream);
    ZipEntry ze;
    StringBuffer buffer = new StringBuffer();
    while ((ze = zis.getNextEntry()) != null) {
      if (ze.getSize() > 0) {
        BufferedReader bReader = new BufferedReader(new InputStreamReader(zfile.getInputStream(ze)));
        String line;
        while ((line = bReader.readLine()) != null) {
          buffer.append(line + "\n");
        }
        bReader.close();
      }
    }
    zis.closeEntry();
    return buffer.toString();
  }

  /**
   * When override is true, files that already exist are rewritten. When it is false, they are kept
   * and their data is left unread, because getNextEntry skips to the next entry.
   */
  public static void extractAssetZip(Context ctx, String src, String dst, boolean override) throws IOException {
    File zipFile = new File(dst);
    if (!zipFile.exists()) {
      zipFile.mkdirs();
    }
    InputStream inputStream = ctx.getAssets().open(src);
    ZipInputStream zis = new ZipInputStream(inputStream);
    ZipEntry ze = zis.getNextEntry();
    byte[] buffer = new byte[1024*1024];
    while (ze != null) {
      String filePath = entryPath(dst, ze.getName());
      if (ze.isDirectory()) {
        File dir = new File(filePath);
        // mkdir creates only the last level, so a directory's parent must already exist or appear
        // earlier in the archive.
        if (override || !dir.exists())
          dir.mkdir();
      } else {
        File f = new File(filePath);
        if (override || !f.exists()) {
          // createNewFile needs the parent directory to exist already, so it relies on directory
          // entries coming first.
          f.createNewFile();
          FileOutputStream fos = new FileOutputStream(f);
          int len = 0;
          // read returns -1 at the end of the current entry, so this loop copies exactly one
          // entry, up to 1 MB per read.
          while ((len = zis.read(buffer)) > 0) {
            fos.write(buffer, 0, len);
          }
          fos.close();
        }
      }
      ze = zis.getNextEntry();
    }
    zis.close();
  }

  /**
   * Performs the same extraction as extractAssetZip, but reads the archive from the file path src.
   */
  public static void extractZip(String src, String dst, boolean override) throws IOException {
    File zipFile = new File(dst);
    if (!zipFile.exists()) {
      zipFile.mkdirs();
    }
    FileInputStream inputStream = new FileInputStream(src);
    ZipInputStream zis = new ZipInputStream(inputStream);
    ZipEntry ze = zis.getNextEntry();
    byte[] buffer = new byte[1024*1024];
    while (ze != null) {
      String filePath = entryPath(dst, ze.getName());
      if (ze.isDirectory()) {
        File dir = new File(filePath);
        if (override || !dir.exists())
          dir.mkdir();
      } else {
        File f = new File(filePath);
        if (override || !f.exists()) {
          f.createNewFile();
          FileOutputStream fos = new FileOutputStream(f);
          int len = 0;
          while ((len = zis.read(buffer)) > 0) {
            fos.write(buffer, 0, len);
          }
          fos.close();
        }
      }
      ze = zis.getNextEntry();
    }
    zis.close();
  }
}
