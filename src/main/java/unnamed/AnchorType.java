/*
 * Five fixed instances for sticker positions, each holding the int from its creation order, with
 * fromValue mapping an int back to its instance.
 */
package unnamed;

/**
 * Enum-like class numbered by declaration order: CENTER 0, TOP 1, BOTTOM 2, LEFT 3, RIGHT 4, where
 * a general sticker sits. The order follows VideoStickerItemInfo.STICKERPOSITION, which callers
 * map by ordinal.
 */
public final class AnchorType {
    public final static AnchorType CENTER = new AnchorType();
    public final static AnchorType TOP = new AnchorType();
    public final static AnchorType BOTTOM = new AnchorType();
    public final static AnchorType LEFT = new AnchorType();
    public final static AnchorType RIGHT = new AnchorType();

    public final int getValue() { return value; }

    public static AnchorType fromValue(int value) {
        // The value is tried as an array index first. fromValue(4) returns RIGHT straight from the
        // array, while 5 or -1 falls through to the scan, matches nothing and throws.
        if (value >= VALUES.length || value < 0 || VALUES[value].value != value) {
            for (int i = 0; i < VALUES.length; i++)
                if (VALUES[i].value == value)
                    return VALUES[i];
            throw new IllegalArgumentException("No enum " + AnchorType.class + " with value " + value);
        }
        return VALUES[value];
    }

    private AnchorType() {
        this.value = nextOrdinal++;
    }

    private final int value;
    private static AnchorType[] VALUES = { CENTER, TOP, BOTTOM, LEFT, RIGHT };
    private static int nextOrdinal = 0;
}
