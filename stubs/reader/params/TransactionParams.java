/*
 * Holds a card read's settings as plain fields; the setters store each value unchecked, and only
 * amount, transaction type and PIN input can be read back.
 */
package params;

import java.util.List;

import pos.IccTag;
import pos.TransactionFunction;

/** Card-reader SDK stand-in (stubs/): what a card read is asked to do. */
public final class TransactionParams {

    private boolean pinInput;
    private long amount;
    private String amountText;
    private TransactionFunction function;
    private String displayText;
    private byte timeout;
    private byte pinMaxLength;
    private byte keyIndex;
    private byte encryptMode;
    private byte transactionType;
    private List<IccTag> tags;

    public long getAmount() {
        return amount;
    }

    public byte getTransactionType() {
        return transactionType;
    }

    public boolean isPinInput() {
        return pinInput;
    }

    public void setPinInput(boolean pinInput) {
        this.pinInput = pinInput;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public void setAmountText(String amountText) {
        this.amountText = amountText;
    }

    public void setFunction(TransactionFunction function) {
        this.function = function;
    }

    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    public void setTimeout(byte timeout) {
        this.timeout = timeout;
    }

    public void setPinMaxLength(byte pinMaxLength) {
        this.pinMaxLength = pinMaxLength;
    }

    public void setKeyIndex(byte keyIndex) {
        this.keyIndex = keyIndex;
    }

    public void setEncryptMode(byte encryptMode) {
        this.encryptMode = encryptMode;
    }

    public void setTransactionType(byte transactionType) {
        this.transactionType = transactionType;
    }

    public void setTags(List<IccTag> tags) {
        this.tags = tags;
    }
}
