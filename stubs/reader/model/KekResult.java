package model;

/** Card-reader SDK stand-in (stubs/): whether a key-encryption key was loaded. */
public final class KekResult {

    public boolean success;

    public KekResult(boolean success) {
        this.success = success;
    }
}
