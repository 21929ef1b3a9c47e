package unnamed;

/**
 * Enum-like class numbered by declaration order: CENTER 0, TOP 1, BOTTOM 2, LEFT 3, RIGHT 4, where
 * a general sticker sits. The order follows VideoStickerItemInfo.STICKERPOSITION, which callers
 * map by ordinal.
 */
public final class AnchorType {
    public final static AnchorType CENTER = new AnchorType("STICKER_POSITION_CENTER");
    public final static AnchorType TOP = new AnchorType("STICKER_POSITION_TOP");
    public final static AnchorType BOTTOM = new AnchorType("STICKER_POSITION_BOTTOM");
    public final static AnchorType LEFT = new AnchorType("STICKER_POSITION_LEFT");
    public final static AnchorType RIGHT = new AnchorType("STICKER_POSITION_RIGHT");

    public final int getValue() { return value; }
    public String toString() { return label; }

    public static AnchorType fromValue(int value) {
        if (value >= VALUES.length || value < 0 || VALUES[value].value != value) {
            for (int i = 0; i < VALUES.length; i++)
                if (VALUES[i].value == value)
                    return VALUES[i];
            throw new IllegalArgumentException("No enum " + AnchorType.class + " with value " + value);
        }
        return VALUES[value];
    }

    private AnchorType(String label) {
        this.label = label;
        this.value = nextOrdinal++;
    }

    private final String label;
    private final int value;
    private static AnchorType[] VALUES = { CENTER, TOP, BOTTOM, LEFT, RIGHT };
    private static int nextOrdinal = 0;
}
