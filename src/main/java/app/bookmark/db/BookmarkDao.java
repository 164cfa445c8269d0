/*
 * Gives the Bookmark table its read and write calls on one Room database. The constructor builds
 * the insert, delete and update adapters and the url-keyed update statement once. Each write
 * method passes itself and its arguments to a callable that runs the matching adapter or statement
 * in a transaction on the calling thread. Reads build a RoomSQLiteQuery and map its rows through
 * DatabaseTaskCallable kind 0.
 */
package app.bookmark.db;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;

import java.util.List;

import kotlinx.coroutines.flow.Flow;
import com.example.downloader.dialogs.bookmarks.Bookmark;

import adapters.InsertAdapter;

import androidx.room.RoomDatabase;

public final class BookmarkDao {
    public final RoomDatabase database;

    public final InsertAdapter insertionAdapter;

    public final BookmarkMutationAdapter deleteAdapter;

    public final BookmarkMutationAdapter updateAdapter;

    public final BookmarkSharedStatement updateStatement;

    public BookmarkDao(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new InsertAdapter(this, database, 7);
        // Kind 0 makes this adapter delete by id; kind 1 makes the next one rewrite a whole row
        // keyed by id.
        this.deleteAdapter = new BookmarkMutationAdapter(database, 0);
        this.updateAdapter = new BookmarkMutationAdapter(database, 1);
        // The delete-all statement is built but not kept.
        new BookmarkSharedStatement(database, 0);
        // Kind 1 holds the UPDATE of logoUrl and title by url, which BookmarkUpdateCallable kind 0
        // acquires and releases.
        this.updateStatement = new BookmarkSharedStatement(database, 1);
    }


    /** Stores a new bookmark and returns its row id. */
    public final long insertStatus(Bookmark bookmark) {
        // Kind 0 runs the insert in a transaction and returns the row id boxed as a Long, unboxed
        // here.
        return (Long) new BookmarkWriteCallable(this, bookmark, 0).call();
    }

    public final void deleteBookmark(Bookmark bookmark) {
        new BookmarkWriteCallable(this, bookmark, 1).call();
    }

    public final void updateBookmark(Bookmark bookmark) {
        new BookmarkWriteCallable(this, bookmark, 2).call();
    }

    /** Sets the logo and title of the bookmark of one url. */
    public final void updateBookmark(String logoUrl, String title, String url) {
        new BookmarkUpdateCallable(0, this, logoUrl, title, url).call();
    }

    public final Flow<List<Bookmark>> getAllBookmarks() {
        // The flow reruns the query each time Room reports a change to the Bookmark table. Newest
        // ids come first.
        return CoroutinesRoom.createFlow(database, false, new String[] {"Bookmark"},
                new DatabaseTaskCallable(this, 0, RoomSQLiteQuery.acquire("SELECT * FROM Bookmark ORDER BY id DESC", 0)));
    }

    public final Bookmark getBookmarkByUrl(String url) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Bookmark WHERE url = ? LIMIT 1", 1);
        query.bindString(1, url);
        // Maps rows on the calling thread; LIMIT 1 leaves at most one row, and a url with no match
        // gives null.
        List<Bookmark> found = new DatabaseTaskCallable(this, 0, query).queryItems();
        return found.isEmpty() ? null : found.get(0);
    }
}
