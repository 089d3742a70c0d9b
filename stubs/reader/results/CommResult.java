package results;

import pos.CommStatus;

/** Card-reader SDK stand-in (stubs/): the outcome of a command with no data. */
public final class CommResult {

    public CommStatus status;

    public CommResult(CommStatus status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "CommResult{status=" + status + '}';
    }
}
