/*
 * Uploads a small binary log file to a local upload server keyed for game1 and checks what the
 * callback receives. A matching key yields a download link, a wrong key yields null, a missing
 * file throws, and one test pins the MD5 digest format.
 */
package com.welbetec.cufsdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.welbetec.cufsdk.utils.SignUtil;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import standin.UploadServer;
import testsupport.Waits;

@RunWith(RobolectricTestRunner.class)
public class GaeaCUFSDKTest {
	private UploadServer server;
	private File log;

	@Before
	public void setUp() throws Exception {
		// The server accepts only the game1 key pair, and BOSUploadUrl is static, so every SDK
		// upload in these tests goes to this server.
		server = new UploadServer().key("game1", "secret1");
		GaeaCUFConstant.BOSUploadUrl = server.uploadUrl();
		log = File.createTempFile("game", ".log");
		// The content mixes a NUL, a 0xff byte and CRLF, so the round trip fails if any step
		// treats the file as text.
		Files.write(log.toPath(), new byte[] {'l', 'o', 'g', 0, (byte) 0xff, '\r', '\n', 'x'});
	}

	@After
	public void tearDown() {
		server.stop();
		log.delete();
	}

	private AtomicReference<String> upload(String key) {
		// pending marks that no answer has come yet. The wait ends on any other value, including
		// null, since equals on pending is false for null.
		AtomicReference<String> result = new AtomicReference<>("pending");
		GaeaCUFSDK.UploadFile(log, "game1", key, "android", result::set);
		assertTrue(Waits.until(() -> !"pending".equals(result.get())));
		return result;
	}

	@Test
	public void uploadedFileComesBackAsUrlWithTheSameBytes() throws Exception {
		String url = upload("secret1").get();
		assertTrue(url.startsWith(server.base() + "/files/"));
		try (InputStream in = new URL(url).openStream()) {
			assertArrayEquals(Files.readAllBytes(log.toPath()), in.readAllBytes());
		}
	}

	@Test
	public void wrongKeyEndsInNull() {
		assertNull(upload("other-key").get());
	}

	@Test(expected = RuntimeException.class)
	public void missingFileIsRefused() {
		GaeaCUFSDK.UploadFile(new File("/no/such/file"), "game1", "secret1", "android", url -> { });
	}

	/**
	 * The expected digest begins with 0, so a conversion that dropped leading zeros would give 31
	 * characters and fail.
	 */
	@Test
	public void md5KeepsItsLeadingZeros() {
		assertEquals("0cc175b9c0f1b6a831c399e269772661", SignUtil.md5("a"));
	}
}
