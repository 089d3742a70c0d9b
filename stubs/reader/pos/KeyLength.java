package pos;

/** Card-reader SDK stand-in (stubs/): the length of a loaded key. */
public enum KeyLength {
    DOUBLE
}
