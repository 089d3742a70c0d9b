package pos;

/** Card-reader SDK stand-in (stubs/): what a CAPK update does. */
public enum CapkAction {
    ADD, CLEAR
}
