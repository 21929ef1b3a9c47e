/*
 * Gives each instance a number from its position in the declarations and maps numbers back to
 * instances. It does this with a static counter and a lookup table.
 */
package unnamed;

/**
 * Enum-like class numbered by declaration order: GENERAL 0 (belongs to the picture), FACE 1
 * (follows a face). The order follows VideoStickerItemInfo.STICKERFACETYPE, which callers map by
 * ordinal.
 */
public final class FaceType {
    public final static FaceType GENERAL = new FaceType();
    public final static FaceType FACE = new FaceType();

    public final int getValue() { return value; }

    public static FaceType fromValue(int value) {
        // Fast path: the number is used as an array index when it is in range and the entry there
        // carries that number. Otherwise a linear scan runs, and a number matching no entry
        // throws.
        if (value >= VALUES.length || value < 0 || VALUES[value].value != value) {
            for (int i = 0; i < VALUES.length; i++)
                if (VALUES[i].value == value)
                    return VALUES[i];
            throw new IllegalArgumentException("No enum " + FaceType.class + " with value " + value);
        }
        return VALUES[value];
    }

    private FaceType() {
        // Numbering relies on static fields starting in text order: GENERAL takes 0 and FACE takes
        // 1 before nextOrdinal's own initialiser runs.
        this.value = nextOrdinal++;
    }

    private final int value;
    private static FaceType[] VALUES = { GENERAL, FACE };
    /**
     * This initialiser runs after both instances exist, so it only resets the counter to 0 and
     * does not change the numbers already given.
     */
    private static int nextOrdinal = 0;
}
