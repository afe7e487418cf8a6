/*
 * Opens each screen through the launcher intent, taps its real views and checks texts, dialogs,
 * toasts, started intents and private files. The started list is shared by open, start and
 * closeAll: each built controller is recorded so closeAll, run after every test and sometimes
 * mid-test, can destroy whatever is still alive, which makes the next open a fresh launch that
 * reads saved state. Static fields on XpHomeFragment, DianJinPlatform and AdBanner are zeroed
 * before each test. Each interaction helper drains the main looper afterwards so posted callbacks
 * have run before anything is asserted.
 */
package com.example.joke7joke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.example.joke7joke.joke7joke_Smile.XpHomeFragment;
import com.nd.dianjin.AdBanner;
import com.nd.dianjin.DianJinPlatform;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** Drives the three screens as the app joins them: from the launcher, by their own views. */
@RunWith(RobolectricTestRunner.class)
public class JokeReaderTest {
	/**
	 * Text every shared message ends with, after the joke heading and number.
	 */
	private static final String LINK = "\n来自app:\nhttp://zhushou.360.cn/detail/index/soft_id/216094?recrefer=SE_D_%E7%AC%91%E5%90%A7%E7%AC%91%E8%AF%9D";
	/** The main screen and the two collections, by the button that opens each. */
	private static final int[] MORE = {0, R.id.more_joke_0, R.id.more_joke_1};
	/**
	 * Heading prefix per screen, indexed like MORE; the text view shows prefix plus number, so
	 * NAME[1] + 2 is the second joke of the first collection.
	 */
	private static final String[] NAME = {"笑话 ", "笑话一 ", "笑话二 "};
	/**
	 * Joke count per screen: the number after the slash in tetx2 and the point where next and
	 * previous wrap.
	 */
	private static final int[] TOTAL = {500, 300, 300};
	/**
	 * Private file where each screen keeps its position; writing a number there moves the screen,
	 * e.g. "19" makes the next tap land on 20.
	 */
	private static final String[] FILE = {"current4.txt", "current4_1.txt", "current4_2.txt"};

	/**
	 * Controllers in start order, so index 0 is the main screen until closeAll clears the list.
	 */
	private final List<ActivityController<?>> started = new ArrayList<>();

	@Before
	public void resetStatics() {
		// Every test starts with zero counters, zero balance, answer code 0 and banner loads that
		// succeed.
		XpHomeFragment.adt = 0;
		XpHomeFragment.adnum = 0;
		DianJinPlatform.balance = 0f;
		DianJinPlatform.balanceCode = 0;
		AdBanner.receiveFails = false;
	}

	@Test
	public void launchShowsJokeOneWithBannerSpotAdAndScreenOn() {
		Activity main = open(0);
		assertTrue(main instanceof joke7joke_Smile);
		assertEquals("笑话 1", text(main, R.id.text));
		assertEquals("1/500", text(main, R.id.tetx2));
		// The banner must be the first child of adLayout, and assertSpotAd(null) requires that a
		// spot-ad dialog is already showing at launch.
		assertTrue(adLayout(main).getChildAt(0) instanceof AdBanner);
		assertSpotAd(null);
		assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
	}

	@Test
	public void nextAndPreviousWrapAtBothEndsAndShowSpotAdsOnMultiplesOf20() {
		for (int i = 0; i < 3; i++) {
			Activity a = open(i);
			// button2 moves forward and button1 moves back.
			click(a, R.id.button2);
			assertEquals(NAME[i] + 2, text(a, R.id.text));
			assertEquals("2/" + TOTAL[i], text(a, R.id.tetx2));
			// Back from joke 2 returns to joke 1; the dialog showing then is the baseline.
			click(a, R.id.button1);
			AlertDialog before = latestDialog();
			// Back from joke 1 wraps to the last joke, e.g. 500/500 on the main screen; 500 and
			// 300 are multiples of 20, so a spot ad opens.
			click(a, R.id.button1);
			assertEquals(NAME[i] + TOTAL[i], text(a, R.id.text));
			assertEquals(TOTAL[i] + "/" + TOTAL[i], text(a, R.id.tetx2));
			assertSpotAd(before);
			before = latestDialog();
			// Next from the last joke wraps to 1, which is no multiple of 20, so the latest dialog
			// must stay the same.
			click(a, R.id.button2);
			assertEquals("1/" + TOTAL[i], text(a, R.id.tetx2));
			assertSame(before, latestDialog());

			write(a, FILE[i], "19");
			click(a, R.id.button2);
			assertEquals(NAME[i] + 20, text(a, R.id.text));
			assertSpotAd(before);
			before = latestDialog();
			// 21 brings no ad, but stepping back to 20 shows one again: the rule follows the
			// number reached, not the direction.
			click(a, R.id.button2);
			assertSame(before, latestDialog());
			click(a, R.id.button1);
			assertSpotAd(before);
		}
	}

	@Test
	public void positionIsKeptAcrossRelaunchInEachScreen() {
		for (int i = 0; i < 3; i++) {
			Activity a = open(i);
			click(a, R.id.button2);
			click(a, R.id.button2);
			// Destroying the screens forces the reopen to read the position from the file, here 3
			// after two taps from 1.
			closeAll();
			a = open(i);
			assertEquals(NAME[i] + 3, text(a, R.id.text));
			assertEquals("3/" + TOTAL[i], text(a, R.id.tetx2));
			closeAll();

			// An empty file, as an interrupted write leaves it, starts over at joke 1.
			write(a, FILE[i], "");
			// An empty banner flag file leaves the banner in place, so adLayout still has one
			// child.
			write(a, "filt_banner.txt", "");
			a = open(i);
			assertEquals(NAME[i] + 1, text(a, R.id.text));
			assertEquals("1/" + TOTAL[i], text(a, R.id.tetx2));
			assertEquals(1, adLayout(a).getChildCount());
			closeAll();
		}
	}

	@Test
	public void shareSendsTheJokeAndLinkFromButtonAndMenu() {
		for (int i = 0; i < 3; i++) {
			Activity a = open(i);
			click(a, R.id.button2);
			View share = a.findViewById(R.id.quick_share_xiao);
			click(a, R.id.quick_share_xiao);
			// After one tap, the shared text is the heading with 2 plus LINK.
			assertEquals(NAME[i] + 2 + LINK, shared(a));
			// The share button is disabled right after a tap and enabled again once one second of
			// looper time has passed.
			assertFalse(share.isClickable());
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			assertTrue(share.isClickable());

			click(a, R.id.button1);
			// PopupMenu only supplies a real Menu to fill through onCreateOptionsMenu; the share
			// view serves as its required anchor.
			Menu menu = new PopupMenu(a, share).getMenu();
			a.onCreateOptionsMenu(menu);
			MenuItem item = menu.findItem(Menu.FIRST);
			assertEquals("分享", item.getTitle());
			a.onOptionsItemSelected(item);
			// Back to joke 1, so the menu share carries 1.
			assertEquals(NAME[i] + 1 + LINK, shared(a));
		}
	}

	@Test
	public void balanceBelowOneOffersTheOfferWall() {
		for (int i = 0; i < 3; i++) {
			Activity a = open(i);
			// With balance 0 the button prompts instead of removing the banner.
			click(a, R.id.filt_banner);
			AlertDialog prompt = latestDialog();
			assertEquals("免费安装任意软件，可去除广告，去安装吧", shadowOf(prompt).getMessage());
			// The positive button, labelled 取消, only dismisses, so no further dialog opens.
			clickDialog(prompt, DialogInterface.BUTTON_POSITIVE, "取消");
			assertFalse(prompt.isShowing());
			assertSame(prompt, latestDialog());

			click(a, R.id.filt_banner);
			// The negative button, labelled 确认, opens the offer wall dialog, and the banner stays.
			clickDialog(latestDialog(), DialogInterface.BUTTON_NEGATIVE, "确认");
			assertEquals("积分墙", shadowOf(latestDialog()).getTitle());
			assertEquals(1, adLayout(a).getChildCount());
		}
	}

	@Test
	public void balanceOfOneRemovesTheBannerInEachScreen() {
		DianJinPlatform.balance = 1f;
		for (int i = 0; i < 3; i++) {
			Activity a = open(i);
			click(a, R.id.filt_banner);
			assertEquals("去除广告成功！直到软件被卸载！", ShadowToast.getTextOfLatestToast());
			assertEquals(0, adLayout(a).getChildCount());
			assertEquals(View.GONE, a.findViewById(R.id.filt_banner).getVisibility());
			// The flag file holds "1" after a successful removal.
			assertEquals("1", read(a, "filt_banner.txt"));
			closeAll();
			// Deleting the flag lets the next screen in the loop start with its banner.
			a.deleteFile("filt_banner.txt");
		}
	}

	@Test
	public void balanceErrorsAreShownAndKeepTheBanner() {
		for (int i = 0; i < 3; i++) {
			Activity a = open(i);
			// getBalance copies balanceCode when it is called, so setting it before the tap is
			// enough.
			DianJinPlatform.balanceCode = -1;
			click(a, R.id.filt_banner);
			assertEquals("获取余额失败", ShadowToast.getTextOfLatestToast());
			DianJinPlatform.balanceCode = 5;
			click(a, R.id.filt_banner);
			// Unknown codes put the code itself into the message, here 5.
			assertEquals("未知错误，错误码为:5", ShadowToast.getTextOfLatestToast());
			assertEquals(1, adLayout(a).getChildCount());
			// Failed lookups leave the flag file at "0".
			assertEquals("0", read(a, "filt_banner.txt"));
			// resetStatics runs only before each test, so the code is reset here for the next
			// loop.
			DianJinPlatform.balanceCode = 0;
		}
	}

	@Test
	public void removalStaysAfterRefreshTimeRelaunchAndInTheCollections() {
		DianJinPlatform.balance = 1f;
		Activity main = open(0);
		click(main, R.id.filt_banner);
		// A banner refresh step must not bring the banner back once it is removed.
		tick(main);
		assertEquals(0, adLayout(main).getChildCount());

		closeAll();
		main = open(0);
		tick(main);
		assertEquals(0, adLayout(main).getChildCount());
		assertEquals(View.GONE, main.findViewById(R.id.filt_banner).getVisibility());
		// The collections read the same flag file and start without a banner.
		for (int i = 1; i < 3; i++) {
			Activity collection = open(i);
			assertEquals(0, adLayout(collection).getChildCount());
			assertEquals(View.GONE, collection.findViewById(R.id.filt_banner).getVisibility());
		}
	}

	@Test
	public void removalInACollectionKeepsTheMainBannerAwayOnResume() {
		DianJinPlatform.balance = 1f;
		// start is called directly so the main controller stays at hand for lifecycle calls.
		ActivityController<?> main = start(launchIntent());
		click(main.get(), R.id.more_joke_0);
		// Pausing and stopping the main screen does what the system does when the collection
		// covers it.
		main.pause().stop();
		Activity collection = start(shadowOf(main.get()).getNextStartedActivity()).get();
		click(collection, R.id.filt_banner);
		click(collection, R.id.back);
		assertTrue(collection.isFinishing());
		// Restart and resume must not re-add the banner, nor may the next refresh step.
		main.restart().resume();
		idle();
		assertEquals(0, adLayout(main.get()).getChildCount());
		tick(main.get());
		assertEquals(0, adLayout(main.get()).getChildCount());
	}

	@Test
	public void rewardCodesShowTheirNotices() {
		for (int i = 0; i < 3; i++) {
			Activity a = open(i);
			// The screen registers this listener on open; the test calls it directly with code 7
			// and 2 coins.
			DianJinPlatform.appActivatedListener.onAppActivatedResponse(7, 2f);
			assertTrue(ShadowToast.showedToast("奖励M币:2.0"));
			// Code 7 without the flag shows the amount, then a second notice as the latest toast.
			assertEquals("再按一次去除广告，关闭下方横幅广告", ShadowToast.getTextOfLatestToast());
			DianJinPlatform.appActivatedListener.onAppActivatedResponse(8, 0f);
			assertEquals("奖励M币:0", ShadowToast.getTextOfLatestToast());
			DianJinPlatform.appActivatedListener.onAppActivatedResponse(3, 0f);
			assertEquals("奖励M币:ERROR", ShadowToast.getTextOfLatestToast());

			write(a, "filt_banner.txt", "1");
			// With the flag file at "1", code 7 shows only the amount.
			DianJinPlatform.appActivatedListener.onAppActivatedResponse(7, 4f);
			assertEquals("奖励M币:4.0", ShadowToast.getTextOfLatestToast());
			a.deleteFile("filt_banner.txt");
			closeAll();
		}
	}

	@Test
	public void bannerIsReplacedAfter16TicksAndTheAppRelaunchesAtThe100th() throws InterruptedException {
		Activity main = open(0);
		// A banner refresh must create a new view rather than keep this one.
		View first = adLayout(main).getChildAt(0);
		tick(main);
		assertEquals(1, adLayout(main).getChildCount());
		assertNotSame(first, adLayout(main).getChildAt(0));
		// The refresh step raises adnum from 0 to 1 and leaves the timer set, and no activity is
		// started yet.
		assertEquals(1, XpHomeFragment.adnum);
		assertTrue(mainFragment(main).timer != null);
		assertTrue(shadowOf(main).getNextStartedActivity() == null);

		AdBanner.receiveFails = true;
		// A failing load shows its toast.
		tick(main);
		assertEquals("请求广告失败", ShadowToast.getTextOfLatestToast());

		// From 99, the next step reaches 100 and restarts the main screen with
		// FLAG_ACTIVITY_CLEAR_TOP.
		XpHomeFragment.adnum = 99;
		tick(main);
		Intent relaunch = shadowOf(main).getNextStartedActivity();
		assertEquals(joke7joke_Smile.class.getName(), relaunch.getComponent().getClassName());
		assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

		// Once the screen is destroyed, the running banner timer ticks no more.
		AdBanner.receiveFails = false;
		tick(main);
		// started.get(0) is the main screen's controller.
		started.get(0).pause().stop().destroy();
		XpHomeFragment.adt = 0;
		// Waits in wall-clock time, then drains the looper so any message the timer posted would
		// have run before adt is checked.
		Thread.sleep(1500);
		idle();
		assertEquals(0, XpHomeFragment.adt);
	}

	@Test
	public void backKeyPromptOpensTheOfferWallOrEndsTheProcess() {
		Activity main = open(0);
		// Volume up is not consumed by the screen.
		assertFalse(main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		// Back does not finish the screen; it shows a prompt.
		pressBack(main);
		assertFalse(main.isFinishing());
		AlertDialog prompt = latestDialog();
		assertEquals("支持笑话吧，去安装个免费软件吧？", shadowOf(prompt).getMessage());
		clickDialog(prompt, DialogInterface.BUTTON_NEGATIVE, "确认");
		assertEquals("积分墙", shadowOf(latestDialog()).getTitle());
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));

		pressBack(main);
		// The positive button, labelled 取消, ends the process.
		clickDialog(latestDialog(), DialogInterface.BUTTON_POSITIVE, "取消");
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void collectionsOpenFromTheMainScreenAndTheirBackButtonClosesThem() {
		for (int i = 1; i < 3; i++) {
			Activity collection = open(i);
			assertEquals(i == 1 ? joke7joke_Smile_1.class : joke7joke_Smile_2.class, collection.getClass());
			assertEquals(NAME[i] + 1, text(collection, R.id.text));
			assertEquals("1/300", text(collection, R.id.tetx2));
			click(collection, R.id.back);
			assertTrue(collection.isFinishing());
			// The collection is the last controller started.
			started.get(started.size() - 1).pause().stop().destroy();

			// The main screen is second to last.
			Activity main = started.get(started.size() - 2).get();
			click(main, R.id.button2);
			// The main screen's position carries over between loops through its file: 1 goes to 2
			// in the first loop, then after the reopen 2 goes to 3.
			assertEquals("笑话 " + (i + 1), text(main, R.id.text));
			closeAll();
		}
	}

	/**
	 * The same intent a device launcher uses, taken from the package manager.
	 */
	private Intent launchIntent() {
		Context app = RuntimeEnvironment.getApplication();
		return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
	}

	/** Starts the launcher activity and, for a collection, opens it with the main screen's button. */
	private Activity open(int screen) {
		Activity main = start(launchIntent()).get();
		if (screen == 0) {
			return main;
		}
		click(main, MORE[screen]);
		// The intent the main screen started is built into a new activity.
		return start(shadowOf(main).getNextStartedActivity()).get();
	}

	private ActivityController<?> start(Intent intent) {
		try {
			// The activity class is resolved from the intent's component name.
			Class<? extends Activity> type =
					Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			// setup takes the activity through create, start and resume before the test touches
			// its views.
			ActivityController<?> controller = Robolectric.buildActivity(type, intent).setup();
			started.add(controller);
			idle();
			return controller;
		} catch (ClassNotFoundException e) {
			// A missing class fails the test instead of being skipped.
			throw new AssertionError(e);
		}
	}

	/** Destroys every screen that a test started; the main screen's timer stops with it. */
	@After
	public void closeAll() {
		for (ActivityController<?> controller : started) {
			// Skips controllers a test already destroyed itself.
			if (!controller.get().isDestroyed()) {
				controller.pause().stop().destroy();
			}
		}
		// Clearing the list makes the next open start with none recorded.
		started.clear();
	}

	private static XpHomeFragment mainFragment(Activity activity) {
		// Only the main screen hosts this fragment, in root_container_xiao.
		return (XpHomeFragment) ((FragmentActivity) activity).getSupportFragmentManager()
				.findFragmentById(R.id.root_container_xiao);
	}

	/** Stops the real timer, then delivers the 16th tick of the main screen's banner count. */
	private void tick(Activity main) {
		XpHomeFragment fragment = mainFragment(main);
		if (fragment.timer != null) {
			// Cancelling the real timer leaves the hand-sent message as the only tick.
			fragment.timer.cancel();
		}
		idle();
		// From 15, the message below makes the count 16.
		XpHomeFragment.adt = 15;
		fragment.handler_ad.sendEmptyMessage(291);
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	private static void pressBack(Activity activity) {
		// A down and an up event make one full press.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static ViewGroup adLayout(Activity activity) {
		return (ViewGroup) activity.findViewById(R.id.adLayout);
	}

	private static AlertDialog latestDialog() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/** A new spot ad, the placeholder dialog with the word 广告, shows after the given dialog. */
	private static void assertSpotAd(AlertDialog before) {
		AlertDialog spot = latestDialog();
		// With null as baseline, any showing dialog passes this check.
		assertNotSame(before, spot);
		assertTrue(spot.isShowing());
		assertEquals("广告", shadowOf(spot).getMessage());
	}

	private static void clickDialog(AlertDialog dialog, int which, String label) {
		// Checking the label first makes a swapped button fail clearly.
		assertEquals(label, dialog.getButton(which).getText().toString());
		dialog.getButton(which).performClick();
		idle();
	}

	private static String shared(Activity activity) {
		// Takes the next started intent, which must be a chooser wrapping a send.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		return send.getStringExtra(Intent.EXTRA_TEXT);
	}

	private static void write(Context context, String file, String value) {
		// MODE_PRIVATE overwrites the file, so the whole content becomes the given value.
		try (FileOutputStream out = context.openFileOutput(file, Context.MODE_PRIVATE)) {
			out.write(value.getBytes());
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		}
	}

	private static String read(Context context, String file) {
		try {
			// Reads the whole file; a missing file fails the test.
			return new String(java.nio.file.Files.readAllBytes(context.getFileStreamPath(file).toPath()));
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		}
	}
}
