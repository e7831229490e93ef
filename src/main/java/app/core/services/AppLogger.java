package app.core.services;

import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's log file. MainActivity creates the single instance under lock, sets logFilePath,
 * maxLogSize, logFile and writer, and calls prepare(); every screen then writes through
 * AppGlobals.logger.log(tag, msg).
 */
public final class AppLogger {
    public static final Companion lock = new Companion();
    public static volatile AppLogger instance;
    public static String logFilePath;
    public static int maxLogSize;
    public static File logFile;
    public static BufferedWriter writer;

    /**
     * Starts the file afresh once it has grown past maxLogSize, so the log stays bounded.
     */
    public final void prepare() {
        synchronized (lock) {
            if (logFile != null && maxLogSize > 0 && logFile.length() > maxLogSize) {
                try {
                    if (writer != null) {
                        writer.close();
                    }
                    new FileWriter(logFile, false).close();
                    writer = new BufferedWriter(new FileWriter(logFile, true));
                } catch (IOException exception) {
                    Log.e("FileLog", Log.getStackTraceString(exception));
                }
            }
        }
    }

    /**
     * Appends one time-stamped line. Before the writer is open the line only goes to logcat.
     */
    public final void log(String tag, String msg) {
        Log.d(tag, msg);
        synchronized (lock) {
            if (writer == null) {
                return;
            }
            try {
                String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
                writer.write(time + " " + tag + ": " + msg);
                writer.newLine();
                writer.flush();
            } catch (IOException exception) {
                Log.e("FileLog", Log.getStackTraceString(exception));
            }
        }
        prepare();
    }

    public static final class Companion {
    }
}
