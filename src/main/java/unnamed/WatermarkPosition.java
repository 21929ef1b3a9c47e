/*
 * Integer-backed enumeration of five watermark positions whose values, 0 to 4 in declaration
 * order, are what WaterMark.setPosition sends to native code. As in StickerTouchAction, the
 * constants take their values from nextOrdinal before its explicit = 0 resets it.
 */
package unnamed;

public final class WatermarkPosition {
    public final static WatermarkPosition CENTER = new WatermarkPosition("POSITION_CENTER");
    public final static WatermarkPosition LEFT_TOP = new WatermarkPosition("POSITION_LEFTTOP");
    public final static WatermarkPosition LEFT_BOTTOM = new WatermarkPosition("POSITION_LEFTBOTTOM");
    public final static WatermarkPosition RIGHT_TOP = new WatermarkPosition("POSITION_RIGHTTOP");
    public final static WatermarkPosition RIGHT_BOTTOM = new WatermarkPosition("POSITION_RIGHTBOTTOM");

    public final int getValue() {
        return value;
    }

    public String toString() {
        return label;
    }

    private WatermarkPosition(String label) {
        this.label = label;
        this.value = nextOrdinal++;
    }

    private final String label;
    private final int value;
    private static WatermarkPosition[] VALUES = {CENTER, LEFT_TOP, LEFT_BOTTOM, RIGHT_TOP, RIGHT_BOTTOM};
    private static int nextOrdinal = 0;
}
