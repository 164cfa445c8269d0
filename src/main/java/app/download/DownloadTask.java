/*
 * Downloads fileData's URL into filePath plus title on a private IO coroutine scope, resuming from
 * the bytes already on disk with an HTTP Range request. start sets running and launches transfer.
 * stop only clears running, so the read loop exits after its current block and a later start
 * continues from the file's new length. Size, speed and percentage are written into fileData and
 * announced through the downloader's onProgress, onCompleted and onFailed callbacks.
 */
package app.download;

import app.bookmark.db.FileDataDao;

import android.util.Log;

import checks.NullChecks;

import com.example.downloader.downloader.DownloadEventHandler;
import com.example.downloader.models.FileData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;

public final class DownloadTask {
    public final DownloadEventHandler downloader;
    public final FileData fileData;
    public final FileDataDao fileDao;
    public final CoroutineScope scope;
    public boolean finished;
    public final String httpMethod;
    public final long timeoutMillis;
    public boolean running;

    public DownloadTask(DownloadEventHandler downloader, FileData fileData, FileDataDao fileDao) {
        NullChecks.checkParameter("fileData", fileData);
        NullChecks.checkParameter("fileDao", fileDao);
        this.downloader = downloader;
        this.fileData = fileData;
        this.fileDao = fileDao;
        CoroutineExceptionLogger handler = new CoroutineExceptionLogger(0);
        // The scope gets its own job with no parent, the IO dispatcher, and the kind-0 logger for
        // uncaught exceptions.
        CompletableJob scope = JobKt.Job(null);
        CoroutineDispatcher dispatcher = Dispatchers.getIO();
        this.scope = CoroutineScopeKt.CoroutineScope(dispatcher.plus(scope).plus(handler));
        this.httpMethod = "GET";
        // Used only as the connect timeout; no read timeout is set.
        this.timeoutMillis = 1000L;
    }

    public static final DownloadEventHandler getDownloader(DownloadTask downloadTask) {
        return downloadTask.downloader;
    }

    public static final FileDataDao getFileDao(DownloadTask downloadTask) {
        return downloadTask.fileDao;
    }

    public static final FileData getFileData(DownloadTask downloadTask) {
        return downloadTask.fileData;
    }

    public static final String getHttpMethod(DownloadTask downloadTask) {
        return downloadTask.httpMethod;
    }

    public static final long getTimeoutMillis(DownloadTask downloadTask) {
        return downloadTask.timeoutMillis;
    }

    public static final boolean isRunning(DownloadTask downloadTask) {
        return downloadTask.running;
    }

    public static final void setRunning(DownloadTask downloadTask, boolean z) {
        downloadTask.running = z;
    }

    public final boolean isFinished() {
        return this.finished;
    }

    /** Starts (or carries on) the transfer on the task's scope; the file grows from where it stopped. */
    public final void start() {
        running = true;
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (coroutineScope, continuation) -> {
            transfer();
            return Unit.INSTANCE;
        });
    }

    /** Stops the transfer after the current block; what was written stays for a resume. */
    public final void stop() {
        running = false;
    }

    private void transfer() {
        // Path and title are joined as plain strings, so filePath must end with a separator, e.g.
        // "/dl/" + "a.mp4".
        File file = new File(fileData.getFilePath() + fileData.getTitle());
        HttpURLConnection connection = null;
        try {
            File folder = file.getParentFile();
            if (folder != null && !folder.exists()) {
                folder.mkdirs();
            }
            // Example: a 4096-byte partial file sends Range bytes=4096-, asking for the rest.
            long done = file.exists() ? file.length() : 0L;
            connection = (HttpURLConnection) new URL(fileData.getUrl()).openConnection();
            connection.setRequestMethod(httpMethod);
            connection.setConnectTimeout((int) timeoutMillis);
            if (done > 0) {
                connection.setRequestProperty("Range", "bytes=" + done + "-");
            }
            int code = connection.getResponseCode();
            // Error statuses become an IOException, which the catch below turns into onFailed.
            if (code >= 400) {
                throw new java.io.IOException("HTTP " + code);
            }
            // a server that ignores the range sends the whole file again
            boolean append = done > 0 && code == HttpURLConnection.HTTP_PARTIAL;
            // Restarting at 0 with append false overwrites the partial file with the full body.
            if (!append) {
                done = 0L;
            }
            long length = connection.getContentLengthLong();
            // An unknown length (-1) keeps the size already in fileData; otherwise, e.g., done
            // 4096 plus 6000 remaining gives 10096.
            long total = length < 0 ? fileData.getSize() : done + length;
            fileData.setSize(total);
            fileData.setStatus(1);
            long lastTime = System.currentTimeMillis();
            long lastDone = done;
            try (InputStream input = connection.getInputStream(); FileOutputStream output = new FileOutputStream(file, append)) {
                byte[] buffer = new byte[8192];
                int read;
                // running is checked before each read, so stop takes effect after the block being
                // written.
                while (running && (read = input.read(buffer)) != -1) {
                    output.write(buffer, 0, read);
                    done += read;
                    long now = System.currentTimeMillis();
                    if (now - lastTime >= 500) {
                        // Bytes per second since the last sample, e.g. 300000 bytes over 600 ms
                        // gives 500000; progress is reported at most about every 500 ms.
                        fileData.setDownloadSpeed((done - lastDone) * 1000 / (now - lastTime));
                        lastTime = now;
                        lastDone = done;
                        report(done, total);
                    }
                }
            }
            // Reports the final count whether the loop ended by stop or by end of stream.
            report(done, total);
            // Still running means the stream ran out rather than being stopped; only then is the
            // size fixed to the bytes written and onCompleted called.
            if (running) {
                running = false;
                finished = true;
                fileData.setSize(done);
                downloader.onCompleted(this);
            }
        } catch (Exception e) {
            // Any failure, HTTP status or I/O, ends the task here; bytes already written stay on
            // disk for a later start.
            Log.e("DownloadTask", "transfer: " + fileData.getUrl(), e);
            running = false;
            downloader.onFailed(this, e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void report(long done, long total) {
        fileData.setDownloadedSize(done);
        // Percentage uses integer division, e.g. 2500 of 10000 bytes gives 25; with a total of 0
        // or less it stays 0.
        fileData.setPercentage(total > 0 ? (int) (done * 100 / total) : 0);
        downloader.onProgress(this);
    }
}
