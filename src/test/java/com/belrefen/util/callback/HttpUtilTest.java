package com.belrefen.util.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class HttpUtilTest {

	private HttpServer server;
	private String base;

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the system pick a free port, which is read back into base below.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/echo", ex -> {
			InputStream in = ex.getRequestBody();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			// Reads the whole body until read reports the end of the stream.
			for (int n; (n = in.read(buf)) > 0;) body.write(buf, 0, n);
			// Undoing the form's URL encoding lets the test compare the reply with the plain text
			// it sent.
			byte[] reply = URLDecoder.decode(body.toString("UTF-8"), "UTF-8").getBytes("UTF-8");
			ex.sendResponseHeaders(200, reply.length);
			OutputStream out = ex.getResponseBody();
			out.write(reply);
			out.close();
		});
		server.createContext("/gone", ex -> {
			// A length of -1 sends the status with no body.
			ex.sendResponseHeaders(404, -1);
			ex.close();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void tearDown() {
		// Stops with no delay so each test's server frees its port.
		server.stop(0);
	}

	@Test
	public void postTextSendsUtf8FormAndReadsReply() {
		Map<String, String> form = new HashMap<String, String>();
		form.put("act", "会计");
		assertEquals("act=会计", HttpUtil.postText(base + "/echo", form));
	}

	@Test
	public void postTextGivesNullOnErrorStatus() {
		assertNull(HttpUtil.postText(base + "/gone", new HashMap<String, String>()));
	}
}
