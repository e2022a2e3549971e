package com.calrevia.utils;

import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a file in threadNum parts at once, each part by a Range request into its place in the
 * target file.
 */
public class DownUtil {

	private String path;
	private String targetFile;
	private int threadNum;
	private DownThread[] threads;
	private volatile long fileSize;

	public DownUtil(String path, String targetFile, int threadNum) {
		this.path = path;
		this.targetFile = targetFile;
		this.threadNum = threadNum;
		threads = new DownThread[threadNum];
	}

	/**
	 * Starts the download off the calling thread: the size is asked first, then each part is
	 * fetched by a thread of its own.
	 */
	public void download() throws Exception {
		new Thread() {
			@Override
			public void run() {
				try {
					startParts();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	private void startParts() throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
		conn.setConnectTimeout(5000);
		conn.setRequestMethod("GET");
		long size = conn.getContentLength();
		conn.disconnect();
		if (size <= 0) {
			throw new Exception("下载Apk失败");
		}
		long partSize = size / threadNum + 1;
		RandomAccessFile file = new RandomAccessFile(targetFile, "rw");
		file.setLength(size);
		file.close();
		for (int i = 0; i < threadNum; i++) {
			long start = i * partSize;
			threads[i] = new DownThread(start, Math.min(partSize, size - start));
			threads[i].start();
		}
		fileSize = size;
	}

	/**
	 * The part of the file downloaded so far, from 0 to 1.
	 */
	public double getCompleteRate() {
		long done = 0;
		for (DownThread thread : threads) {
			if (thread != null) {
				done += thread.length;
			}
		}
		return fileSize <= 0 ? 0 : done * 1.0 / fileSize;
	}

	private class DownThread extends Thread {

		private long start;
		private long size;
		private volatile long length;

		DownThread(long start, long size) {
			this.start = start;
			this.size = size;
		}

		@Override
		public void run() {
			if (size <= 0) {
				return;
			}
			try {
				HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
				conn.setConnectTimeout(5000);
				conn.setRequestProperty("Range", "bytes=" + start + "-" + (start + size - 1));
				InputStream input = conn.getInputStream();
				RandomAccessFile file = new RandomAccessFile(targetFile, "rw");
				file.seek(start);
				byte[] buffer = new byte[4096];
				int n;
				while (length < size && (n = input.read(buffer)) != -1) {
					n = (int) Math.min(n, size - length);
					file.write(buffer, 0, n);
					length += n;
				}
				file.close();
				input.close();
				conn.disconnect();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
