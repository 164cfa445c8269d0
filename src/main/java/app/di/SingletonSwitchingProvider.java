/*
 * Builds each app-wide object on demand: get() switches on the id fixed at construction and
 * creates the Room database, one of six DAOs, the shared HTTP client, the main API service or the
 * repository. It reaches dependencies through the owning SingletonCImpl's providers, which
 * DoubleCheck wraps there, so each object is built once and then shared. For example, the
 * repository case calls each DAO provider, each DAO case calls the database provider, and the
 * database is built only on the first of those calls. An id outside 0 to 9 throws AssertionError.
 */
package app.di;

import android.content.Context;

import app.api.DownloaderApiService;
import app.api.FdownService;
import app.api.GetfvidService;
import app.api.SuggestionService;
import app.api.BaseUrl;
import app.bookmark.db.BookmarkDao;
import app.bookmark.db.FileDataDao;
import app.bookmark.db.FileDownloadedDaoImpl;
import app.bookmark.db.HistoryDaoImpl;
import app.bookmark.db.StatusDaoImpl;
import app.bookmark.db.TabDaoImpl;
import app.database.DatabaseModule;

import com.example.downloader.db.AppDatabase;
import com.example.downloader.repositories.MainRepository;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import dagger.internal.Preconditions;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.OkHttpClient;

import androidx.room.RoomDatabase;

public final class SingletonSwitchingProvider implements javax.inject.Provider {
  public final SingletonCImpl singletonImpl;

  /**
   * Fixed per instance; SingletonCImpl gives each of the ids 0 to 9 to exactly one provider field.
   */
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
        // Cases 0 and 3 to 7 share one shape: fetch the cached database, null-check it, ask it for
        // one DAO, and reject a null DAO with a NullPointerException through
        // checkNotNullFromProvides.
        DatabaseModule applicationModule = singletonImpl.applicationModule;
        AppDatabase database = (AppDatabase) singletonImpl.appDatabaseProvider.get();
        // Called only so that a null module throws NullPointerException here; the result is
        // discarded.
        applicationModule.getClass();
        Intrinsics.checkNotNullParameter(database, "appDatabase");
        FileDataDao fileDao = database.tabDao();
        Preconditions.checkNotNullFromProvides(fileDao);
        return fileDao;
      }

      case 1: // com.example.downloader.db.AppDatabase
      {
        DatabaseModule applicationModule = singletonImpl.applicationModule;
        // The application object serves as the Context, so the database is tied to the app rather
        // than to any activity.
        Context context = singletonImpl.hiltModule.app;
        Preconditions.checkNotNullFromProvides(context);
        applicationModule.getClass();
        // Changing this file name would open a different database file and leave the stored data
        // behind.
        RoomDatabase.Builder builder = androidx.room.Room.databaseBuilder(context, AppDatabase.class, "DownloaderAppDatabase");
        // Room chains the registered migrations to move an older stored schema up to the current
        // version; if no chain covers the stored version, opening the database fails.
        builder.addMigrations(AppDatabase.migration7);
        builder.addMigrations(AppDatabase.migration8);
        builder.addMigrations(AppDatabase.migration9);
        builder.addMigrations(AppDatabase.migration10);
        // SingletonCImpl's DoubleCheck keeps this single instance for the whole app, and every DAO
        // case reuses it.
        return (AppDatabase) builder.build();
      }

      case 2: // com.example.downloader.repositories.MainRepository
      {
        AppModule serviceModule = singletonImpl.serviceModule;
        // On the first call, fetching the DAOs also builds the database; a null result is caught
        // further down by the named checks.
        TabDaoImpl tabDao = (TabDaoImpl) singletonImpl.tabDaoProvider.get();
        FileDataDao fileDao = (FileDataDao) singletonImpl.fileDaoProvider.get();
        FileDownloadedDaoImpl fileDownloadedDao = (FileDownloadedDaoImpl) singletonImpl.fileDownloadedDaoProvider.get();
        HistoryDaoImpl historyDao = (HistoryDaoImpl) singletonImpl.historyDaoProvider.get();
        BookmarkDao bookmarkDao = (BookmarkDao) singletonImpl.bookmarkDaoProvider.get();
        StatusDaoImpl statusDao = (StatusDaoImpl) singletonImpl.statusDaoProvider.get();
        DownloaderApiService downloaderApiService = (DownloaderApiService) singletonImpl.downloaderApiServiceProvider.get();

        // Each of the three services gets its own Retrofit and Gson but the same OkHttpClient,
        // because id 9 is cached and returns one client.
        OkHttpClient suggestionClient = (OkHttpClient) singletonImpl.okHttpClientProvider.get();
        serviceModule.getClass();
        Intrinsics.checkNotNullParameter(suggestionClient, "okHttpClient");
        Retrofit.Builder suggestionBuilder = new Retrofit.Builder();
        com.google.gson.Gson suggestionJson = new com.google.gson.Gson();
        suggestionBuilder.addConverterFactory(GsonConverterFactory.create(suggestionJson));
        // Each base URL is the one given here unless the BaseUrl setting points elsewhere; the fdown
        // and getfvid URLs end in "/", and the suggestion URL does not.
        suggestionBuilder.baseUrl(BaseUrl.of("https://suggestqueries.google.com"));
        suggestionBuilder.client(suggestionClient);
        // create() returns a proxy implementing the interface; the result is checked for null and
        // then cast.
        Object suggestionObject = suggestionBuilder.build().create(SuggestionService.class);
        Intrinsics.checkNotNullExpressionValue(suggestionObject, "create(...)");
        SuggestionService suggestionService = (SuggestionService) suggestionObject;

        OkHttpClient getfvidClient = (OkHttpClient) singletonImpl.okHttpClientProvider.get();
        serviceModule.getClass();
        Intrinsics.checkNotNullParameter(getfvidClient, "okHttpClient");
        Retrofit.Builder getfvidBuilder = new Retrofit.Builder();
        com.google.gson.Gson getfvidJson = new com.google.gson.Gson();
        getfvidBuilder.addConverterFactory(GsonConverterFactory.create(getfvidJson));
        getfvidBuilder.baseUrl(BaseUrl.of("https://www.getfvid.com/"));
        getfvidBuilder.client(getfvidClient);
        Object getfvidObject = getfvidBuilder.build().create(GetfvidService.class);
        Intrinsics.checkNotNullExpressionValue(getfvidObject, "create(...)");
        GetfvidService getfvidService = (GetfvidService) getfvidObject;

        // Same client instance as the two services above.
        OkHttpClient fdownClient = (OkHttpClient) singletonImpl.okHttpClientProvider.get();
        serviceModule.getClass();
        Intrinsics.checkNotNullParameter(fdownClient, "okHttpClient");
        Retrofit.Builder fdownBuilder = new Retrofit.Builder();
        com.google.gson.Gson fdownJson = new com.google.gson.Gson();
        fdownBuilder.addConverterFactory(GsonConverterFactory.create(fdownJson));
        fdownBuilder.baseUrl(BaseUrl.of("https://fdown.net/"));
        fdownBuilder.client(fdownClient);
        Object fdownObject = fdownBuilder.build().create(FdownService.class);
        Intrinsics.checkNotNullExpressionValue(fdownObject, "create(...)");
        FdownService fdownService = (FdownService) fdownObject;

        // These null checks run only after every dependency has been fetched and all three
        // services built, so a null DAO is reported after that work is done.
        serviceModule.getClass();
        Intrinsics.checkNotNullParameter(tabDao, "tabDao");
        Intrinsics.checkNotNullParameter(fileDao, "fileDao");
        Intrinsics.checkNotNullParameter(fileDownloadedDao, "fileDownloadedDao");
        Intrinsics.checkNotNullParameter(historyDao, "historyDao");
        Intrinsics.checkNotNullParameter(bookmarkDao, "bookmarkDao");
        Intrinsics.checkNotNullParameter(statusDao, "statusDao");
        Intrinsics.checkNotNullParameter(downloaderApiService, "downloaderApiService");
        // The three services are held in no provider; they exist only inside this repository,
        // which the id 2 cache builds once.
        return new MainRepository(tabDao, fileDao, fileDownloadedDao, historyDao, bookmarkDao, statusDao,
            downloaderApiService, suggestionService, getfvidService, fdownService);
      }

      case 3: // app.bookmark.db.TabDaoImpl
      {
        DatabaseModule applicationModule = singletonImpl.applicationModule;
        AppDatabase database = (AppDatabase) singletonImpl.appDatabaseProvider.get();
        applicationModule.getClass();
        Intrinsics.checkNotNullParameter(database, "appDatabase");
        TabDaoImpl tabDao = database.speedDialDao();
        Preconditions.checkNotNullFromProvides(tabDao);
        return tabDao;
      }

      case 4: // app.bookmark.db.FileDownloadedDaoImpl
      {
        DatabaseModule applicationModule = singletonImpl.applicationModule;
        AppDatabase database = (AppDatabase) singletonImpl.appDatabaseProvider.get();
        applicationModule.getClass();
        Intrinsics.checkNotNullParameter(database, "appDatabase");
        FileDownloadedDaoImpl fileDownloadedDao = database.bookmarkDao();
        Preconditions.checkNotNullFromProvides(fileDownloadedDao);
        return fileDownloadedDao;
      }

      case 5: // app.bookmark.db.HistoryDaoImpl
      {
        DatabaseModule applicationModule = singletonImpl.applicationModule;
        AppDatabase database = (AppDatabase) singletonImpl.appDatabaseProvider.get();
        applicationModule.getClass();
        Intrinsics.checkNotNullParameter(database, "appDatabase");
        HistoryDaoImpl historyDao = database.historyDao();
        Preconditions.checkNotNullFromProvides(historyDao);
        return historyDao;
      }

      case 6: // app.bookmark.db.BookmarkDao
      {
        DatabaseModule applicationModule = singletonImpl.applicationModule;
        AppDatabase database = (AppDatabase) singletonImpl.appDatabaseProvider.get();
        applicationModule.getClass();
        Intrinsics.checkNotNullParameter(database, "appDatabase");
        BookmarkDao bookmarkDao = database.fileDataDao();
        Preconditions.checkNotNullFromProvides(bookmarkDao);
        return bookmarkDao;
      }

      case 7: // app.bookmark.db.StatusDaoImpl
      {
        DatabaseModule applicationModule = singletonImpl.applicationModule;
        AppDatabase database = (AppDatabase) singletonImpl.appDatabaseProvider.get();
        applicationModule.getClass();
        Intrinsics.checkNotNullParameter(database, "appDatabase");
        StatusDaoImpl statusDao = database.downloadDao();
        Preconditions.checkNotNullFromProvides(statusDao);
        return statusDao;
      }

      case 8: // app.api.DownloaderApiService
      {
        AppModule serviceModule = singletonImpl.serviceModule;
        // The same shared client as the repository's services, so their HTTP traffic shares one
        // connection pool and one set of settings.
        OkHttpClient client = (OkHttpClient) singletonImpl.okHttpClientProvider.get();
        singletonImpl.serviceModule.getClass();
        Intrinsics.checkNotNullParameter(client, "okHttpClient");
        Retrofit.Builder builder = new Retrofit.Builder();
        com.google.gson.Gson json = new com.google.gson.Gson();
        builder.addConverterFactory(GsonConverterFactory.create(json));
        // The main API base URL uses https, like the services built for the
        // repository.
        builder.baseUrl(BaseUrl.of("https://api.example/"));
        builder.client(client);
        Retrofit retrofit = builder.build();
        serviceModule.getClass();
        // Created through the Retrofit instance built just above; only this provider's cache keeps
        // the result.
        Object service = retrofit.create(DownloaderApiService.class);
        Intrinsics.checkNotNullExpressionValue(service, "create(...)");
        return (DownloaderApiService) service;
      }

      case 9: // OkHttpClient
      {
        singletonImpl.serviceModule.getClass();
        // A builder with no changes gives a client with the library's default timeouts, no
        // interceptors and no cache.
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        // Passing the builder to the constructor has the same effect as calling build() on it.
        return new OkHttpClient(clientBuilder);
      }

      // SingletonCImpl passes only ids 0 to 9, so this throws only for a mismatched id.
      default: throw new AssertionError(switchId);
    }
  }
}
