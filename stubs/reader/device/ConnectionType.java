package device;

/** Card-reader SDK stand-in (stubs/): how the reader is reached. */
public enum ConnectionType {
    BLUETOOTH
}
