/*
 * Writes timestamped lines to a debug log file in the app's storage directory. The file opens
 * lazily on the first write, and DebugLogResetTask shuts it down five minutes later. Slog feeds
 * the log while remote logging is on, and enableDebug turns that on and stores the context the
 * reset task uses. exportEncryptedLog closes the log and writes an AES-encrypted copy beside it.
 */
package com.zennolix.util;

import android.content.Context;

import com.kk.applock.config.StartupPrefs;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import javax.crypto.spec.SecretKeySpec;

public class DebugLog {
	private static DebugLog instance;
	private static Writer writer;
	private static SimpleDateFormat dateFormat;
	private static final String logDir = StartupPrefs.getStorageDir();
	private static Timer timer = null;
	private static TimerTask resetTask = null;
	private static boolean initialized = false;
	static Context context = null;

	private DebugLog() {

	}

	private static DebugLog open() {
		try {
			if (instance == null) {
				// Any earlier log is deleted, so each open starts an empty file.
				File logFile = new File(logDir + "debug.log");
				if (logFile.exists()) {
					logFile.delete();
				}

				// write relies on the writer, the format and the instance all being set once open
				// returns.
				writer = new BufferedWriter(new FileWriter(logFile), 2048);
				dateFormat = new SimpleDateFormat("[yy-MM-dd hh:mm:ss]: ");
				instance = new DebugLog();

				// The previous timer is cancelled so that each open schedules only one reset.
				synchronized (DebugLog.class) {
					if (timer != null) {
						timer.cancel();
					}

					timer = new Timer();
					resetTask = new DebugLogResetTask();
					// The reset fires 300000 ms after the file opens, not after the last write.
					timer.schedule(resetTask, 5 * 60 * 1000);
				}

				initialized = true;
			}

			return instance;
		} catch (Throwable t) {
			// sneakyThrow lets checked I/O errors leave without a throws clause; Slog catches
			// them.
			throw sneakyThrow(t);
		}
	}

	public static void write(String msg) {
		try {
			// After a close, the next write reopens the log and so starts a new empty file.
			open();
			writer.write(dateFormat.format(new Date()));
			writer.write(msg);
			writer.write("\n");
			// Each line is flushed so that the file stays complete for export even though the
			// writer is buffered.
			writer.flush();
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	public static void enableDebug(Context context) {
		Slog.remoteEnabled = true;
		DebugLog.context = context;
	}

	public static String exportEncryptedLog() {
		if (initialized) {
			// Closing first flushes the writer, so the encrypted copy holds every line written.
			close();
		}

		String originLogFile = logDir + "debug.log";
		String exportFilePath = null;
		File originFile = new File(originLogFile);
		if (originFile.exists()) {
			exportFilePath = logDir + "debug_" + System.currentTimeMillis()
					+ ".log";
			String key = "REPLACE_ME_KEY16";
			SecretKeySpec secret = new SecretKeySpec(key.getBytes(), "AES");

			try {
				FileEncryptor.encryptFile(originFile, exportFilePath, secret);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// The result is null when no log file exists; otherwise the path is returned whether or
		// not encryption completed.
		return exportFilePath;
	}

	static void close() {
		if (instance != null) {
			try {
				writer.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

			synchronized (DebugLog.class) {
				if (timer != null) {
					timer.cancel();
					timer = null;
				}

				resetTask = null;
			}

			initialized = false;
			dateFormat = null;
			instance = null;
		}
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
