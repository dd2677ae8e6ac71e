/*
 * Drives CommonFileDetailActivity through a download that is paused, resumed and opened, through
 * task restoring, and through failures, and checks the bound views, the Aria download entities and
 * the file written to disk. Each test starts the screen with openFile. The screen's state is then
 * read from the label that button returns: Download, Downloading…, Continue or Open. Clicks on
 * btDownload move the screen between these states. Downloads report back asynchronously, so each
 * outcome is awaited with waitFor and is not asserted straight after the click.
 */
package com.garmevo.im.chat;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.task.DownloadTask;
import com.garmevo.im.chat.activity.CommonFileDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import unnamed.MessageDatabase;

public class FileDetailTest extends ChatTestBase {

    private CommonFileDetailActivity openFile(String name, String path) {
        // The size argument is REPORT.length, so the "Size: 300.00KB" label checked below is
        // formatted from this value.
        CommonFileDetailActivity.start(host, name, path, REPORT.length);
        return open(CommonFileDetailActivity.class);
    }

    private static String button(CommonFileDetailActivity screen) {
        // The button's state shows in the progress label, not on btDownload itself.
        return text(screen.mBinding.tvDownloadProgress);
    }

    @Test
    public void downloadsPausesResumesAndOpensTheFile() throws Exception {
        CommonFileDetailActivity screen = openFile("report.pdf", "/files/report.pdf");
        assertEquals("report.pdf", text(screen.mBinding.tvFileName));
        assertEquals("Size: 300.00KB", text(screen.mBinding.tvFileSize));
        assertEquals("PDF", text(screen.mBinding.tvFileExtension));
        assertEquals("Download", button(screen));

        screen.mBinding.btDownload.performClick();
        // Waiting for some progress makes sure the second click lands on a running task, which
        // pauses it.
        waitFor(() -> screen.mBinding.pbDownloadProgress.getProgress() > 0);
        assertTrue(button(screen).startsWith("Downloading"));
        assertEquals(View.VISIBLE, screen.mBinding.areaTvProgress.getVisibility());
        screen.mBinding.btDownload.performClick();
        waitFor(() -> button(screen).equals("Continue"));

        // reopened while paused: the saved progress, then resumed to the end
        CommonFileDetailActivity again = openFile("report.pdf", "/files/report.pdf");
        // A new screen for the same name and path picks up the paused task, so it opens on
        // Continue with the saved progress.
        assertEquals("Continue", button(again));
        assertTrue(again.mBinding.pbDownloadProgress.getProgress() > 0);
        again.mBinding.btDownload.performClick();
        waitFor(() -> again.downloaded);
        assertEquals("Open", button(again));
        assertEquals(100, again.mBinding.pbDownloadProgress.getProgress());
        // The finished bytes are read back from the path MessageDatabase gives for the name, and
        // must match REPORT exactly.
        assertArrayEquals(REPORT, Files.readAllBytes(new File(MessageDatabase.getInstance().getLocalPath("report.pdf", null)).toPath()));

        // Once downloaded, the same button opens the file with an ACTION_VIEW intent whose content
        // URI comes from the app's file provider.
        again.mBinding.btDownload.performClick();
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("com.garmevo.im.chat.fileprovider", view.getData().getAuthority());

        // the collected copy is tracked apart
        CommonFileDetailActivity.startCollect(host, "report.pdf", "/files/report.pdf", REPORT.length, true);
        // Although report.pdf is already downloaded, the collected copy opens on Download.
        assertEquals("Download", button(open(CommonFileDetailActivity.class)));
    }

    @Test
    public void restoreDownloadStateCancelsOneGroupOfStatesAndAdoptsTheOther() throws Exception {
        CommonFileDetailActivity screen = openFile("lost.pdf", "/files/lost.pdf");
        String path = MessageDatabase.getInstance().getLocalPath("lost.pdf", null);
        // States 2, 4, 5 and 6 are adopted. The others are cancelled: -1, 0, 1, 3 and 7.
        for (int state : new int[]{-1, 0, 1, 3, 7, 2, 4, 5, 6}) {
            // The key tag is computeMd5 of the file name, and isTaskOfFile matches on it.
            long id = Aria.download(this).load(server.getBaseUrl() + "files/lost.pdf", screen.computeMd5("lost.pdf"))
                    .setFilePath(path).create();
            DownloadEntity entity = Aria.download(this).load(id).getEntity();
            waitFor(() -> entity.getState() == 0);
            assertTrue(screen.isTaskOfFile(new DownloadTask(entity)));
            // The state is forced on the entity only after it has settled at 0.
            entity.setState(state);
            screen.restoreDownloadState(entity);
            boolean adopted = state == 2 || (state >= 4 && state <= 6);
            // For example, state 3 leaves taskId at -1 and removes the entity, while state 5 sets
            // taskId to id and keeps the entity.
            assertEquals("state " + state, adopted ? id : -1L, screen.taskId);
            assertEquals("state " + state, adopted, Aria.download(this).load(id).getEntity() != null);
            // Resetting taskId lets each state be judged on its own.
            screen.taskId = -1;
        }
        assertFalse(screen.isTaskOfFile(null));
        // A screen for other.pdf, on the same server path, does not claim a task keyed by
        // lost.pdf's md5.
        assertFalse(openFile("other.pdf", "/files/lost.pdf").isTaskOfFile(
                new DownloadTask(Aria.download(this).getFirstDownloadEntityByKeyTag(screen.computeMd5("lost.pdf")))));
    }

    @Test
    public void tooLittleSpaceStartsNothingAndAFileTheServerLacksFailsUntilARetry() throws Exception {
        File folder = app.getExternalFilesDir(null);
        // 40 KB free, less than the file and the 20 MB margin
        ShadowStatFs.registerStats(folder, 100, 10, 10);
        CommonFileDetailActivity screen = openFile("report.pdf", "/files/report.pdf");
        screen.mBinding.btDownload.performClick();
        assertEquals("Not enough storage space", ShadowToast.getTextOfLatestToast());
        // The storage check stops the click before any task is created.
        assertEquals(-1, screen.taskId);

        ShadowStatFs.registerStats(folder, 100_000, 100_000, 100_000);
        File served = new File(serverDir, "report.pdf");
        // Deleting the file means the server cannot serve it, so the next download fails.
        served.delete();
        screen.mBinding.btDownload.performClick();
        waitFor(() -> "Download failed".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(-1, screen.taskId);
        assertEquals("Download", button(screen));

        // served now: a retry downloads it, and it stays downloaded
        Files.write(served.toPath(), REPORT);
        screen.mBinding.btDownload.performClick();
        waitFor(() -> screen.downloaded);
        // A freshly opened screen shows Open, so the finished download is remembered past this
        // screen.
        assertEquals("Open", button(openFile("report.pdf", "/files/report.pdf")));
    }
}
