/*
 * Runs one read of the Tab table for TabDaoImpl and turns the cursor into a count, a single Tab or
 * a list of Tabs. The elements value decides which: call dispatches to the counting block,
 * queryTab or queryAllTabs, and both readers switch on it again. A task that counts or reads one
 * row releases its query as soon as it finishes, so it can run only once. A list task keeps its
 * query so that the Flow built by getAllTabs can call the same task again after each change to
 * Tab.
 */
package app.bookmark.db;

import android.database.Cursor;

import com.example.downloader.ui.tabs.Tab;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;

public final class TabQueryTask implements Callable {
    // 0 counts rows, 1 and 4+ read one tab, 2 and 3 read all tabs
    public final int elements;
    public final TabDaoImpl dao;
    /**
     * Acquired by the caller together with its SQL. From then on this task owns it and releases it
     * either after a single read or in finalize.
     */
    public final RoomSQLiteQuery statement;

    public TabQueryTask(final TabDaoImpl dao, final RoomSQLiteQuery statement, final int elements) {
        super();
        this.elements = elements;
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public final Object call() {
        // Example: kind 4 from getEarliestTab reaches default here and then the default branch of
        // queryTab; kind 2 from the Flow reaches queryAllTabs; a negative kind behaves like 4.
        switch (this.elements) {
            default: {
                return this.queryTab();
            }
            case 2: {
                return this.queryAllTabs();
            }
            case 0: {
                final RoomDatabase database = this.dao.database;
                final RoomSQLiteQuery statement = this.statement;
                final Cursor cursor = database.query(statement);
                try {
                    int count;
                    // COUNT(*) returns one row even for an empty table, so the else branch only
                    // covers a cursor with no rows at all. Example: three tabs give one row
                    // holding 3, read from column 0.
                    if (cursor.moveToFirst()) {
                        count = cursor.getInt(0);
                    }
                    else {
                        count = 0;
                    }
                    // The int is boxed to Integer as the Object result, which getTabCount casts
                    // back.
                    return count;
                }
                finally {
                    // Closing and releasing in finally returns the query to Room's pool even when
                    // reading fails; the task cannot be called again after this.
                    cursor.close();
                    statement.release();
                }
            }
            case 1: {
                return this.queryTab();
            }
            case 3: {
                return this.queryAllTabs();
            }
        }
    }

    // List queries keep their statement until the task is collected
    @Override
    public final void finalize() throws Throwable {
        // Only kinds 2 and 3 release here; the other kinds already released their query after
        // their one read.
        switch (this.elements) {
            default: {
                // Object's finalize does nothing, so the other kinds add no work here.
                super.finalize();
                break;
            }
            case 2: {
                this.statement.release();
                break;
            }
            case 3: {
                this.statement.release();
                break;
            }
        }
    }

    public final Tab queryTab() {
        // Both branches run the same code. call never routes kind 0 here, because its own case 0
        // counts rows.
        switch (this.elements) {
            default: {
                final RoomDatabase database = this.dao.database;
                final RoomSQLiteQuery statement = this.statement;
                final Cursor cursor = database.query(statement);
                try {
                    // Column indexes are looked up by name once, before reading, so a reordered
                    // table still maps each field correctly.
                    final int idIndex = CursorUtil.getColumnIndex(cursor, "id");
                    final int pageUrlIndex = CursorUtil.getColumnIndex(cursor, "pageUrl");
                    final int pageLogoUrlIndex = CursorUtil.getColumnIndex(cursor, "pageLogoUrl");
                    final int isSelectedIndex = CursorUtil.getColumnIndex(cursor, "isSelected");
                    final int thumbnailPathIndex = CursorUtil.getColumnIndex(cursor, "thumbnailPath");
                    final int isIncognitoIndex = CursorUtil.getColumnIndex(cursor, "isIncognito");
                    Tab tab;
                    // Only the first row is read: the SQL of getSelectedTab and getEarliestTab
                    // ends in LIMIT 1, and an empty result gives null.
                    if (cursor.moveToFirst()) {
                        Integer id;
                        // isNull is checked first, so a NULL id stays a null Integer rather than
                        // becoming a number.
                        if (cursor.isNull(idIndex)) {
                            id = null;
                        }
                        else {
                            id = cursor.getInt(idIndex);
                        }
                        String pageUrl;
                        if (cursor.isNull(pageUrlIndex)) {
                            pageUrl = null;
                        }
                        else {
                            pageUrl = cursor.getString(pageUrlIndex);
                        }
                        String pageLogoUrl;
                        if (cursor.isNull(pageLogoUrlIndex)) {
                            pageLogoUrl = null;
                        }
                        else {
                            pageLogoUrl = cursor.getString(pageLogoUrlIndex);
                        }
                        // Stored as an integer; any nonzero value reads as true, and the same
                        // holds for isIncognito below.
                        final boolean selected = cursor.getInt(isSelectedIndex) != 0;
                        String thumbnailPath;
                        if (cursor.isNull(thumbnailPathIndex)) {
                            thumbnailPath = null;
                        }
                        else {
                            thumbnailPath = cursor.getString(thumbnailPathIndex);
                        }
                        // The constructor takes id, pageUrl, pageLogoUrl, isSelected,
                        // thumbnailPath and isIncognito in that order, the same order as the
                        // columns of TabMutationAdapter's UPDATE.
                        tab = new Tab(id, pageUrl, pageLogoUrl, selected, thumbnailPath, cursor.getInt(isIncognitoIndex) != 0);
                    }
                    else {
                        tab = null;
                    }
                    return tab;
                }
                finally {
                    cursor.close();
                    // Releasing here ends the task's use of its query, so a single-tab task is
                    // good for exactly one read.
                    statement.release();
                }
            }
            case 0: {
                // Matches the default branch field by field, including the release of the query
                // when it ends.
                final RoomDatabase database2 = this.dao.database;
                final RoomSQLiteQuery statement2 = this.statement;
                final Cursor cursor2 = database2.query(statement2);
                try {
                    final int idIndex = CursorUtil.getColumnIndex(cursor2, "id");
                    final int pageUrlIndex = CursorUtil.getColumnIndex(cursor2, "pageUrl");
                    final int pageLogoUrlIndex = CursorUtil.getColumnIndex(cursor2, "pageLogoUrl");
                    final int isSelectedIndex = CursorUtil.getColumnIndex(cursor2, "isSelected");
                    final int thumbnailPathIndex = CursorUtil.getColumnIndex(cursor2, "thumbnailPath");
                    final int isIncognitoIndex = CursorUtil.getColumnIndex(cursor2, "isIncognito");
                    Tab tab2;
                    if (cursor2.moveToFirst()) {
                        Integer id;
                        if (cursor2.isNull(idIndex)) {
                            id = null;
                        }
                        else {
                            id = cursor2.getInt(idIndex);
                        }
                        String pageUrl;
                        if (cursor2.isNull(pageUrlIndex)) {
                            pageUrl = null;
                        }
                        else {
                            pageUrl = cursor2.getString(pageUrlIndex);
                        }
                        String pageLogoUrl;
                        if (cursor2.isNull(pageLogoUrlIndex)) {
                            pageLogoUrl = null;
                        }
                        else {
                            pageLogoUrl = cursor2.getString(pageLogoUrlIndex);
                        }
                        final boolean selected = cursor2.getInt(isSelectedIndex) != 0;
                        String thumbnailPath;
                        if (cursor2.isNull(thumbnailPathIndex)) {
                            thumbnailPath = null;
                        }
                        else {
                            thumbnailPath = cursor2.getString(thumbnailPathIndex);
                        }
                        tab2 = new Tab(id, pageUrl, pageLogoUrl, selected, thumbnailPath, cursor2.getInt(isIncognitoIndex) != 0);
                    }
                    else {
                        tab2 = null;
                    }
                    return tab2;
                }
                finally {
                    cursor2.close();
                    statement2.release();
                }
            }
        }
    }

    public final ArrayList queryAllTabs() {
        switch (this.elements) {
            // Both branches run the same code. call sends kind 2 here through its case 2, and
            // getTabs calls this directly with kind 3.
            default: {
                final RoomDatabase database = this.dao.database;
                final RoomSQLiteQuery statement = this.statement;
                // The query runs on the calling thread and outside any transaction.
                final Cursor cursor = database.query(statement);
                try {
                    final int idIndex = CursorUtil.getColumnIndex(cursor, "id");
                    final int pageUrlIndex = CursorUtil.getColumnIndex(cursor, "pageUrl");
                    final int pageLogoUrlIndex = CursorUtil.getColumnIndex(cursor, "pageLogoUrl");
                    final int isSelectedIndex = CursorUtil.getColumnIndex(cursor, "isSelected");
                    final int thumbnailPathIndex = CursorUtil.getColumnIndex(cursor, "thumbnailPath");
                    final int isIncognitoIndex = CursorUtil.getColumnIndex(cursor, "isIncognito");
                    // getCount sizes the list up front, so it never has to grow while rows are
                    // added.
                    final ArrayList<Tab> list = new ArrayList<Tab>(cursor.getCount());
                    // The cursor starts before the first row, so moveToNext visits each row once,
                    // and an empty table yields an empty list rather than null.
                    while (cursor.moveToNext()) {
                        Integer id;
                        if (cursor.isNull(idIndex)) {
                            id = null;
                        }
                        else {
                            id = cursor.getInt(idIndex);
                        }
                        String pageUrl;
                        if (cursor.isNull(pageUrlIndex)) {
                            pageUrl = null;
                        }
                        else {
                            pageUrl = cursor.getString(pageUrlIndex);
                        }
                        String pageLogoUrl;
                        if (cursor.isNull(pageLogoUrlIndex)) {
                            pageLogoUrl = null;
                        }
                        else {
                            pageLogoUrl = cursor.getString(pageLogoUrlIndex);
                        }
                        final boolean selected = cursor.getInt(isSelectedIndex) != 0;
                        String thumbnailPath;
                        if (cursor.isNull(thumbnailPathIndex)) {
                            thumbnailPath = null;
                        }
                        else {
                            thumbnailPath = cursor.getString(thumbnailPathIndex);
                        }
                        // Rows keep the order of the SQL, which is ORDER BY id in both callers.
                        list.add(new Tab(id, pageUrl, pageLogoUrl, selected, thumbnailPath, cursor.getInt(isIncognitoIndex) != 0));
                    }
                    return list;
                }
                finally {
                    // Only the cursor is closed; the query stays acquired so that call can run it
                    // again, and finalize releases it.
                    cursor.close();
                }
            }
            case 3: {
                final RoomDatabase database2 = this.dao.database;
                final RoomSQLiteQuery statement2 = this.statement;
                // Kind 3 comes from getTabs, which calls this once and returns the list straight
                // away.
                final Cursor cursor2 = database2.query(statement2);
                try {
                    final int idIndex = CursorUtil.getColumnIndex(cursor2, "id");
                    final int pageUrlIndex = CursorUtil.getColumnIndex(cursor2, "pageUrl");
                    final int pageLogoUrlIndex = CursorUtil.getColumnIndex(cursor2, "pageLogoUrl");
                    final int isSelectedIndex = CursorUtil.getColumnIndex(cursor2, "isSelected");
                    final int thumbnailPathIndex = CursorUtil.getColumnIndex(cursor2, "thumbnailPath");
                    final int isIncognitoIndex = CursorUtil.getColumnIndex(cursor2, "isIncognito");
                    final ArrayList<Tab> list2 = new ArrayList<Tab>(cursor2.getCount());
                    while (cursor2.moveToNext()) {
                        Integer id;
                        if (cursor2.isNull(idIndex)) {
                            id = null;
                        }
                        else {
                            id = cursor2.getInt(idIndex);
                        }
                        String pageUrl;
                        if (cursor2.isNull(pageUrlIndex)) {
                            pageUrl = null;
                        }
                        else {
                            pageUrl = cursor2.getString(pageUrlIndex);
                        }
                        String pageLogoUrl;
                        if (cursor2.isNull(pageLogoUrlIndex)) {
                            pageLogoUrl = null;
                        }
                        else {
                            pageLogoUrl = cursor2.getString(pageLogoUrlIndex);
                        }
                        final boolean selected = cursor2.getInt(isSelectedIndex) != 0;
                        String thumbnailPath;
                        if (cursor2.isNull(thumbnailPathIndex)) {
                            thumbnailPath = null;
                        }
                        else {
                            thumbnailPath = cursor2.getString(thumbnailPathIndex);
                        }
                        list2.add(new Tab(id, pageUrl, pageLogoUrl, selected, thumbnailPath, cursor2.getInt(isIncognitoIndex) != 0));
                    }
                    return list2;
                }
                finally {
                    // As in the default branch, only the cursor closes here, and the query waits
                    // for finalize.
                    cursor2.close();
                }
            }
        }
    }
}
