package app.load;

/**
 * Contract for a held value that exposes its class, size and recycling.
 */
public interface Resource {

    Class getResourceClass();

    Object get();

    int getSize();

    void recycle();
}
