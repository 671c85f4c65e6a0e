/*
 * Unchecked exception for script failures, so callers need not declare it.
 */
package unnamed;

public class ScriptError extends RuntimeException {
    public ScriptError() {
    }

    public ScriptError(String message) {
        super(message);
    }

    public ScriptError(String message, Throwable cause) {
        super(message);
    }
}
