/*
 * Callback that takes one object, such as a database or cursor, and returns a result.
 */
package app.data.events;

public interface DbFunction {
    Object apply(Object o);
}
