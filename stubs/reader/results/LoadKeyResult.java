package results;

/** Card-reader SDK stand-in (stubs/): whether a main key was loaded. */
public final class LoadKeyResult {

    public boolean loaded;

    public LoadKeyResult(boolean loaded) {
        this.loaded = loaded;
    }
}
