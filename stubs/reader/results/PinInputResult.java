package results;

import pos.CommStatus;
import pos.PinInputStatus;

/** Card-reader SDK stand-in (stubs/): a PIN typed on the reader, as an encrypted PIN block. */
public final class PinInputResult {

    public CommStatus status;
    public PinInputStatus pinStatus;
    public byte[] pinBlock;
    public byte[] ksn;

    public PinInputResult(CommStatus status, PinInputStatus pinStatus, byte[] pinBlock, byte[] ksn) {
        this.status = status;
        this.pinStatus = pinStatus;
        this.pinBlock = pinBlock;
        this.ksn = ksn;
    }
}
