/*
 * Three fixed instances stand for face features, each carrying an int set by its creation order,
 * and fromValue maps an int back to its instance.
 */
package unnamed;

/**
 * Enum-like class numbered by declaration order: EYES 0, NOSE 1, MOUTH 2, the face feature a
 * sticker is laid on. The order follows VideoStickerItemInfo.STICKERALIGN, which callers map by
 * ordinal.
 */
public final class AlignType {
    public final static AlignType EYES = new AlignType();
    public final static AlignType NOSE = new AlignType();
    public final static AlignType MOUTH = new AlignType();

    public final int getValue() { return value; }

    public static AlignType fromValue(int value) {
        if (value >= VALUES.length || value < 0 || VALUES[value].value != value) {
            for (int i = 0; i < VALUES.length; i++)
                if (VALUES[i].value == value)
                    return VALUES[i];
            throw new IllegalArgumentException("No enum " + AlignType.class + " with value " + value);
        }
        return VALUES[value];
    }

    private AlignType() {
        // Static fields initialise in textual order, and nextOrdinal holds its default 0 until its
        // own initialiser runs. So EYES, NOSE and MOUTH take 0, 1 and 2, and only then is
        // nextOrdinal set to 0 again.
        this.value = nextOrdinal++;
    }

    private final int value;
    private static AlignType[] VALUES = { EYES, NOSE, MOUTH };
    private static int nextOrdinal = 0;
}
