/*
 * Sends a MemberInfoModel through HttpDataRequest to a local HttpServer and checks the Message its
 * handler receives. The server records the URL-decoded request body and answers with fixed JSON.
 * send waits, running the main looper, until a copy of the reply arrives. A second test stops the
 * server first to get the failure value.
 */
package com.tallevo.communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;
import com.tallevo.driver.TestSupport;
import com.tallevo.driver.model.MemberInfoModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Scanner;

/** A model sent through HttpDataRequest comes back to the handler as what = model code, obj = model. */
@RunWith(RobolectricTestRunner.class)
public class HttpDataRequestTest {

	private HttpServer server;
	private String received;
	private Message reply;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system choose a free port, which the tests read back with getAddress.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/api/member/mem_getMember.do", exchange -> {
			// The "\\A" delimiter makes Scanner return the whole body as one token, decoded so the
			// JSON text can be matched.
			received = URLDecoder.decode(new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next(), "UTF-8");
			byte[] body = "{\"code\":99,\"info\":\"ok\",\"data\":{\"nickName\":\"老王\"}}".getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private Message send(MemberInfoModel model) {
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// A copy is kept because the looper recycles the original once handleMessage
				// returns.
				reply = Message.obtain(msg);
			}
		};
		HttpDataRequest.request(model, handler);
		TestSupport.waitUntil(() -> reply != null);
		return reply;
	}

	@Test
	public void replyReachesHandlerAsModelCode() throws Exception {
		MemberInfoModel model = new MemberInfoModel(
				"http://127.0.0.1:" + server.getAddress().getPort() + "/api/member/mem_getMember.do", new JsonObject());

		Message msg = send(model);

		// what is 0 here while the JSON code is 99, so it does not echo the body's code.
		assertEquals(0, msg.what);
		assertSame(model, msg.obj);
		assertEquals("老王", model.getResult().getNickName());
		assertTrue(received, received.startsWith("param={") && received.contains("\"platformId\":\"3\""));
	}

	@Test
	public void unreachableServerGivesMinusOne() throws Exception {
		int port = server.getAddress().getPort();
		// The port is read before stopping, so the request goes to a port that now refuses
		// connections.
		server.stop(0);
		MemberInfoModel model = new MemberInfoModel("http://127.0.0.1:" + port + "/api/member/mem_getMember.do", new JsonObject());

		Message msg = send(model);

		assertEquals(-1, msg.what);
		assertSame(model, msg.obj);
	}
}
