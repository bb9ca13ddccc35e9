/*
 * Serves two unrelated callback roles and casts reporter to whatever the role needs. As a tab
 * strategy it titles RestoredActivity tabs. As a Task continuation it logs the outcome of
 * enqueueing a crash report and deletes the report's file on success. Using a role with a reporter
 * of the other type throws ClassCastException.
 */
package app.listeners;

import android.util.Log;

import java.io.File;

import s8.e0_2;
import s8.n0_2;

public final class CrashReportSubmitCallback implements com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy, com.google.android.gms.tasks.Continuation {
    public final Object reporter;

    public CrashReportSubmitCallback(Object reporter) {
        this.reporter = reporter;
    }

    /**
     * Used by RestoredActivity's TabLayoutMediator, with that activity as the reporter: titles
     * the tab at the position from its tabTitles.
     */
    @Override
    public final void onConfigureTab(com.google.android.material.tabs.TabLayout.Tab tab, int position) {
        tab.setText(((com.example.photorecoveryapp.Activities.RestoredActivity) reporter).tabTitles[position]);
    }

    public final Object then(com.google.android.gms.tasks.Task task) {
        boolean enqueued;
        n0_2 sender = (n0_2) reporter;
        // Throws NullPointerException when reporter is null, before the task is looked at.
        sender.getClass();
        // Only a successful task is read through getResult; a failed one has its exception logged
        // and yields false.
        if (task.isSuccessful()) {
            e0_2 report = (e0_2) task.getResult();
            a0.b_2 logger = a0.b_2.B;
            StringBuilder successMessage = new StringBuilder("Crashlytics report successfully enqueued to DataTransport: ");
            successMessage.append(report.c());
            logger.c(successMessage.toString());
            File reportFile = report.b();
            // Whether delete succeeds only changes which message is logged; the result is true
            // either way.
            if (reportFile.delete()) {
                a0.b_2 deleteLogger = a0.b_2.B;
                StringBuilder deletedMessage = new StringBuilder("Deleted report file: ");
                deletedMessage.append(reportFile.getPath());
                deleteLogger.c(deletedMessage.toString());
            } else {
                a0.b_2 warnLogger = a0.b_2.B;
                StringBuilder failedMessage = new StringBuilder("Crashlytics could not delete report file: ");
                failedMessage.append(reportFile.getPath());
                warnLogger.k(failedMessage.toString(),null);
            }
            enqueued = true;
        } else {
            Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.getException());
            enqueued = false;
        }
        // Boxed to Boolean, so the next step in the task chain receives true or false.
        return enqueued;
    }
}
