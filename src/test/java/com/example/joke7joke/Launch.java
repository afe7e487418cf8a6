/*
 * Launches the app from its launcher intent, then replays the space-separated taps in the taps
 * system property and prints the top screen after each one. stack models the back stack: open
 * pushes a set-up controller after pausing and stopping the one below it, and follow, run after
 * every tap, pushes each activity the app started, keeps text from a share chooser, and pops
 * finished activities, restarting the one beneath. A tap is matched as back, relaunch,
 * wait:seconds, menu:title, a dialog button label or a view id name, in that order. The run stops
 * once the process is marked killed.
 */
package com.example.joke7joke;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start in its host: launches the launcher activity as a device would, does the taps
 * given in -Dtaps and prints the screen after each. Run with mvn -q test -Dtest=Launch -Dtaps="...".
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	/**
	 * The first button in this order whose label matches is clicked.
	 */
	private static final int[] BUTTONS = {DialogInterface.BUTTON_POSITIVE,
			DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL};
	private final Deque<ActivityController<?>> stack = new ArrayDeque<>();
	/**
	 * Last shared text, kept across taps; null until something shares.
	 */
	private String shared;

	@Test
	public void run() throws Exception {
		launch();
		print("start");
		// An empty property splits into one empty string, which is skipped.
		for (String tap : System.getProperty("taps", "").trim().split("\\s+")) {
			if (tap.isEmpty()) {
				continue;
			}
			tap(tap);
			follow();
			print(tap);
			// Checked after print so the final screen is still shown.
			if (ShadowProcess.wasKilled(Process.myPid())) {
				System.out.println("The app's process has ended.");
				return;
			}
		}
	}

	private void launch() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
	}

	private void open(Intent intent) throws Exception {
		Class<? extends Activity> type =
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		if (!stack.isEmpty()) {
			// The covered activity is paused and stopped, as the system does.
			stack.peek().pause().stop();
		}
		stack.push(Robolectric.buildActivity(type, intent).setup());
		idle();
	}

	private Activity top() {
		return stack.peek().get();
	}

	private void tap(String tap) throws Exception {
		Activity activity = top();
		if (tap.equals("back")) {
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		} else if (tap.equals("relaunch")) {
			while (!stack.isEmpty()) {
				// Destroys every activity, top first, before a fresh launch.
				stack.pop().pause().stop().destroy();
			}
			launch();
		} else if (tap.startsWith("wait:")) {
			// wait:1.5 gives 1500 ms, passed in real 100 ms sleeps while the looper clock moves by
			// the same amount.
			long end = System.currentTimeMillis() + (long) (Double.parseDouble(tap.substring(5)) * 1000);
			while (System.currentTimeMillis() < end) {
				Thread.sleep(100);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			}
		} else if (tap.startsWith("menu:")) {
			// The PopupMenu only supplies a Menu; every item whose title matches the text after
			// menu: is selected.
			Menu menu = new PopupMenu(activity, activity.getWindow().getDecorView()).getMenu();
			activity.onCreateOptionsMenu(menu);
			for (int i = 0; i < menu.size(); i++) {
				MenuItem item = menu.getItem(i);
				if (tap.substring(5).equals(String.valueOf(item.getTitle()))) {
					activity.onOptionsItemSelected(item);
				}
			}
		} else if (!clickDialogButton(tap)) {
			int id = activity.getResources().getIdentifier(tap, "id", activity.getPackageName());
			// getIdentifier returns 0 for an unknown name.
			View view = id == 0 ? null : activity.findViewById(id);
			if (view == null) {
				throw new IllegalArgumentException("No view or dialog button named " + tap);
			}
			view.performClick();
		}
		idle();
	}

	/** The alert dialog that shows over the top activity, or null. */
	private AlertDialog shownDialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Only a showing alert dialog counts.
		if (!(dialog instanceof AlertDialog) || !dialog.isShowing() || stack.isEmpty()) {
			return null;
		}
		Context owner = dialog.getContext();
		// Walks down the wrapper chain of the dialog's context until it reaches the top activity
		// or a context that wraps nothing.
		while (owner != top() && owner instanceof ContextWrapper) {
			owner = ((ContextWrapper) owner).getBaseContext();
		}
		return owner == top() ? (AlertDialog) dialog : null;
	}

	private boolean clickDialogButton(String label) {
		AlertDialog dialog = shownDialog();
		if (dialog == null) {
			return false;
		}
		for (int which : BUTTONS) {
			TextView button = dialog.getButton(which);
			if (button != null && label.equals(String.valueOf(button.getText()))) {
				button.performClick();
				return true;
			}
		}
		return false;
	}

	/** Opens what the app started, and brings back the activity below one that finished. */
	private void follow() throws Exception {
		while (!stack.isEmpty()) {
			// Reading the started intent consumes it, so the loop ends once nothing new has
			// started and the top is not finishing.
			Intent started = shadowOf(top()).getNextStartedActivity();
			// A chooser is not opened as an activity; only its text is kept.
			if (started != null && Intent.ACTION_CHOOSER.equals(started.getAction())) {
				Intent send = started.getParcelableExtra(Intent.EXTRA_INTENT);
				shared = send.getStringExtra(Intent.EXTRA_TEXT);
			} else if (started != null) {
				open(started);
			} else if (top().isFinishing()) {
				stack.pop().pause().stop().destroy();
				if (!stack.isEmpty()) {
					// The activity below comes back through restart and resume.
					stack.peek().restart().resume();
				}
				idle();
			} else {
				return;
			}
		}
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void print(String step) {
		System.out.println("== after " + step + ": " + (stack.isEmpty() ? "no activity" : top().getClass().getSimpleName()));
		if (!stack.isEmpty()) {
			printViews(top().findViewById(android.R.id.content));
		}
		AlertDialog alert = shownDialog();
		if (alert != null) {
			StringBuilder buttons = new StringBuilder();
			for (int which : BUTTONS) {
				TextView button = alert.getButton(which);
				if (button != null && button.getVisibility() == View.VISIBLE) {
					buttons.append(" [").append(button.getText()).append("]");
				}
			}
			System.out.println("  dialog: title=" + shadowOf(alert).getTitle() + " message="
					+ shadowOf(alert).getMessage() + " buttons:" + buttons);
		}
		System.out.println("  latest toast: " + ShadowToast.getTextOfLatestToast());
		System.out.println("  shared: " + shared);
	}

	private void printViews(View view) {
		// Only views with an id or text are printed, with (hidden) when a view is not shown, and
		// groups are walked depth-first.
		String name = view.getId() == View.NO_ID ? null : view.getResources().getResourceEntryName(view.getId());
		String text = view instanceof TextView ? String.valueOf(((TextView) view).getText()) : null;
		if (name != null || text != null) {
			System.out.println("  " + (name != null ? name : view.getClass().getSimpleName())
					+ (text != null ? " \"" + text + "\"" : "") + (view.isShown() ? "" : " (hidden)"));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printViews(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
