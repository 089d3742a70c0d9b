package pos;

/** Card-reader SDK stand-in (stubs/): what a card read is for. */
public enum TransactionFunction {
    FUNC_SALE, FUNC_BALANCE
}
