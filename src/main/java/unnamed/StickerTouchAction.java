/*
 * Integer-backed enumeration of five sticker touch actions, each carrying a label string and a
 * sequential value that VideoStickerElement.setTouchAction passes to native code.
 */
package unnamed;

public final class StickerTouchAction {
    public final static StickerTouchAction OPEN_MOUSE = new StickerTouchAction("STICKE_TOUCHE_ACTION_OPENMOUSE");
    public final static StickerTouchAction BLINK = new StickerTouchAction("STICKE_TOUCHE_ACTION_ZHAYAN");
    public final static StickerTouchAction RAISE_EYEBROW = new StickerTouchAction("STICKE_TOUCHE_ACTION_TIAOMEI");
    public final static StickerTouchAction SHAKE_HEAD = new StickerTouchAction("STICKE_TOUCHE_ACTION_YAOTOU");
    public final static StickerTouchAction NOD_HEAD = new StickerTouchAction("STICKE_TOUCHE_ACTION_DIANTOU");

    public final int getValue() { return value; }
    public String toString() { return label; }

    /**
     * Indexes VALUES directly when the value is in range and the constant there holds it;
     * otherwise it scans every constant and throws IllegalArgumentException if none matches. For
     * example, fromValue(3) returns SHAKE_HEAD directly, while fromValue(7) fails the range check,
     * finds nothing in the scan and throws.
     */
    public static StickerTouchAction fromValue(int value) {
        if (value >= VALUES.length || value < 0 || VALUES[value].value != value) {
            for (int i = 0; i < VALUES.length; i++)
                if (VALUES[i].value == value)
                    return VALUES[i];
            throw new IllegalArgumentException("No enum " + StickerTouchAction.class + " with value " + value);
        }
        return VALUES[value];
    }

    /**
     * Static initializers run top to bottom, so the five constants take 0 to 4 from nextOrdinal
     * before VALUES is built. Only after that does the explicit = 0 on nextOrdinal reset the
     * counter.
     */
    private StickerTouchAction(String label) {
        this.label = label;
        this.value = nextOrdinal++;
    }

    private final String label;
    private final int value;
    private static StickerTouchAction[] VALUES = { OPEN_MOUSE, BLINK, RAISE_EYEBROW, SHAKE_HEAD, NOD_HEAD };
    private static int nextOrdinal = 0;
}
