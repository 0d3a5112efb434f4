/*
 * Checks that HttpUtil.postImage sends a multipart/form-data POST with one text field and one file
 * part to a local JDK HttpServer. It also checks that the reply body reaches onSuccess. The
 * handler stores the request's content type and body in an array that the assertions read after
 * the wait.
 */
package com.http.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obrinia.Waits;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xutils.common.Callback;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void postImageSendsFieldsAndFileAsMultipart() throws Exception {
		// A PNG signature plus three bytes, so the exact file bytes can be found in the body.
		byte[] png = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n', 1, 2, 3};
		File image = folder.newFile("photo.png");
		Files.write(image.toPath(), png);
		String[] request = new String[2];
		// Port 0 lets the system pick a free port, which is read back through getAddress() when
		// the URL is built.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/upload", exchange -> {
			request[0] = exchange.getRequestHeaders().getFirst("Content-Type");
			// ISO-8859-1 maps each byte to one char, so the binary file bytes survive the trip
			// into a String for contains().
			request[1] = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
			byte[] reply = "ok".getBytes();
			exchange.sendResponseHeaders(200, reply.length);
			exchange.getResponseBody().write(reply);
			exchange.close();
		});
		server.start();
		String[] answer = new String[1];
		try {
			HttpUtil.postImage("http://127.0.0.1:" + server.getAddress().getPort() + "/upload",
					Collections.singletonList(new HttpPar("userid", "5")), Arrays.asList(image.getPath()), new IHttpResult() {
						@Override
						public void onSuccess(String result) {
							answer[0] = result;
						}

						@Override
						public void onError(Throwable ex, boolean isOnCallback) {
							answer[0] = "error " + ex;
						}

						@Override
						public void onCancelled(Callback.CancelledException cex) {
						}

						@Override
						public void onFinished() {
						}
					});
			// The callback arrives through the main looper, which Waits.until idles. answer[0] is
			// set on success or error, so the wait ends either way.
			Waits.until(() -> answer[0] != null);
		} finally {
			server.stop(0);
		}
		assertEquals("ok", answer[0]);
		assertTrue(request[0].startsWith("multipart/form-data"));
		// (?s) lets . match line breaks; the value 5 must sit between the part header's blank line
		// and the part's closing CRLF.
		assertTrue(request[1].matches("(?s).*name=\"userid\".*\r\n\r\n5\r\n.*"));
		// The file part's field name is the file name itself, and its content type must come out
		// as image/png.
		assertTrue(request[1].matches("(?s).*name=\"photo.png\"; filename=\"photo.png\".*Content-Type: image/png.*"));
		assertTrue(request[1].contains(new String(png, StandardCharsets.ISO_8859_1)));
	}
}
