package pos;

/** Card-reader SDK stand-in (stubs/): the key index a key goes to. */
public enum KeyIndex {
    INDEX0
}
