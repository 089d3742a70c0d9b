package results;

/** Card-reader SDK stand-in (stubs/): whether the IPEK was loaded, and its check value. */
public final class LoadDukptResult {

    public boolean loaded;
    public byte[] kcv;

    public LoadDukptResult(boolean loaded, byte[] kcv) {
        this.loaded = loaded;
        this.kcv = kcv;
    }
}
