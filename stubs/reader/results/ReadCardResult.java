package results;

import pos.CommStatus;

/**
 * Card-reader SDK stand-in (stubs/): a card read. cardType is 1 magstripe, 2 chip, 3 contactless;
 * pinBlock and the KSNs are hex.
 */
public final class ReadCardResult {

    public CommStatus status;
    public int cardType;
    public String pan;
    public String expData;
    public String panSn;
    public String track2;
    public String icData;
    public String pinBlock;
    public String ksn;
    public String macKsn;
    public String magKsn;
    public String pinKsn;

    public ReadCardResult(CommStatus status) {
        this.status = status;
    }
}
