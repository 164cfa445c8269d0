package app.bookmark.db;

import android.database.Cursor;
import android.util.Log;

import com.example.downloader.dialogs.bookmarks.Bookmark;
import com.example.downloader.ui.history.models.History;
import com.example.downloader.ui.tabs.Tab;
import com.example.downloader.ui.whatsapp.status.model.Status;
import com.google.android.gms.measurement.internal.zzha;
import com.google.android.gms.measurement.internal.zzq;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import app.ads.client.DataCollectionGate;
import app.consent.BuildersKt;
import app.tasks.ResultTask;

import continuations.TaskContinuation;

import crashreports.MarkerFilter;
import crashreports.SettingsContinuation;

import hd.d_2;

import measurement.ConsentSettings;
import measurement.MeasurementEngine;
import measurement.MeasurementServiceStub;
import measurement.MeasurementStore;

import persistence.Database;
import persistence.RoomSqlQuery;

import reportfiles.BottomSheetHowToDownloadBinding;
import reportfiles.ReportFileStore;

import sql.SqlStatement;

import util.BillingEventFactory;

/**
 * A single Callable type that runs one of several unrelated jobs, chosen by kind: queries (0, 2,
 * 4), writes (1, 3), a tab insert (5), measurement lookups (6, 7), crash report handling (8, 10
 * and above) and a report-manager call (9).
 */
public final class DatabaseTaskCallable implements Callable {

    public final Object owner;
    public final Object argument;
    /**
     * Decides how owner and argument are cast; each kind expects a particular pair of types.
     */
    public final int kind;

    public DatabaseTaskCallable(Object owner, int kind, Object argument) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 0:
                // Kinds 0, 2 and 4 read bookmarks, history and status rows respectively; see
                // queryItems.
                return queryItems();
            case 1:
                executeWrite();
                return d_2.a;
            case 2:
                return queryItems();
            case 3:
                executeWrite();
                return d_2.a;
            case 4:
                return queryItems();
            case 5: {
                TabDaoImpl impl = (TabDaoImpl) owner;
                Database db = impl.database;
                db.beginTransaction();
                try {
                    // The generated row id is returned only when the insert succeeds; on an
                    // exception endTransaction rolls back and nothing is returned.
                    long generatedId = impl.helper.insertAndReturnId((Tab) argument);
                    ((TabDaoImpl) owner).database.setTransactionSuccessful();
                    return Long.valueOf(generatedId);
                } finally {
                    db.endTransaction();
                }
            }
            case 6: {
                MeasurementServiceStub consent = (MeasurementServiceStub) owner;
                consent.engine.prepare();
                MeasurementStore db = consent.engine.store;
                // Ensures the store is initialised before it is read, after the engine has been
                // prepared.
                MeasurementEngine.checkInitialized(db);
                return db.loadForApp((String) argument);
            }
            case 7: {
                MeasurementEngine util = (MeasurementEngine) owner;
                zzq packet = (zzq) argument;
                String adId = packet.y;
                // The id is checked for non-emptiness before any consent lookup uses it.
                BuildersKt.checkNotEmpty(adId);
                ConsentSettings settings = util.getConsent(adId);
                zzha type = zzha.ANALYTICS_STORAGE;
                // The app instance id is returned only when analytics storage is granted by both
                // the stored settings and the consent string carried in the packet.
                if (settings.isGranted(type) && ConsentSettings.parse(100, packet.T).isGranted(type)) {
                    String idResult = util.loadApp(packet).getAppInstanceId();
                    return idResult;
                }
                util.logger().warning.log("Analytics storage consent denied. Returning null app instance id");
                return null;
            }
            case 8:
                return sendOrDeleteCachedReports();
            case 9:
                com.google.firebase.crashlytics.internal.common.a_2.a(
                        (com.google.firebase.crashlytics.internal.common.a_2) owner,
                        (String) argument
                );
                return null;
            default:
                return sendOrDeleteCachedReports();
        }
    }

    /**
     * For the query kinds, releases the RoomSqlQuery argument when this object is finalised; the
     * other kinds fall through to the default behaviour.
     */
    @Override
    public final void finalize() throws Throwable {
        switch (kind) {
            case 0: ((RoomSqlQuery) argument).release(); break;
            case 2: ((RoomSqlQuery) argument).release(); break;
            case 4: ((RoomSqlQuery) argument).release(); break;
            default: super.finalize(); break;
        }
    }

    public final ResultTask sendOrDeleteCachedReports() {
        switch (kind) {
            case 8: {
                // True sends the cached reports and false deletes them.
                boolean sendReports = ((Boolean) argument).booleanValue();
                ResultTask future;
                if (!sendReports) {
                    if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                        Log.v("FirebaseCrashlytics", "Deleting cached crash reports...", null);
                    }
                    TaskContinuation controller = (TaskContinuation) owner;
                    com.google.firebase.crashlytics.internal.common.a_2 reportManager = ((com.google.firebase.crashlytics.internal.common.a_2) controller.owner);
                    MarkerFilter filter = com.google.firebase.crashlytics.internal.common.a_2.q;
                    // Deletes only the files the marker filter accepts, then clears the three
                    // report directories below.
                    for (File file : (List<File>) BottomSheetHowToDownloadBinding.toList(
                            ((File) reportManager.g.A).listFiles(filter))) {
                        file.delete();
                    }
                    BottomSheetHowToDownloadBinding preferences = ((ReportFileStore) ((com.google.firebase.crashlytics.internal.common.a_2) controller.owner)
                            .l.A).files;
                    ReportFileStore.deleteAll(BottomSheetHowToDownloadBinding.toList(((File) preferences.reportsDir).listFiles()));
                    ReportFileStore.deleteAll(BottomSheetHowToDownloadBinding.toList(((File) preferences.priorityReportsDir).listFiles()));
                    ReportFileStore.deleteAll(BottomSheetHowToDownloadBinding.toList(((File) preferences.nativeReportsDir).listFiles()));
                    ((com.google.firebase.crashlytics.internal.common.a_2) controller.owner).p.b(null);
                    future = BillingEventFactory.forResult(null);
                } else {
                    if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                        Log.d("FirebaseCrashlytics", "Sending cached crash reports...", null);
                    }
                    // Reads the same flag again, so on this branch it is always true and the
                    // exception below is never thrown.
                    boolean dataCollection = ((Boolean) argument).booleanValue();
                    TaskContinuation controller = (TaskContinuation) owner;
                    DataCollectionGate sendPreference = ((com.google.firebase.crashlytics.internal.common.a_2) controller.owner).b;
                    if (!dataCollection) {
                        sendPreference.getClass();
                        throw new IllegalStateException("An invalid data collection token was used.");
                    }
                    ((n9.h_2) sendPreference.approvalSource).b(null);
                    Executor reportExecutor = (Executor) ((com.google.firebase.crashlytics.internal.common.a_2) controller.owner).e.z;
                    // Continues the controller's task on the report executor, so sending runs on
                    // that executor and not on the caller.
                    future = ((n9.g_2) controller.task).i(reportExecutor,
                            new TaskContinuation(this, reportExecutor, 21));
                }
                return future;
            }
            default:
                SettingsContinuation previous = (SettingsContinuation) owner;
                // Any kind other than 8 is treated as a settings continuation.
                return SettingsContinuation.applySettings(previous, (com.google.firebase.crashlytics.internal.settings.a_2) argument);
        }
    }

    public final ArrayList queryItems() {
        switch (kind) {
            case 0: {
                Cursor cursor = com.bumptech.glide.d_2.p(
                        ((BookmarkDao) owner).database,
                        (RoomSqlQuery) argument);
                try {
                    int idCol = BillingEventFactory.getColumnIndexOrThrow(cursor, "id");
                    int titleCol = BillingEventFactory.getColumnIndexOrThrow(cursor, "title");
                    int urlCol = BillingEventFactory.getColumnIndexOrThrow(cursor, "url");
                    int logoCol = BillingEventFactory.getColumnIndexOrThrow(cursor, "logoUrl");
                    // Sized from the row count, so an empty result gives an empty list, never
                    // null.
                    ArrayList items = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Nullable columns are read as null rather than being defaulted.
                        Integer storedId = cursor.isNull(idCol) ? null : cursor.getInt(idCol);
                        String storedTitle = cursor.isNull(titleCol) ? null : cursor.getString(titleCol);
                        String storedUrl = cursor.isNull(urlCol) ? null : cursor.getString(urlCol);
                        String storedLogo = cursor.isNull(logoCol) ? null : cursor.getString(logoCol);
                        items.add(new Bookmark(storedId, storedTitle, storedUrl, storedLogo));
                    }
                    return items;
                } finally {
                    // The cursor is closed even when a column lookup throws.
                    cursor.close();
                }
            }
            case 2: {
                Cursor cursor = com.bumptech.glide.d_2.p(
                        ((HistoryDaoImpl) owner).database,
                        (RoomSqlQuery) argument);
                try {
                    int idCol = BillingEventFactory.getColumnIndexOrThrow(cursor, "id");
                    int titleCol = BillingEventFactory.getColumnIndexOrThrow(cursor, "title");
                    int linkCol = BillingEventFactory.getColumnIndexOrThrow(cursor, "link");
                    int logoCol = BillingEventFactory.getColumnIndexOrThrow(cursor, "logo");
                    ArrayList items = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        Integer storedId = cursor.isNull(idCol) ? null : cursor.getInt(idCol);
                        String storedTitle = cursor.isNull(titleCol) ? null : cursor.getString(titleCol);
                        String storedLink = cursor.isNull(linkCol) ? null : cursor.getString(linkCol);
                        String storedLogo = cursor.isNull(logoCol) ? null : cursor.getString(logoCol);
                        items.add(new History(storedId, storedTitle, storedLink, storedLogo));
                    }
                    return items;
                } finally {
                    cursor.close();
                }
            }
            default: {
                Cursor cursor = com.bumptech.glide.d_2.p(
                        ((StatusDaoImpl) owner).database,
                        (RoomSqlQuery) argument);
                try {
                    int uriCol = BillingEventFactory.getColumnIndexOrThrow(cursor, "uri");
                    int nameCol = BillingEventFactory.getColumnIndexOrThrow(cursor, "name");
                    int pathCol = BillingEventFactory.getColumnIndexOrThrow(cursor, "path");
                    int videoCol = BillingEventFactory.getColumnIndexOrThrow(cursor, "isVideo");
                    // Stored as integers; any non-zero value counts as true.
                    int saveCol = BillingEventFactory.getColumnIndexOrThrow(cursor, "isDownloaded");
                    int dateCol = BillingEventFactory.getColumnIndexOrThrow(cursor, "date");
                    ArrayList items = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String storedUri = cursor.isNull(uriCol) ? null : cursor.getString(uriCol);
                        String storedName = cursor.isNull(nameCol) ? null : cursor.getString(nameCol);
                        String storedPath = cursor.isNull(pathCol) ? null : cursor.getString(pathCol);
                        // Unlike the text columns there is no null check, so a NULL in these
                        // columns reads as false or 0.
                        boolean isVideo = cursor.getInt(videoCol) != 0;
                        boolean isSaved = cursor.getInt(saveCol) != 0;
                        long timestamp = cursor.getLong(dateCol);
                        items.add(new Status(storedUri, storedName, storedPath, isVideo, isSaved, timestamp));
                    }
                    return items;
                } finally {
                    cursor.close();
                }
            }
        }
    }

    public final d_2 executeWrite() {
        switch (kind) {
            case 1: {
                FileDownloadedDaoImpl impl = (FileDownloadedDaoImpl) owner;
                androidx.room.b_2 query = impl.deleteByTitle;
                SqlStatement statement = query.a();
                String title = (String) argument;
                // A null title is bound as SQL NULL.
                if (title == null) statement.bindNull(1); else statement.bindString(1, title);
                Database db = impl.database;
                db.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    ((FileDownloadedDaoImpl) owner).database.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                    query.c(statement);
                }
                return d_2.a;
            }
            default: {
                StatusDaoImpl impl = (StatusDaoImpl) owner;
                Database db = impl.database;
                // A second reference to the same database; the transaction is opened on one and
                // ended on the other.
                Database dbCopy = impl.database;
                db.beginTransaction();
                try {
                    ((StatusDaoImpl) owner).helper.insert((Status) argument);
                    ((StatusDaoImpl) owner).database.setTransactionSuccessful();
                    return d_2.a;
                } finally {
                    dbCopy.endTransaction();
                }
            }
        }
    }
}
