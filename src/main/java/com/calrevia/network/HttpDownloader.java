package com.calrevia.network;

import com.calrevia.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class HttpDownloader {

	private URL url = null;

	/**
	 * Download file from given url
	 * 
	 * @param urlStr
	 * @param fullPathName
	 *            : full path of the saved file
	 * @return -1 download fail occur error; 0 download success; 1 the file
	 *         exists
	 */
	public int downFile(String urlStr, String fullPathName) {
		InputStream inputStream = null;
		try {
			FileUtils fileUtils = new FileUtils();
			// An existing file is kept as is and reported as 1, without any network access.
			if (fileUtils.isFileExist(fullPathName)) {
				return 1;
			} else {
				inputStream = getInputStreamFromUrl(urlStr);
				File resultFile = fileUtils.writeFromInput(fullPathName,
						inputStream);
				// A null result from the write counts as failure even though no exception was
				// thrown.
				if (resultFile == null) {
					return -1;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		} finally {
			// The stream is closed on every path; a failure while closing is only printed and does
			// not change the returned code.
			try {
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return 0;
	}

	/**
	 * Get input stream from url
	 * 
	 * @param urlStr
	 * @return InputStream
	 */
	public InputStream getInputStreamFromUrl(String urlStr)
			throws MalformedURLException, IOException {

		url = new URL(urlStr);
		// The connection is never disconnected here; only the returned stream is closed by the
		// caller.
		HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
		return urlConn.getInputStream();
	}
}
