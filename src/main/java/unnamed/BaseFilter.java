package unnamed;

/**
 * A GL filter that draws into its own texture and then draws stickers on it. GL calls must run on
 * the thread that owns the GL context.
 */
public abstract class BaseFilter {

    /**
     * The texture holding the filter's output; 0 while there is none.
     */
    public abstract int getTextureId();

    /**
     * Draws the stickers into the bound framebuffer; viewport is {x, y, width, height}.
     */
    public abstract void drawStickers(int[] viewport);

    /**
     * Deletes the GL program; safe to call again.
     */
    public abstract void releaseProgram();

    /**
     * Set by the owner of a filter; the filters only keep it.
     */
    public interface FilterListener {
    }
}
