/*
 * Deletes and renames media files, using direct file operations below API 30 and MediaStore calls
 * from API 30 on. When MediaStore refuses a change, it launches the system's delete or write
 * consent request and keeps the listener and rename details in fields. ResultCallback reads those
 * fields when the consent result arrives and either reports to the listener or calls
 * finishPendingWrite. The activity also applies the app's locale wrapper to its base context and
 * keeps the requested ui mode when a configuration is overridden.
 */
package app.ui;

import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentSender;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import app.extensions.AppExtensions;
import app.listeners.LoadingController;
import app.storage.FilePathResolver;
import com.evdevio.location.mobile.call.locator.callerid.databinding.ListContainerBinding;

import app.folder.ui.FolderVideosClickListener;
import app.folder.ui.FolderVideosLongClickListener;

import com.example.downloader.DownloaderApp;
import com.example.downloader.models.FileDownloaded;
import com.example.downloader.ui.player.FolderVideosFragment;
import com.example.downloader.ui.player.allvideos.AllVideosViewModel;
import com.example.downloader.ui.player.playlist.PlayListFragment;

import checks.NullChecks;
import locale.LocaleWrapper;
import scope.ActivityScope;

import java.io.File;
import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Set by renameFile and notified from finishPendingWrite, possibly after a write-consent round
     * trip; it must be a FolderVideosLongClickListener.
     */
    public RenameListener renameListener;
    /**
     * Set by deleteUris; cleared once a MediaStore outcome is reported and by ResultCallback when
     * a delete consent result arrives.
     */
    public ResultListener resultListener;
    /**
     * The MediaStore item, new name and record of a rename that may be waiting on write consent;
     * finishPendingWrite does nothing while pendingUri is null.
     */
    public Uri pendingUri = null;
    public String pendingName = null;
    public FileDownloaded pendingFile = null;
    /**
     * Both launchers are registered as field initializers because the activity result API only
     * accepts registration before the activity is started; ResultCallback kind 0 handles delete
     * results and kind 1 handles write results.
     */
    public final ActivityResultLauncher deleteLauncher = registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), new ResultCallback(this, 0));
    public final ActivityResultLauncher writeLauncher = registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), new ResultCallback(this, 1));

    public BaseActivity() {
    }

    /**
     * The listener is dereferenced below API 30 to pick the fragment whose loader is shown, so it
     * must be non-null there.
     */
    public final void deleteUris(List<Uri> toBeDeletedUris, FolderVideosClickListener resultListener) {
        NullChecks.checkNotNullParameter("toBeDeletedUris", toBeDeletedUris);
        this.resultListener = resultListener;
        ActivityScope scope = AppExtensions.snackBar;
        // Below API 30, the loading indicator of the listener's fragment is shown before deleting:
        // a folder view for kind 0, otherwise a playlist view.
        if (Build.VERSION.SDK_INT < 30) {
            switch (resultListener.kind) {
                case 0:
                    FolderVideosFragment folderVideosFragment = (FolderVideosFragment) resultListener.fragment;
                    ((LoadingController) folderVideosFragment.loader.getValue()).showLoading(folderVideosFragment);
                    break;
                default:
                    PlayListFragment playListFragment = (PlayListFragment) resultListener.fragment;
                    ((LoadingController) playListFragment.loader.getValue()).showLoading(playListFragment);
                    break;
            }
        }
        if (Build.VERSION.SDK_INT < 30) {
            // success as soon as any file was deleted
            boolean deleted = false;
            for (Uri videoUri : toBeDeletedUris) {
                try {
                    // Each URI is mapped to a file path and deleted directly; an unresolved path,
                    // a missing file or an exception skips that URI and the loop moves on.
                    String pathFromUri = FilePathResolver.getPathFromUri(this, videoUri);
                    File file = null;
                    if (pathFromUri != null) {
                        file = new File(pathFromUri);
                    }
                    if (file != null && file.exists()) {
                        boolean delete = file.delete();
                        if (!deleted) {
                            if (!delete) {
                                continue;
                            }
                            deleted = true;
                        }
                    }
                } catch (Exception e) {
                    Log.d("BaseActivity", "Error in Deletion below 30 for " + videoUri);
                }
            }
            // With three URIs of which one file is deleted, the listener gets onSuccess; only when
            // none is deleted does it get onFailure.
            if (deleted) {
                ResultListener listener = this.resultListener;
                if (listener != null) {
                    ((FolderVideosClickListener) listener).onSuccess();
                }
            } else {
                ResultListener listener = this.resultListener;
                if (listener != null) {
                    ((FolderVideosClickListener) listener).onFailure();
                }
            }
        } else if (!toBeDeletedUris.isEmpty()) {
            try {
                // From API 30, an empty list does nothing and leaves the listener stored without a
                // callback. Otherwise the rows removed across all URIs are counted: two URIs
                // removing one row each give 2, which reports success, while 0 reports failure.
                int deletedCount = 0;
                for (Uri videoUri : toBeDeletedUris) {
                    deletedCount += getContentResolver().delete(videoUri, null, null);
                }
                ResultListener listener = this.resultListener;
                if (listener != null) {
                    if (deletedCount > 0) {
                        ((FolderVideosClickListener) listener).onSuccess();
                    } else {
                        ((FolderVideosClickListener) listener).onFailure();
                    }
                }
                this.resultListener = null;
            } catch (Exception deleteException) {
                // If any MediaStore delete throws, the whole list, including URIs already removed,
                // goes to a system delete request; the listener stays stored for ResultCallback to
                // notify and clear.
                try {
                    // the unreachable throw keeps the checked catch below legal
                    if (false) {
                        throw (IntentSender.SendIntentException) null;
                    }
                    PendingIntent createDeleteRequest = MediaStore.createDeleteRequest(getContentResolver(), toBeDeletedUris);
                    NullChecks.checkNotNullExpressionValue("createDeleteRequest(...)", createDeleteRequest);
                    IntentSender intentSender = createDeleteRequest.getIntentSender();
                    NullChecks.checkNotNullExpressionValue("getIntentSender(...)", intentSender);
                    IntentSenderRequest build = new IntentSenderRequest.Builder(intentSender).build();
                    this.deleteLauncher.launch(build);
                } catch (IntentSender.SendIntentException sendException) {
                    // Only a SendIntentException is handled here; the listener then gets onFailure
                    // and is dropped.
                    ResultListener listener = this.resultListener;
                    if (listener != null) {
                        ((FolderVideosClickListener) listener).onFailure();
                    }
                    this.resultListener = null;
                }
            }
        }
    }

    /**
     * Renames the file behind a downloaded record, updating the record and calling the listener on
     * success; an empty file path returns before any state is stored.
     */
    public final void renameFile(FileDownloaded data, String newName, FolderVideosLongClickListener listener) {
        NullChecks.checkNotNullParameter("data", data);
        if (NullChecks.areEqual(data.getFilePath(), "")) {
            return;
        }
        this.renameListener = listener;
        this.pendingName = newName;
        ActivityScope scope = AppExtensions.snackBar;
        // Below API 30, the rename is a direct File.renameTo within the same directory; a failed
        // rename or an exception leaves the record unchanged and does not call the listener.
        if (Build.VERSION.SDK_INT < 30) {
            try {
                File file = new File(data.getFilePath());
                String parent = file.getParent();
                if (parent == null) {
                    parent = "";
                }
                if (file.exists()) {
                    // The old file is located as parent plus title, not from the full path, so the
                    // title must match the on-disk name. For example, path /storage/Movies/a.mp4
                    // with title a.mp4 and new name b.mp4 becomes /storage/Movies/b.mp4.
                    File oldFile = new File(parent, data.getTitle());
                    File newFile = new File(parent, newName);
                    if (oldFile.renameTo(newFile)) {
                        // Both the old and the new path are passed to the scan helper before the
                        // record is updated.
                        AppExtensions.scanMediaFiles(this, CollectionsKt.listOf(new String[]{parent + "/" + data.getTitle(), parent + "/" + newName}));
                        data.setTitle(newName);
                        data.setFilePath(parent + "/" + newName);
                        data.setCreatedAt(newFile.lastModified());
                        listener.onRenamed(data);
                    }
                }
            } catch (Exception e) {
                Log.e("BaseActivity", "renameFile: ", e);
            }
        } else {
            // From API 30, the rename goes through MediaStore; a file with no MediaStore URI is
            // left alone and the listener is never called.
            Uri videoUri = AppExtensions.getVideoUri(this, new File(data.getFilePath()));
            if (videoUri != null) {
                // The pending fields are filled before the first attempt, so that if consent is
                // needed, the write-result handler can finish the same rename later.
                this.pendingUri = videoUri;
                this.pendingName = newName;
                this.pendingFile = data;
                try {
                    finishPendingWrite(data);
                } catch (Exception e) {
                    List list = CollectionsKt.listOf(videoUri);
                    PendingIntent createWriteRequest = MediaStore.createWriteRequest(getContentResolver(), list);
                    NullChecks.checkNotNullExpressionValue("createWriteRequest(...)", createWriteRequest);
                    IntentSender intentSender = createWriteRequest.getIntentSender();
                    NullChecks.checkNotNullExpressionValue("pendingIntent.intentSender", intentSender);
                    IntentSenderRequest build = new IntentSenderRequest.Builder(intentSender).build();
                    this.writeLauncher.launch(build);
                }
            }
        }
    }

    /**
     * Applies the pending rename to the MediaStore row and to the record, then updates the
     * listener's fragment. It relies on pendingUri, pendingName and renameListener set by
     * renameFile.
     */
    public final void finishPendingWrite(FileDownloaded data) {
        if (this.pendingUri != null) {
            ContentValues contentValues = new ContentValues();
            // The row is flagged pending first; a second update then writes the new title and
            // display name and clears the flag in one step.
            contentValues.put("is_pending", 1);
            Uri uri = this.pendingUri;
            if (uri != null) {
                getContentResolver().update(uri, contentValues, null, null);
            }
            contentValues.clear();
            contentValues.put("title", this.pendingName);
            contentValues.put("_display_name", this.pendingName);
            contentValues.put("is_pending", 0);
            Uri targetUri = this.pendingUri;
            if (targetUri != null) {
                getContentResolver().update(targetUri, contentValues, null, null);
            }
            data.setTitle(String.valueOf(this.pendingName));
            // The record's path keeps its directory and takes the new name, so
            // /storage/Movies/a.mp4 renamed to b.mp4 becomes /storage/Movies/b.mp4, and a path
            // with no parent becomes /b.mp4.
            String path = new File(data.getFilePath()).getParent();
            if (path == null) {
                path = "";
            }
            data.setFilePath(path + "/" + this.pendingName);
            RenameListener renameListener = this.renameListener;
            if (renameListener != null) {
                FolderVideosLongClickListener folderVideosLongClickListener = (FolderVideosLongClickListener) renameListener;
                FileDownloaded fileDownloaded = folderVideosLongClickListener.file;
                switch (folderVideosLongClickListener.kind) {
                    // Kind 0 updates a folder view: the record is replaced in its list, the view
                    // model renames the entry from the listener record's title, and a refresh is
                    // flagged with the current video cleared.
                    case 0:
                        FolderVideosFragment folderVideosFragment = (FolderVideosFragment) folderVideosLongClickListener.fragment;
                        FolderVideosFragment.replaceDownloaded(folderVideosFragment, data);
                        folderVideosFragment.getViewModel().updateDownloadedFile(fileDownloaded.getTitle(), data.getTitle());
                        folderVideosFragment.getViewModel().isRefreshing = true;
                        folderVideosFragment.getViewModel().currentVideo = null;
                        return;
                    default:
                        // Otherwise the playlist view is updated the same way. The new path is
                        // then looked up again in MediaStore so the renamed status can carry the
                        // new URI; any exception is only printed.
                        try {
                            PlayListFragment playListFragment = (PlayListFragment) folderVideosLongClickListener.fragment;
                            PlayListFragment.replaceDownloaded(playListFragment, data);
                            ((PlayListFragment) folderVideosLongClickListener.fragment).getViewModel().updateDownloadedFile(fileDownloaded.getTitle(), data.getTitle());
                            ListContainerBinding binding = ((PlayListFragment) folderVideosLongClickListener.fragment).binding;
                            NullChecks.checkNotNull(binding);
                            Context context = binding.root.getContext();
                            NullChecks.checkNotNullExpressionValue("getContext(...)", context);
                            Uri videoUri = AppExtensions.getVideoUri(context, new File(data.getFilePath()));
                            if (videoUri != null) {
                                AllVideosViewModel viewModel = ((PlayListFragment) folderVideosLongClickListener.fragment).getViewModel();
                                String title = fileDownloaded.getTitle();
                                String uriString = videoUri.toString();
                                NullChecks.checkNotNullExpressionValue("toString(...)", uriString);
                                viewModel.updateRenamedStatus(title, uriString, data.getTitle(), data.getFilePath());
                                return;
                            }
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                }
            }
        }
    }

    @Override
    public final void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // Everything but the ui mode is replaced with the configuration of the base context, which
        // is the wrapped context chosen in attachBaseContext; a null override is passed on
        // unchanged.
        if (overrideConfiguration != null) {
            // take the base configuration but keep the requested ui mode
            int uiMode = overrideConfiguration.uiMode;
            overrideConfiguration.setTo(getBaseContext().getResources().getConfiguration());
            overrideConfiguration.uiMode = uiMode;
            Log.d("BaseActivity", "applyOverrideConfiguration: " + uiMode);
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    public final void attachBaseContext(Context base) {
        // The base context is swapped for the app-wide locale wrapper's version before the
        // activity uses it.
        LocaleWrapper localeWrapper = DownloaderApp.localeWrapper;
        super.attachBaseContext(localeWrapper != null ? localeWrapper.wrapContext(base) : null);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        NullChecks.checkNotNullParameter("newConfig", configuration);
        super.onConfigurationChanged(configuration);
    }
}
