package ncic;

/**
 * Thrown by the readers and writers when a file can't be opened, read or written.
 */
public class AppException extends Exception {

    public AppException(String message, Throwable cause) {
        super(message, cause);
    }

    public AppException(Throwable cause) {
        super(cause);
    }
}
