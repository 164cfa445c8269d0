package app.di;

import android.content.Context;

import app.api.DownloaderApiService;
import app.api.FdownService;
import app.api.GetfvidService;
import app.api.SuggestionService;
import app.bookmark.db.BookmarkDao;
import app.bookmark.db.FileDataDao;
import app.bookmark.db.FileDownloadedDaoImpl;
import app.bookmark.db.HistoryDaoImpl;
import app.bookmark.db.StatusDaoImpl;
import app.bookmark.db.TabDaoImpl;
import app.database.DatabaseModule;
import app.module.AppModule;

import com.example.downloader.db.AppDatabase;
import com.example.downloader.repositories.MainRepository;

import ef.n0_2;
import ef.o0_2;

import fa.n_2;
import fa.o_2;

import ke.u_2;

import m3.v_2;

/**
 * Builds the singleton bindings, chosen by switchId; the comment on each case names the type it
 * returns.
 */
public final class SingletonSwitchingProvider implements gd.a_2 {
  public final SingletonCImpl singletonImpl;

  public final int switchId;

  public SingletonSwitchingProvider(SingletonCImpl singletonImpl, int switchId) {
    this.singletonImpl = singletonImpl;
    this.switchId = switchId;
  }

  @Override
  public final Object get() {
    switch (switchId) {
      case 0: // app.bookmark.db.FileDataDao
      {
        // Each DAO case below takes the database from appDatabaseProvider, so all DAOs come from
        // whatever instance that provider hands out.
        DatabaseModule applicationModule = singletonImpl.applicationModule;
        AppDatabase database = (AppDatabase) singletonImpl.appDatabaseProvider.get();
        applicationModule.getClass();
        o_2.g("appDatabase", database);
        FileDataDao fileDao = database.fileDao();
        n_2.e(fileDao);
        return fileDao;
      }

      case 1: // com.example.downloader.db.AppDatabase
      {
        DatabaseModule applicationModule = singletonImpl.applicationModule;
        Context context = singletonImpl.hiltModule.y;
        n_2.e(context);
        applicationModule.getClass();
        // The database file name is "DownloaderAppDatabase"; renaming it would open a new, empty
        // file instead of the existing data.
        v_2 builder = fa.m_2.j(context, AppDatabase.class, "DownloaderAppDatabase");
        // The four migrations are registered in order; a new schema version needs a new migration
        // added here, or opening an existing database fails.
        builder.a(AppDatabase.FIRST_MIGRATION);
        builder.a(AppDatabase.SECOND_MIGRATION);
        builder.a(AppDatabase.THIRD_MIGRATION);
        builder.a(AppDatabase.FOURTH_MIGRATION);
        return (AppDatabase) builder.b();
      }

      case 2: // com.example.downloader.repositories.MainRepository
      {
        AppModule serviceModule = singletonImpl.serviceModule;
        TabDaoImpl tabDao = (TabDaoImpl) singletonImpl.tabDaoProvider.get();
        FileDataDao fileDao = (FileDataDao) singletonImpl.fileDaoProvider.get();
        FileDownloadedDaoImpl fileDownloadedDao = (FileDownloadedDaoImpl) singletonImpl.fileDownloadedDaoProvider.get();
        HistoryDaoImpl historyDao = (HistoryDaoImpl) singletonImpl.historyDaoProvider.get();
        BookmarkDao bookmarkDao = (BookmarkDao) singletonImpl.bookmarkDaoProvider.get();
        StatusDaoImpl statusDao = (StatusDaoImpl) singletonImpl.statusDaoProvider.get();
        DownloaderApiService downloaderApiService = (DownloaderApiService) singletonImpl.downloaderApiServiceProvider.get();

        // The suggestion, getfvid and fdown services each take their client from
        // okHttpClientProvider and get their own JSON converter.
        ke.v_2 suggestionClient = (ke.v_2) singletonImpl.okHttpClientProvider.get();
        serviceModule.getClass();
        o_2.g("okHttpClient", suggestionClient);
        n0_2 suggestionBuilder = new n0_2();
        pc.f_2 suggestionJson = new pc.f_2();
        suggestionBuilder.a(new ff.a_2(suggestionJson));
        // Each base URL is fixed here; the fdown and getfvid URLs end in "/", and the suggestion
        // URL does not.
        suggestionBuilder.b("https://suggestqueries.google.com");
        // Setting field b after b(...) has been called supplies the client that c() builds with.
        suggestionBuilder.b = suggestionClient;
        Object suggestionObject = suggestionBuilder.c().b(SuggestionService.class);
        o_2.f("create(...)", suggestionObject);
        SuggestionService suggestionService = (SuggestionService) suggestionObject;

        ke.v_2 getfvidClient = (ke.v_2) singletonImpl.okHttpClientProvider.get();
        serviceModule.getClass();
        o_2.g("okHttpClient", getfvidClient);
        n0_2 getfvidBuilder = new n0_2();
        pc.f_2 getfvidJson = new pc.f_2();
        getfvidBuilder.a(new ff.a_2(getfvidJson));
        getfvidBuilder.b("https://www.getfvid.com/");
        getfvidBuilder.b = getfvidClient;
        Object getfvidObject = getfvidBuilder.c().b(GetfvidService.class);
        o_2.f("create(...)", getfvidObject);
        GetfvidService getfvidService = (GetfvidService) getfvidObject;

        ke.v_2 fdownClient = (ke.v_2) singletonImpl.okHttpClientProvider.get();
        serviceModule.getClass();
        o_2.g("okHttpClient", fdownClient);
        n0_2 fdownBuilder = new n0_2();
        pc.f_2 fdownJson = new pc.f_2();
        fdownBuilder.a(new ff.a_2(fdownJson));
        fdownBuilder.b("https://fdown.net/");
        fdownBuilder.b = fdownClient;
        Object fdownObject = fdownBuilder.c().b(FdownService.class);
        o_2.f("create(...)", fdownObject);
        FdownService fdownService = (FdownService) fdownObject;

        serviceModule.getClass();
        // These checks run only after the three services are built, so a null DAO is reported only
        // then.
        o_2.g("tabDao", tabDao);
        o_2.g("fileDao", fileDao);
        o_2.g("fileDownloadedDao", fileDownloadedDao);
        o_2.g("historyDao", historyDao);
        o_2.g("bookmarkDao", bookmarkDao);
        o_2.g("statusDao", statusDao);
        o_2.g("downloaderApiService", downloaderApiService);
        return new MainRepository(tabDao, fileDao, fileDownloadedDao, historyDao, bookmarkDao, statusDao,
            downloaderApiService, suggestionService, getfvidService, fdownService);
      }

      case 3: // app.bookmark.db.TabDaoImpl
      {
        DatabaseModule applicationModule = singletonImpl.applicationModule;
        AppDatabase database = (AppDatabase) singletonImpl.appDatabaseProvider.get();
        applicationModule.getClass();
        o_2.g("appDatabase", database);
        TabDaoImpl tabDao = database.tabDao();
        n_2.e(tabDao);
        return tabDao;
      }

      case 4: // app.bookmark.db.FileDownloadedDaoImpl
      {
        DatabaseModule applicationModule = singletonImpl.applicationModule;
        AppDatabase database = (AppDatabase) singletonImpl.appDatabaseProvider.get();
        applicationModule.getClass();
        o_2.g("appDatabase", database);
        FileDownloadedDaoImpl fileDownloadedDao = database.fileDownloadedDao();
        n_2.e(fileDownloadedDao);
        return fileDownloadedDao;
      }

      case 5: // app.bookmark.db.HistoryDaoImpl
      {
        DatabaseModule applicationModule = singletonImpl.applicationModule;
        AppDatabase database = (AppDatabase) singletonImpl.appDatabaseProvider.get();
        applicationModule.getClass();
        o_2.g("appDatabase", database);
        HistoryDaoImpl historyDao = database.historyDao();
        n_2.e(historyDao);
        return historyDao;
      }

      case 6: // app.bookmark.db.BookmarkDao
      {
        DatabaseModule applicationModule = singletonImpl.applicationModule;
        AppDatabase database = (AppDatabase) singletonImpl.appDatabaseProvider.get();
        applicationModule.getClass();
        o_2.g("appDatabase", database);
        BookmarkDao bookmarkDao = database.bookmarkDao();
        n_2.e(bookmarkDao);
        return bookmarkDao;
      }

      case 7: // app.bookmark.db.StatusDaoImpl
      {
        DatabaseModule applicationModule = singletonImpl.applicationModule;
        AppDatabase database = (AppDatabase) singletonImpl.appDatabaseProvider.get();
        applicationModule.getClass();
        o_2.g("appDatabase", database);
        StatusDaoImpl statusDao = database.statusDao();
        n_2.e(statusDao);
        return statusDao;
      }

      case 8: // app.api.DownloaderApiService
      {
        AppModule serviceModule = singletonImpl.serviceModule;
        ke.v_2 client = (ke.v_2) singletonImpl.okHttpClientProvider.get();
        singletonImpl.serviceModule.getClass();
        o_2.g("okHttpClient", client);
        n0_2 builder = new n0_2();
        pc.f_2 json = new pc.f_2();
        builder.a(new ff.a_2(json));
        // The main API base URL uses plain http, unlike the https services built for the
        // repository.
        builder.b("http://api.example/");
        builder.b = client;
        o0_2 retrofit = builder.c();
        serviceModule.getClass();
        Object service = retrofit.b(DownloaderApiService.class);
        o_2.f("create(...)", service);
        return (DownloaderApiService) service;
      }

      case 9: // ke.v_2
      {
        // A client built from a default builder, with no interceptors or timeouts set here.
        singletonImpl.serviceModule.getClass();
        u_2 clientBuilder = new u_2();
        return new ke.v_2(clientBuilder);
      }

      // Only the ids 0 to 9 assigned in SingletonCImpl are valid; any other value fails at get().
      default: throw new AssertionError(switchId);
    }
  }
}
