/*
 * A sticker is only its list of item groups; everything about timing and touch lives in each
 * StickerItemGroup.
 */
package unnamed;

import java.util.ArrayList;

/**
 * One sticker: its groups of items, each group played from its own video decoder.
 */
public class StickerGroup {

    public ArrayList<StickerItemGroup> itemGroups = new ArrayList<>();
}
