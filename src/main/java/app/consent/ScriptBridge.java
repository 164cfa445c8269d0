package app.consent;

import java.util.concurrent.Executor;

import org.json.JSONObject;

/**
 * Handles actions requested by the consent page.
 */
public interface ScriptBridge {
    /**
     * Performs {@code action} with the JSON-encoded {@code params} passed across the bridge.
     */
    boolean dispatch(String action, JSONObject params);

    /**
     * Returns the executor used for dispatched work.
     */
    Executor getExecutor();
}
