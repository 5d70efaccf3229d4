package com.sky.sickroom.sick;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.InputStream;
import java.net.URI;
import java.time.Duration;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import webservice.ServiceServer;

/** Test helpers: the web service's replacement on the app's own address, and waiting for replies. */
public final class TestUtil {
	private TestUtil() {
	}

	/** Starts the web service's replacement on the port of the app's setting res/raw/service_metadata. */
	public static ServiceServer startServer() throws Exception {
		InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(R.raw.service_metadata);
		String url = new Scanner(in, "UTF-8").useDelimiter("\\A").next().trim();
		in.close();
		return ServiceServer.start(URI.create(url).getPort());
	}

	/** Runs the main looper (moving its clock on) until cond holds; real threads post to it meanwhile. */
	public static void idleUntil(BooleanSupplier cond) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (cond.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(10);
		}
	}
}
