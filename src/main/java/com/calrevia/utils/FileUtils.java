/*
 * Checks whether a file exists and copies a stream into a file, replacing its contents.
 */
package com.calrevia.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

	public boolean isFileExist(String fullPath) {
		return new File(fullPath).exists();
	}

	/**
	 * Writes the stream to the file, making its folder; null when it fails.
	 */
	public File writeFromInput(String fullPath, InputStream input) {
		File file = new File(fullPath);
		OutputStream output = null;
		try {
			// The parent is null for a bare file name, and then no folder is made.
			if (file.getParentFile() != null) {
				file.getParentFile().mkdirs();
			}
			output = new FileOutputStream(file);
			byte[] buffer = new byte[4096];
			int n;
			while ((n = input.read(buffer)) != -1) {
				output.write(buffer, 0, n);
			}
			// The caller still owns the input stream, which this method never closes. A partly
			// written file is left on disk when null is returned.
			output.flush();
			return file;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				if (output != null) {
					output.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
