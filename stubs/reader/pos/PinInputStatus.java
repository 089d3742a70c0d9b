package pos;

/** Card-reader SDK stand-in (stubs/): how a PIN entry ended. */
public enum PinInputStatus {
    OK, CANCEL, TIMEOUT
}
