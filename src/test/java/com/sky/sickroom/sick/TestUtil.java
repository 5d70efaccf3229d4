package com.sky.sickroom.sick;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.dandelion.service.Service;
import com.sky.sickroom.sick.state.AppStore;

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

	/** Lets the calls still out answer within this test (not in the next one's), then stops server. */
	public static void stopServer(ServiceServer server) throws InterruptedException {
		idleUntil(() -> Service.pending.get() == 0);
		server.stop();
	}

	/** The seeded patient's KeyString (stubs/webservice/seed.json). */
	public static final String KEY = "5f0c2a7e-3b1d-4e8a-9c60-1a2b3c4d0001";

	/** The seeded patient logged in, as LoginActivity leaves it: the "user" preferences and AppStore. */
	public static void logIn() {
		RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).edit()
				.putBoolean("loginstate", true).putString("userId", "13800000000").putString("phone", "13800000000")
				.putString("passWord", "123456").putString("hkey", KEY).putString("hName", "王小明").commit();
		AppStore.hkey = KEY;
		AppStore.hUserId = "13800000000";
		AppStore.phonenumber = "13800000000";
		AppStore.hName = "王小明";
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
