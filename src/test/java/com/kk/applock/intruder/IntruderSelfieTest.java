/*
 * Checks the intruder photo on the PIN screen through Robolectric shadows. The camera shadow
 * returns a small JPEG made in setUp, and the preferences turn the feature on and ask for the
 * photo on the second wrong try. The tests then read the photo file, the unlock screen, the album
 * and an alert mail. The mail test starts a minimal SMTP server on a loopback port and points the
 * app at it through system properties, which tearDown clears.
 */
package com.kk.applock.intruder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.kk.applock.AppTestCase;
import com.kk.applock.KKAppLockApplication;
import com.kk.applock.PinActivity;
import com.kk.applock.lock.LockActivity;
import com.kk.applock.ui.AlertDialogBuilder;
import com.lualu123.applock.R;

import jakarta.mail.Session;
import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

/**
 * The intruder photo on the PIN screen: wrong PINs take it, the right PIN shows it, the album keeps
 * it, and the alert mail carries it. Robolectric's camera hands an empty picture to the callback,
 * so the camera here hands a real JPEG.
 */
@Config(shadows = {IntruderSelfieTest.JpegCamera.class, IntruderSelfieTest.NoWallpaper.class})
public class IntruderSelfieTest extends AppTestCase {
	// Static so the camera shadow, which Robolectric creates itself, can read the bytes that setUp
	// makes for each test.
	static byte[] jpeg;

	@Implements(Camera.class)
	public static class JpegCamera extends ShadowCamera {
		@RealObject
		private Camera real;

		@Implementation
		@Override
		protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback picture) {
			picture.onPictureTaken(jpeg, real);
		}
	}

	/**
	 * Robolectric's own wallpaper shadow names a class SDK 35 lacks, so the album's blurred
	 * background could not even ask for the wallpaper: this one answers "no bitmap wallpaper".
	 */
	@Implements(WallpaperManager.class)
	public static class NoWallpaper {
		@Implementation
		protected Drawable getDrawable() {
			return null;
		}
	}

	@Before
	public void setUp() throws Exception {
		// A 64 by 48 image with one red pixel; the decoded photo is later checked for the width
		// 64.
		BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
		image.setRGB(3, 4, 0xFF0000);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "jpg", out);
		jpeg = out.toByteArray();
		// LockActivity.camera is static, so it could carry a camera over from an earlier test.
		LockActivity.camera = null;
		ShadowCamera.clearCameraInfo();
		Camera.CameraInfo front = new Camera.CameraInfo();
		front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
		// A single front camera, at id 0, for the app to pick.
		ShadowCamera.addCameraInfo(0, front);
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("enable_intruder", true).putInt("error_times", 2).commit();
	}

	@After
	public void tearDown() {
		// Clears the SMTP redirect, so later tests send no mail to a closed port.
		System.clearProperty("applock.smtp.host");
		System.clearProperty("applock.smtp.port");
		LockActivity.camera = null;
		ShadowCamera.clearCameraInfo();
	}

	/** The PIN screen as ActivityStartupHandler.startLockScreen starts it for a locked app. */
	private static PinActivity startPinScreen() {
		// The extras are the ones a locked app's lock screen is started with, under the key names
		// the activity reads.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PinActivity.class)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
				.putExtra("lockedActivityName", "com.example.locked.Main")
				.putExtra("lockedPackagName", "com.example.locked")
				.putExtra("profile_type_lockview", false).putExtra("profile_type_extur", false)
				.putExtra("profile_type_id", 0).putExtra("is_home_lock", false).putExtra("extra_lock_type", 0);
		PinActivity pin = Robolectric.buildActivity(PinActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull("the preview surface is set up when the selfie is on", pin.surfaceHolder);
		// the surface never comes up on its own here: the system's callback is made by hand
		pin.surfaceCreated(pin.surfaceHolder);
		return pin;
	}

	private static void wrongPin(PinActivity pin) {
		// 9999 is not the PIN; 1234, typed later, is the one that unlocks.
		typePin(pin, "9999");
		pin.findViewById(R.id.back).performClick();
	}

	@Test
	public void wrongPinsTakeThePhotoTheUnlockShowsItAndTheAlbumKeepsIt() throws Exception {
		PinActivity pin = startPinScreen();
		File photo = KKAppLockApplication.getIntruderPinFile();
		wrongPin(pin);
		// File.length is 0 both for a missing file and an empty one, so this holds if nothing was
		// written yet.
		assertEquals("no photo after the first wrong PIN", 0, photo.length());
		wrongPin(pin);
		// The second wrong PIN saves the callback's bytes unchanged.
		assertArrayEquals(jpeg, java.nio.file.Files.readAllBytes(photo.toPath()));

		typePin(pin, "1234");
		assertTrue(pin.isFinishing());
		Intent shown = shadowOf(pin).getNextStartedActivity();
		// Other activities may be started first, so the queue is read until ShowCameraActivity
		// turns up.
		while (shown != null && !ShowCameraActivity.class.getName().equals(shown.getComponent().getClassName())) {
			shown = shadowOf(pin).getNextStartedActivity();
		}
		assertNotNull("the unlock shows the photo", shown);
		ShowCameraActivity show = Robolectric.buildActivity(ShowCameraActivity.class, shown).setup().get();
		ImageView picture = (ImageView) show.findViewById(R.id.camera_pic);
		assertTrue(picture.getDrawable() instanceof BitmapDrawable);
		// The app's list holds the decoded photos as Bitmaps: one photo, 64 pixels wide.
		assertEquals(1, KKAppLockApplication.getAppList().size());
		assertEquals(64, ((android.graphics.Bitmap) KKAppLockApplication.getAppList().get(0)).getWidth());

		IntruderAlbumActivity album = Robolectric.buildActivity(IntruderAlbumActivity.class).setup().get();
		GridView grid = (GridView) album.findViewById(R.id.grid_album);
		assertEquals(View.VISIBLE, grid.getVisibility());
		assertEquals(1, grid.getAdapter().getCount());
		// A long press on the only photo asks to delete it. Confirming empties the list and
		// replaces the grid with the tip.
		grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertTrue(confirm instanceof AlertDialogBuilder);
		confirm.findViewById(R.id.btn_ok).performClick();
		assertEquals(0, KKAppLockApplication.getAppList().size());
		assertEquals(View.GONE, grid.getVisibility());
		assertEquals(View.VISIBLE, album.findViewById(R.id.tip_layout).getVisibility());
	}

	@Test
	public void theAlertMailCarriesThePhotoToTheSetAddress() throws Exception {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("mail_of_user", "owner@example.com").commit();
		// Port 0 lets the system pick a free port; a backlog of 1 on the loopback address is
		// enough for the app's single connection.
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
			System.setProperty("applock.smtp.host", "127.0.0.1");
			System.setProperty("applock.smtp.port", String.valueOf(server.getLocalPort()));
			List<String> recipients = new ArrayList<String>();
			// accept blocks, so the server runs on a pool thread while the test drives the PIN
			// screen.
			CompletableFuture<byte[]> mail = CompletableFuture.supplyAsync(() -> receiveOne(server, recipients));

			PinActivity pin = startPinScreen();
			wrongPin(pin);
			wrongPin(pin);

			MimeMessage message = new MimeMessage(Session.getInstance(new Properties()),
					new ByteArrayInputStream(mail.get(30, TimeUnit.SECONDS)));
			// RCPT TO arguments are stored with their angle brackets kept.
			assertEquals("[<owner@example.com>]", recipients.toString());
			MimeMultipart parts = (MimeMultipart) message.getContent();
			// Two parts: the body, and the photo as image/jpeg whose bytes equal the JPEG.
			assertEquals(2, parts.getCount());
			assertTrue(parts.getBodyPart(1).isMimeType("image/jpeg"));
			assertArrayEquals(jpeg, parts.getBodyPart(1).getInputStream().readAllBytes());
		}
	}

	/** A minimal SMTP server: takes one mail and returns its data. */
	private static byte[] receiveOne(ServerSocket server, List<String> recipients) {
		try (Socket socket = server.accept()) {
			// Any read that stalls for 30 s fails instead of hanging the test.
			socket.setSoTimeout(30000);
			// ISO-8859-1 maps each byte to one char and back, so the mail's bytes come out
			// unchanged.
			BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
			OutputStream out = socket.getOutputStream();
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			// The client waits for this greeting before sending its first command.
			reply(out, "220 sink");
			String line;
			while ((line = in.readLine()) != null) {
				// Commands are matched without regard to case; any command not handled below, such
				// as MAIL FROM, gets a plain 250.
				String command = line.toUpperCase();
				if (command.startsWith("RCPT TO:")) {
					recipients.add(line.substring(8).trim());
					reply(out, "250 ok");
				} else if (command.startsWith("DATA")) {
					reply(out, "354 go on");
					// The data ends at a line holding only ".", and a line starting ".." loses the
					// dot the sender added. readLine drops line ends, so CRLF is written back
					// after each line.
					while (!(line = in.readLine()).equals(".")) {
						data.write((line.startsWith("..") ? line.substring(1) : line).getBytes(StandardCharsets.ISO_8859_1));
						data.write("\r\n".getBytes(StandardCharsets.ISO_8859_1));
					}
					reply(out, "250 queued");
				} else if (command.startsWith("QUIT")) {
					reply(out, "221 bye");
					// The loop ends after QUIT; if the client closes without it, readLine returns
					// null and the data is returned all the same.
					break;
				} else {
					reply(out, "250 ok");
				}
			}
			return data.toByteArray();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static void reply(OutputStream out, String text) throws java.io.IOException {
		// Each reply ends in CRLF and is flushed at once, so the client is not left waiting for
		// it.
		out.write((text + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
		out.flush();
	}
}
