/*
 * Checked exception holding two texts: the message passed to Exception and a separate description
 * that is fixed once constructed.
 */
package api;

/**
 * A request that failed: the message the screens show, and a description of the failure.
 */
public final class ApiException extends Exception {

    public final String description;

    public ApiException(String message, String description) {
        super(message);
        this.description = description;
    }
}
