package com.calrevia.network;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The shared pool that runs the requests. After shutdown the next getInstance makes a new pool.
 */
public class DefaultThreadPool {

	private static final int POOL_SIZE = 5;
	private static DefaultThreadPool instance;

	private final ExecutorService executor = Executors.newFixedThreadPool(POOL_SIZE);

	public static synchronized DefaultThreadPool getInstance() {
		if (instance == null) {
			instance = new DefaultThreadPool();
		}
		return instance;
	}

	public void execute(Runnable runnable) {
		executor.execute(runnable);
	}

	public static synchronized void shutdown() {
		if (instance != null) {
			instance.executor.shutdownNow();
			instance = null;
		}
	}
}
