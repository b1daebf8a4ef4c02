/*
 * Extracts every entry of a zip file under a target directory, creating folders as needed and
 * overwriting existing files, and skips any entry whose canonical path falls outside that
 * directory.
 */
package com.valvaza.news.mctutils;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {

	//这里存着你要解压的文件路径和解压的路径
	public static void unzip(String zipFilePath, String modelPath) throws Exception {
		ZipInputStream zis;
		try {
			String filename;
			zis = new ZipInputStream(new FileInputStream(zipFilePath));
			ZipEntry ze;
			byte[] buffer = new byte[1024];
			int count;
			// 解压目录的规范路径，用于跳过指向目录之外的条目
			String basePath = new File(modelPath).getCanonicalPath() + File.separator;

			while ((ze = zis.getNextEntry()) != null) {
				filename = ze.getName();

				// Need to create directories if not exists, or
				// it will generate an Exception...
				if (ze.isDirectory()) {
					// Drops the last character of the name, the trailing '/' that marks a
					// directory entry.
					File fmd = new File(modelPath + File.separator + filename.substring(0, filename.length() - 1));
					if (!fmd.getCanonicalPath().startsWith(basePath)) {
						continue;
					}
					fmd.mkdirs();
					continue;
				}
				Log.e("ZIP", modelPath + File.separator + filename);
				File fm = new File(modelPath + File.separator + filename);
				if (!fm.getCanonicalPath().startsWith(basePath)) {
					continue;
				}
				if (!fm.exists()) {
					Log.e("ZIP", "Create the file:" + modelPath + File.separator + filename);
					fm.getParentFile().mkdirs();
					fm.createNewFile();
				}
				FileOutputStream fout = new FileOutputStream(fm);

				// read returns -1 at the end of the current entry, not of the whole archive, so
				// each file gets only its own bytes.
				while ((count = zis.read(buffer)) != -1) {
					fout.write(buffer, 0, count);
					fout.flush();
				}

				fout.close();
			}

			zis.close();
		} catch (Exception e) {
			throw e;
		}
	}
}
