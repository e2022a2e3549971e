package com.calrevia.support;

import java.io.File;

import examserver.ExamServer;

/**
 * The backend replacement that the tests use, on a free port of this machine; the app's
 * addresses are pointed at it before the app starts.
 */
public class TestServer {

	public static ExamServer server;

	public static synchronized void start() throws Exception {
		if (server == null) {
			server = new ExamServer(new File("stubs/examserver"));
			int port = server.start(0);
			System.setProperty("exam.appUrl", "http://127.0.0.1:" + port + "/");
			System.setProperty("exam.imgUrl", "http://127.0.0.1:" + port + "/img/");
		}
	}
}
