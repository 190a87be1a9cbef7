/*
 * Drives GameLogStatistics.writeGameLog from an app that starts without storage permission. The
 * first call opens PermissionAgent's activity, and the test grants storage and answers it. More
 * writes are then queued, and the test polls the log file until its text matches. The expected
 * text a,b,c, shows that each accepted line is stored with a trailing comma, while the write with
 * an empty file name and the one with an empty line leave no trace. A second test sorts hand-built
 * tasks to pin down the order the report queue relies on: priority first, then the lower sequence
 * number.
 */
package com.pelriza;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import com.module.commonutils.util.FileUtils;
import com.module.commonutils.util.StorageUtils;
import com.module.permission.PermissionAgent;
import com.pelriza.logger.GameLogStatistics;
import com.pelriza.task.Task;
import com.pelriza.task.TaskManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The script's game log lines are appended to a file on external storage, in call order,
 * on the report task queue; and the task order that rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class GameLogTest {

    @Test
    public void logLinesAreAppendedInCallOrderOnceStorageIsGranted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File log = new File(StorageUtils.getExternalStoragePath() + "round.log");

        // Without permission the first line waits for the user's answer.
        GameLogStatistics.writeGameLog("round.log", "a");
        Intent dialog = shadowOf(app).getNextStartedActivity();
        PermissionAgent.PermissionActivity activity = Robolectric.buildActivity(PermissionAgent.PermissionActivity.class, dialog).setup().get();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The arrays passed here are empty; the writes that follow succeed because storage was
        // granted on the app just above.
        activity.onRequestPermissionsResult(1, new String[0], new int[0]);

        // A task that fails does not stop the ones queued after it.
        TaskManager.reportTaskQueue().add(new Task<Void>() {
            @Override
            public Void doInBackground() {
                // Thrown on the queue between line a and line b; the final file text proves the
                // queue kept running past it.
                throw new IllegalStateException("broken task");
            }
        });
        GameLogStatistics.writeGameLog("round.log", "b");
        // Neither an empty file name nor an empty line may add text, as the expected file holds
        // only a, b and c.
        GameLogStatistics.writeGameLog("", "lost");
        GameLogStatistics.writeGameLog("round.log", "");
        GameLogStatistics.writeGameLog("round.log", "c");
        long end = System.currentTimeMillis() + 10000;
        // Writes run on the queue rather than on the test thread, so the file is polled every 20
        // ms for up to 10 s before the final assertion.
        while (!"a,b,c,".equals(FileUtils.readString(log)) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals("a,b,c,", FileUtils.readString(log));
        // Also proves no other file, such as one for the empty name, was made beside round.log.
        assertEquals(Collections.singletonList("round.log"), Arrays.asList(log.getParentFile().list()));
    }

    /**
     * A task that does nothing, with a fixed priority and sequence, used only for sorting.
     */
    private static Task<Void> task(final Task.Priority priority, int sequence) {
        Task<Void> task = new Task<Void>() {
            @Override
            public Void doInBackground() {
                return null;
            }

            @Override
            public Priority getPriority() {
                return priority;
            }
        };
        task.setSequence(sequence);
        return task;
    }

    @Test
    public void tasksRunByPriorityThenBySequence() {
        Task<Void> low = task(Task.Priority.LOW, 1);
        Task<Void> normalLate = task(Task.Priority.NORMAL, 5);
        Task<Void> normalEarly = task(Task.Priority.NORMAL, 2);
        Task<Void> immediate = task(Task.Priority.IMMEDIATE, 9);
        List<Task<Void>> tasks = new ArrayList<>(Arrays.asList(low, normalLate, normalEarly, immediate));
        // Uses Task's natural ordering: IMMEDIATE before NORMAL before LOW, and within NORMAL
        // sequence 2 before 5. The sequence 9 of the immediate task and 1 of the low one do not
        // outweigh their priority.
        Collections.sort(tasks);
        assertEquals(Arrays.asList(immediate, normalEarly, normalLate, low), tasks);
    }
}
