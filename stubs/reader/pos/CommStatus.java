package pos;

/** Card-reader SDK stand-in (stubs/): the outcome of a command. */
public enum CommStatus {
    NOERROR, TIMEOUT, ERROR
}
