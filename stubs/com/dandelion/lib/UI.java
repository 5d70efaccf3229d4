// Stand-in for the missing com.dandelion framework: navigation over the stack of entered activities, toasts.
package com.dandelion.lib;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Keeps the activities that called enter(), the last one on top. push() starts a screen from the
 * top one without changing it; the new screen becomes current when its own onCreate calls enter().
 */
public class UI {
	private static ArrayList<WeakReference<Activity>> stack = new ArrayList<WeakReference<Activity>>();
	private static Context app;

	/** Makes a the current activity. Entering an activity again drops the ones above it. */
	public static void enter(Activity a) {
		app = a.getApplicationContext();
		prune();
		for (int i = 0; i < stack.size(); i++) {
			if (stack.get(i).get() == a) {
				while (stack.size() > i + 1) {
					stack.remove(stack.size() - 1);
				}
				return;
			}
		}
		stack.add(new WeakReference<Activity>(a));
	}

	/** Starts cls from the current activity. */
	public static void push(Class<?> cls) {
		Activity a = current();
		if (a != null) {
			a.startActivity(new Intent(a, cls));
		} else if (app != null) {
			Intent intent = new Intent(app, cls);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			app.startActivity(intent);
		}
	}

	/** Finishes the top activity, even one that is already finishing, and removes it. */
	public static void pop() {
		prune();
		if (stack.size() > 0) {
			Activity a = stack.remove(stack.size() - 1).get();
			if (a != null) {
				a.finish();
			}
		}
	}

	public static void showToast(final String text) {
		runOnMain(new Runnable() {
			public void run() {
				Context c = current();
				if (c == null) {
					c = app;
				}
				if (c != null) {
					Toast.makeText(c, text, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/** Shows text in a dialog with an OK button. */
	public static void showMessage(final String text) {
		runOnMain(new Runnable() {
			public void run() {
				Activity a = current();
				if (a == null) {
					showToast(text);
					return;
				}
				new AlertDialog.Builder(a).setMessage(text).setPositiveButton(android.R.string.ok, null).show();
			}
		});
	}

	/** The top activity that is neither finishing nor destroyed, or null. Used by the framework. */
	public static Activity current() {
		for (int i = stack.size() - 1; i >= 0; i--) {
			Activity a = stack.get(i).get();
			if (a != null && !a.isFinishing() && !a.isDestroyed()) {
				return a;
			}
		}
		return null;
	}

	/** The application context of the last entered activity, or null. Used by the framework. */
	public static Context appContext() {
		return app;
	}

	// Drops collected and destroyed entries, keeping finishing ones.
	private static void prune() {
		for (int i = stack.size() - 1; i >= 0; i--) {
			Activity a = stack.get(i).get();
			if (a == null || a.isDestroyed()) {
				stack.remove(i);
			}
		}
	}

	private static void runOnMain(Runnable r) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			r.run();
		} else {
			new Handler(Looper.getMainLooper()).post(r);
		}
	}
}
