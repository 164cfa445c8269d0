package app.bookmark.db;

import adapters.InsertAdapter;
import adapters.SharedStatement;

import com.example.downloader.models.FileData;

public final class FileDataDao {
    public final m3.w_2 database;
    public final InsertAdapter insertAdapter;
    public final MultiEntityUpdateAdapter updateAdapter;
    public final SharedStatement deleteAdapter;

    public FileDataDao(m3.w_2 database) {
        this.database = database;
        // The numbers choose the behaviour of each shared adapter: update kind 0 binds FileData,
        // and the insert and delete kinds select this entity's statements.
        this.insertAdapter = new InsertAdapter(this, database, 8);
        this.updateAdapter = new MultiEntityUpdateAdapter(this, database, 0);
        this.deleteAdapter = new SharedStatement(this, database, 1);
    }

    public final Object updateFileData(FileData fileData, ld.c_2 continuation) {
        // Kind 1 routes to the update branch of FileDataWriteTask, and the call runs through Room
        // with the given continuation.
        return androidx.room.a_2.c(this.database, new FileDataWriteTask(this, fileData, 1), continuation);
    }
}
