package pos;

/** Card-reader SDK stand-in (stubs/): what an AID update does. */
public enum AidAction {
    ADD
}
