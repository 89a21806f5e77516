/*
 * Keeps crash reports as files and later turns them into one e-mail. init must run before any
 * other method, because it sets the report folder that the handler, hasReports, sendReports and
 * deleteReports all use. It also puts this object in front of the handler that was installed
 * before. On a crash, the stack trace goes to a file named by the current time in milliseconds,
 * and the earlier handler still runs. At a later start, hasReports tells whether to offer sending
 * or deleting the reports.
 */
package sk.dorvaro.itimer.helper;

import android.content.Context;
import android.content.Intent;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import sk.dorvaro.itimer.R;

/**
 * Keeps every uncaught crash as a report file, so the next start can offer to e-mail the reports
 * to the developer.
 */
public class ErrorReporter implements Thread.UncaughtExceptionHandler {

    /**
     * getInstance creates this lazily, and the whole process shares it.
     */
    private static ErrorReporter instance;

    private Thread.UncaughtExceptionHandler previousHandler;
    private File reportDir;

    /**
     * There is one reporter, so the handler is installed once for the whole app.
     */
    public static ErrorReporter getInstance() {
        if (instance == null) {
            instance = new ErrorReporter();
        }
        return instance;
    }

    /**
     * Installs this reporter as the handler of uncaught exceptions, once.
     */
    public void init(Context context) {
        reportDir = new File(context.getFilesDir(), "reports");
        reportDir.mkdirs();
        // A repeated init leaves the chain alone; storing this object as previousHandler would
        // make uncaughtException call itself without end.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            previousHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    /**
     * Writes the crash's stack trace to a new report file, then lets the handler that was there
     * before end the app.
     */
    @Override
    public void uncaughtException(Thread thread, Throwable error) {
        try {
            // A failure to write is ignored so that the earlier handler below still receives the
            // crash.
            PrintWriter out = new PrintWriter(new FileWriter(new File(reportDir, System.currentTimeMillis() + ".txt")));
            error.printStackTrace(out);
            out.close();
        } catch (IOException e) {
        }
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, error);
        }
    }

    /**
     * True while reports wait to be sent or deleted.
     */
    public boolean hasReports() {
        return reportDir.listFiles().length > 0;
    }

    /**
     * Puts every report into one e-mail to the developer and deletes the reports.
     */
    public void sendReports(Context context) {
        StringBuilder body = new StringBuilder(context.getString(R.string.crashreport_note)).append("\n\n");
        for (File report : reportDir.listFiles()) {
            try {
                BufferedReader in = new BufferedReader(new FileReader(report));
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    body.append(line).append('\n');
                }
                in.close();
            } catch (IOException e) {
            }
            body.append('\n');
        }
        // The reports are deleted as soon as they are in the body, before the mail app opens, so a
        // cancelled e-mail does not bring them back at the next start.
        deleteReports();
        Intent mail = new Intent(Intent.ACTION_SEND);
        mail.putExtra(Intent.EXTRA_EMAIL, new String[] {context.getString(R.string.email)});
        mail.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.crashreport_subject));
        mail.putExtra(Intent.EXTRA_TEXT, body.toString());
        // This MIME type makes the chooser offer e-mail apps.
        mail.setType("message/rfc822");
        context.startActivity(Intent.createChooser(mail, context.getString(R.string.crashreport_title)));
    }

    /**
     * Deletes every report without sending it.
     */
    public void deleteReports() {
        for (File report : reportDir.listFiles()) {
            report.delete();
        }
    }
}
