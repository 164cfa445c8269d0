package app.ui;

/**
 * The activity component as the source of the activity's view-model factory.
 */
public interface ViewModelFactoriesProvider {
}
