package device;

/** Card-reader SDK stand-in (stubs/): the key slots a key is loaded into. */
public enum KeyType {
    KEK, DOUBLE
}
