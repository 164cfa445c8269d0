package app.download;

import app.bookmark.db.FileDataDao;

import builders.ScopeFactory;

import checks.NullChecks;

import com.example.downloader.downloader.DownloadEventHandler;
import com.example.downloader.models.FileData;

import contracts.UriListContracts;

import coroutines.DispatcherRegistry;
import coroutines.ParentJob;

import dispatchers.BackgroundDispatcher;

import scopes.TaskScope;

/**
 * Holds one file download, running on the background dispatcher inside its own scope.
 */
public final class DownloadTask {
    public final DownloadEventHandler downloader;
    public final FileData fileData;
    public final FileDataDao fileDao;
    public final TaskScope scope;
    public boolean finished;
    public final String httpMethod;
    public final long timeoutMillis;
    public boolean running;

    public DownloadTask(DownloadEventHandler downloader, FileData fileData, FileDataDao fileDao) {
        // fileData and fileDao must be non-null; downloader is not checked.
        NullChecks.checkParameter("fileData", fileData);
        NullChecks.checkParameter("fileDao", fileDao);
        this.downloader = downloader;
        this.fileData = fileData;
        this.fileDao = fileDao;
        CoroutineExceptionLogger handler = new CoroutineExceptionLogger(0);
        ParentJob scope = NullChecks.createJob();
        BackgroundDispatcher dispatcher = DispatcherRegistry.background;
        dispatcher.getClass();
        // The scope joins the background dispatcher, a fresh parent job and a logger of kind 0, so
        // uncaught failures are printed rather than sent to the thread's handler.
        this.scope = ScopeFactory.create(UriListContracts.combine(dispatcher, scope).plus(handler));
        this.httpMethod = "GET";
        // Requests always use GET and a timeout of 1000 ms.
        this.timeoutMillis = 1000L;
    }

    /**
     * These static accessors read and write the task's fields from outside the class.
     */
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
}
