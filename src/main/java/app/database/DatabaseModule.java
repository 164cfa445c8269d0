package app.database;

/** The singleton component's module for the database and its DAOs; SingletonSwitchingProvider builds them. */
public final class DatabaseModule {
}
