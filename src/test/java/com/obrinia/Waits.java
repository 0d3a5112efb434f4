package com.obrinia;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.net.URI;
import java.util.function.BooleanSupplier;

/** Test helpers: the stand-in server's port from the setting, and waiting for xUtils' answer on the main looper. */
public class Waits {
	public static final int PORT = URI.create(System.getProperty("siweicampus.server")).getPort();

	public static void until(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue("timed out", done.getAsBoolean());
	}
}
