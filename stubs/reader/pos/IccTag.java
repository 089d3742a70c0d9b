package pos;

/** Card-reader SDK stand-in (stubs/): the EMV tags a card read reports. */
public enum IccTag {
    TAG_01, TAG_02, TAG_03, TAG_04, TAG_05, TAG_06, TAG_07, TAG_08, TAG_09, TAG_10, TAG_11, TAG_12, TAG_13, TAG_14, TAG_15, TAG_16, TAG_17, TAG_18, TAG_19, TAG_20, TAG_21, TAG_22, TAG_23
}
