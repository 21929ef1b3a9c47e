/*
 * Copies a source texture into an offscreen framebuffer with a pass-through shader, then overlays
 * video stickers whose playback is triggered by face actions. setOutputSize must run before
 * drawTexture, because it creates the framebuffer. drawStickers walks each sticker group and finds
 * its VideoDecoder by group id. It then decides from face triggers and play counts whether the
 * group and each of its items are shown, and draws each item through VideoStickerImp into a square
 * viewport. Sound players keyed by item start with triggered items, and the result is exposed
 * through getTextureId.
 */
package unnamed;

import android.media.MediaPlayer;
import android.opengl.GLES20;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.HashMap;

import jp.co.cyberagent.android.gpuimage.videosticker.export.VideoStickerItemInfo;

public class StickerRenderer extends BaseFilter {

    /**
     * Attribute locations are set by initGlResources only when the program id is above zero.
     */
    public int positionLocation;

    public int textureCoordLocation;

    private FrameBuffer frameBuffer = null;

    private FloatBuffer vertexBuffer;

    private FloatBuffer smallVertexBuffer;

    private VideoStickerImp stickerDrawer;

    private FloatBuffer textureCoordBuffer;

    private int outputWidth = 0;

    private int outputHeight = 0;

    private int sourceWidth = 0;

    private int sourceHeight = 0;

    /**
     * -1 means there is no program; releaseProgram resets the id to it, and setOutputSize rebuilds
     * the GL resources whenever the id is not positive.
     */
    private int programId = -1;

    private FaceData faceDetector = null;

    /**
     * Keyed by the group id formatted as a decimal string; drawStickers skips a group that has no
     * entry.
     */
    private HashMap<String, VideoDecoder> decoderMap = null;

    /**
     * Keyed by the item's a formatted as a decimal string; a missing map or entry just plays no
     * sound.
     */
    private HashMap<String, MediaPlayer> soundPlayers = null;

    private FilterListener listener = null;

    private StickerGroup stickerList = null;

    /**
     * When true, drawStickers draws nothing, but drawTexture still copies the source.
     */
    private boolean disabled = false;

    /**
     * When false, only items whose face type is GENERAL are drawn.
     */
    private boolean allowAllTypes = false;

    /**
     * A full-screen quad in triangle-strip order: bottom-left, bottom-right, top-left, top-right.
     */
    private final float[] vertexCoords = new float[]{
            -1.0f, -1.0f,
            1.0f, -1.0f,
            -1.0f, 1.0f,
            1.0f, 1.0f
    };

    private final float[] smallVertexCoords = new float[]{
            -0.8f, -0.8f,
            0.8f, -0.8f,
            -0.8f, 0.8f,
            0.8f, 0.8f
    };


    public void setAllowAllTypes(boolean allowAll) {
        allowAllTypes = allowAll;
    }

    public void setListener(FilterListener drawListener) {
        listener = drawListener;
    }

    public void setDisabled(boolean isDisabled) {
        disabled = isDisabled;
    }

    /**
     * Needs a current GL context, since initGlResources builds the shader program.
     */
    public void init() {


        initGlResources();

        stickerDrawer = new VideoStickerImp();
    }

    /**
     * Frees only the framebuffer and the program, so a later setOutputSize can rebuild both.
     */
    public void release() {

        destroyFramebuffer();
        releaseProgram();
    }


    /**
     * Returns 0 until setOutputSize has created a framebuffer, and again after release.
     */
    @Override
    public int getTextureId() {
        return frameBuffer != null ? frameBuffer.getTextureId() : 0;
    }

    public void setDecoderMap(HashMap<String, VideoDecoder> decoderMap) {
        this.decoderMap = decoderMap;
    }

    public void setSoundPlayers(HashMap<String, MediaPlayer> players) {
        this.soundPlayers = players;
    }

    public void setFaceDetector(FaceData detector) {
        this.faceDetector = detector;
    }

    public void setStickerList(StickerGroup stickerGroup) {
        this.stickerList = stickerGroup;
    }

    private void initGlResources() {

        // Direct buffers in native byte order, because glVertexAttribPointer reads client-side
        // arrays from native memory. The position is reset to 0 after put so that drawing starts
        // at the first vertex.
        vertexBuffer = ByteBuffer.allocateDirect(vertexCoords.length * Float.BYTES)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        vertexBuffer.put(vertexCoords).position(0);


        smallVertexBuffer = ByteBuffer.allocateDirect(smallVertexCoords.length * Float.BYTES)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        smallVertexBuffer.put(smallVertexCoords).position(0);

        textureCoordBuffer = ByteBuffer.allocateDirect(TextureVertices.TEXTURE_COORDINATES.length * Float.BYTES)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        textureCoordBuffer.put(TextureVertices.TEXTURE_COORDINATES).position(0);

        String vertexShader = "attribute highp vec4 position;\n" +
                "attribute highp vec4 inputTextureCoordinate;\n" +
                " \n" +
                "varying highp vec2 textureCoordinate;\n" +
                " \n" +
                "void main()\n" +
                "{\n" +
                "    gl_Position = position;\n" +
                "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                "}";

        String fragShader = "varying highp vec2 textureCoordinate;\n" +
                " \n" +
                "uniform sampler2D inputImageTexture;\n" +
                " \n" +
                "void main()\n" +
                "{\n" +
                "     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "}";

        programId = ShaderUtil.createProgram(vertexShader, fragShader);

        // drawTexture needs both attributes, so a missing one throws instead of leaving the
        // location at -1.
        if (programId > 0) {

            positionLocation = GLES20.glGetAttribLocation(programId, "position");
            if (positionLocation == -1) {
                throw new RuntimeException("Could not get attrib location for position");
            }

            textureCoordLocation = GLES20.glGetAttribLocation(programId, "inputTextureCoordinate");
            if (textureCoordLocation == -1) {
                throw new RuntimeException("Could not get attrib location for inputTextureCoordinate");
            }
        }
    }

    private void createFramebuffer(int width, int height) {

        // Any earlier framebuffer is released first, so a resize does not leave the old one
        // allocated.
        destroyFramebuffer();
        frameBuffer = new FrameBuffer(width, height);
        frameBuffer.init();
    }

    private void destroyFramebuffer() {

        if (frameBuffer != null) {
            frameBuffer.release();
            frameBuffer = null;
        }
    }

    @Override
    public void releaseProgram() {

        if (programId >= 0) {
            GLES20.glDeleteProgram(programId);
            programId = -1;
        }
    }

    /**
     * Must be called before drawTexture, which binds the framebuffer created here. Each call
     * replaces the framebuffer with one of the given size.
     */
    public void setOutputSize(int width, int height) {

        outputWidth = width;
        outputHeight = height;

        createFramebuffer(width, height);

        // Rebuilds the program when the id is not positive, as after releaseProgram.
        if (programId <= 0) {
            initGlResources();
        }
    }

    public void setSourceSize(int width, int height) {
        sourceWidth = width;
        sourceHeight = height;
    }

    public void drawTexture(int textureId) {

        // frameBuffer exists only after setOutputSize. Everything drawn until the final unbind
        // goes into its texture.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer.getFramebufferId());

        GLES20.glViewport(0, 0, outputWidth, outputHeight);

        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        GLES20.glUseProgram(programId);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);

        // The sampler reads texture unit 0, the unit activated just above.
        GLES20.glUniform1i(GLES20.glGetUniformLocation(programId, "inputImageTexture"), 0);

        vertexBuffer.position(0);
        GLES20.glEnableVertexAttribArray(positionLocation);
        GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);

        textureCoordBuffer.position(0);
        GLES20.glEnableVertexAttribArray(textureCoordLocation);
        GLES20.glVertexAttribPointer(textureCoordLocation, 2, GLES20.GL_FLOAT, false, 0, textureCoordBuffer);

        // Four vertices drawn as a triangle strip cover the quad with two triangles.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glDisableVertexAttribArray(textureCoordLocation);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glUseProgram(0);

        // Stickers are drawn while the framebuffer is still bound, so they land on top of the
        // copied source.
        drawStickers(new int[]{0, 0, outputWidth, outputHeight});

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    /**
     * Copies the item's fields into a VideoStickerElement. g and h become the start point, and i
     * and j the end point.
     */
    private VideoStickerElement toItemModel(VideoStickerItemInfo itemInfo) {

        VideoStickerElement itemModel = new VideoStickerElement();
        // Enums are mapped by ordinal. The constant order of each VideoStickerItemInfo enum must
        // therefore match its counterpart here, and reordering either one changes the mapping
        // without any error.
        itemModel.setFaceAlign(AlignType.fromValue(itemInfo.d.ordinal()));
        itemModel.setFaceType(FaceType.fromValue(itemInfo.c.ordinal()));
        itemModel.setPosition(AnchorType.fromValue(itemInfo.b.ordinal()));
        itemModel.setMargin(itemInfo.e);
        itemModel.setNeedTouch(itemInfo.m);
        itemModel.setTouchAction(StickerTouchAction.fromValue(itemInfo.n.ordinal()));
        itemModel.setSrcRatio(itemInfo.f);

        FacePoint startPoint = new FacePoint();
        FacePoint endPoint = new FacePoint();

        startPoint.setX(itemInfo.g);
        startPoint.setY(itemInfo.h);
        endPoint.setX(itemInfo.i);
        endPoint.setY(itemInfo.j);

        itemModel.setStartPoint(startPoint);
        itemModel.setEndPoint(endPoint);

        itemModel.setMaterialStartX(itemInfo.k);
        itemModel.setMaterialEndX(itemInfo.l);

        return itemModel;
    }

    @Override
    public void drawStickers(int[] viewport) {

        // Any missing input, or the disabled flag, makes the sticker pass a no-op, and the copied
        // source stays as the output.
        if (decoderMap == null
                || faceDetector == null
                || stickerList == null
                || disabled
                || stickerList.itemGroups == null) {

            return;
        }

        for (int i = 0; i < stickerList.itemGroups.size(); ++i) {

            StickerItemGroup group = stickerList.itemGroups.get(i);

            if (group == null) continue;

            // For example, group id 12 looks up the key "12".
            String keyOfDecoder = String.format("%d", group.id);

            VideoDecoder decoder = decoderMap.get(keyOfDecoder);

            if (decoder == null || !shouldDrawSticker(group, decoder, faceDetector))
                continue;

            // Each group's decoder is sized and advanced once, before its items are drawn, so
            // every item in the group uses the same frame.
            decoder.setOutputSize(outputWidth, outputHeight);
            decoder.updateFrame();

            // When there is no positive texture id or program id, the whole group is skipped for
            // this pass.
            if (decoder.getTextureId() > 0 && programId > 0) {

                for (int j = 0; j < group.items.size(); ++j) {

                    VideoStickerItemInfo itemInfo = group.items.get(j);

                    if (itemInfo.c != VideoStickerItemInfo.STICKERFACETYPE.GENERAL && !allowAllTypes)
                        continue;

                    if (!shouldDrawItem(itemInfo, faceDetector, decoder))
                        continue;

                    VideoStickerElement itemNode = toItemModel(group.items.get(j));

                    itemNode.setTotalWidth(group.width);
                    itemNode.setTotalHeight(group.height);

                    // square viewport of the viewport's height, centred horizontally
                    int viewportX = (viewport[2] - viewport[3]) / 2;
                    // Example: a 1080 by 1920 viewport gives x = (1080 - 1920) / 2 = -420 and a
                    // 1920 square, which overflows both sides equally.
                    GLES20.glViewport(viewportX, viewport[1], viewport[3], viewport[3]);

                    drawSticker(decoder.getTextureId(), itemNode);

                    // Unbinds after each item, so the next item starts with no texture or program
                    // bound.
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
                    GLES20.glUseProgram(0);
                }
            }
        }
    }

    /**
     * For groups that wait for a face trigger, starts playback once triggered and stops it again
     * after the maximum number of play times unless the group loops.
     */
    private boolean shouldDrawSticker(StickerItemGroup group,
                                      VideoDecoder decoder,
                                      FaceData detector) {

        if (group == null || decoder == null) return false;

        boolean isOK = true;

        // Groups without needTouch skip this block and are drawn on every pass.
        if (group.needTouch) {

            // Playback starts only on the change into touched, so further triggers while the group
            // is touched do nothing.
            if (isStickerTriggered(group, detector) && !group.touched) {

                decoder.play();

                group.touched = true;
            }

            // The branches are checked in order, and hasPlayTimes is refreshed only in the first
            // and last of them. The limit check therefore sees the previous pass's count. With
            // loop set, the count stops updating at playTimes and the group keeps drawing.
            if (!group.touched) {
                isOK = false;

            } else if (group.playTimes < 0) {
                // A negative playTimes means no limit, and the count just follows the decoder.
                group.hasPlayTimes = decoder.getCurPlayTimes();

            } else if (group.playTimes > -1 && group.hasPlayTimes > group.playTimes - 1 && !group.loop) {

                // Example: playTimes 3 stops the group once hasPlayTimes reaches 3 (3 > 3 - 1).
                // Clearing touched and rewinding the count lets the next face trigger start a
                // fresh run.
                group.touched = false;

                group.hasPlayTimes = 0;

                logItemIds(group);

                decoder.stop();
                decoder.setCurPlayTimes(0);

                isOK = false;

            } else if (group.playTimes > -1 && group.hasPlayTimes < group.playTimes)
                group.hasPlayTimes = decoder.getCurPlayTimes();
        }

        return isOK;
    }

    /**
     * When m is set, the item follows its own trigger and count. A trigger while q is false starts
     * its sound, stores the decoder's play count in s and sets q. While q is set, r is the number
     * of plays since then. Once r reaches o, and o is not negative, the sound is rewound and
     * paused, q is cleared and the item is hidden.
     */
    private boolean shouldDrawItem(VideoStickerItemInfo itemInfo,
                                   FaceData detector,
                                   VideoDecoder decoder) {
        boolean needDraw = true;

        if (itemInfo == null || decoder == null) {
            return false;
        }

        MediaPlayer soundPlayer = null;

        if (soundPlayers != null) {

            // Sound players are looked up by the item's a as a decimal string.
            String keyOfPlayer = String.format("%d", itemInfo.a);

            soundPlayer = soundPlayers.get(keyOfPlayer);
        }

        boolean isTouched = isItemTriggered(itemInfo, detector);

        if (itemInfo.m && isTouched && !itemInfo.q) {

            if (soundPlayer != null)
                soundPlayer.start();

            Log.e("VideoStickerDrawUtil", "soundPlayer touched");

            itemInfo.s = decoder.getCurPlayTimes();

            itemInfo.q = true;
        }

        // Items with m false are always drawn and never start a sound.
        if (itemInfo.m) {

            if (!itemInfo.q) {
                needDraw = false;

            } else {
                itemInfo.r = decoder.getCurPlayTimes() - itemInfo.s;

                // Example: with s 2 and o 1, the item is hidden when the decoder count reaches 3,
                // since r = 1 > 0.
                if (itemInfo.o > -1 && itemInfo.r > itemInfo.o - 1) {
                    Log.e("VideoStickerDrawUtil",
                            "itemInfo.hasPlayTimes="
                                    + itemInfo.r
                                    + ", decoder.getCurPlayTimes()="
                                    + decoder.getCurPlayTimes()
                                    + ", itemInfo.mainTimesWhenTouched="
                                    + itemInfo.s);
                    if (soundPlayer != null) {
                        soundPlayer.seekTo(0);
                        soundPlayer.pause();
                    }

                    itemInfo.q = false;
                    itemInfo.r = 0;

                    needDraw = false;
                }
            }
        }

        return needDraw;
    }

    private void logItemIds(StickerItemGroup group) {
        if (group == null) {
            return;
        }
        for (int k = 0; k < group.items.size(); ++k) {
            String idInLog = String.format("%d", group.items.get(k).a);
        }
    }

    /**
     * Maps the group's touchType to a FaceData check. Blink and head shake fire on either side,
     * and any other type never triggers.
     */
    private boolean isStickerTriggered(StickerItemGroup group, FaceData detector) {
        boolean triggered = false;

        if (group == null) return false;

        // detector is reached here only after drawStickers has returned early for a null
        // faceDetector.
        switch (group.touchType) {
            case FACE_TOUCH_OPENMOUSE:
                triggered = detector.isMouthOpen();
                break;
            case FACE_TOUCH_BLINK:
                triggered = detector.isLeftEyeBlinking() || detector.isRightEyeBlinking();
                break;
            case FACE_TOUCH_SHAKEHEAD:
                triggered = detector.isHeadShakingLeft() || detector.isHeadShakingRight();
                break;
            default:
                break;
        }
        return triggered;
    }

    /**
     * Uses the same mapping as isStickerTriggered, keyed by the item's n, and only when m is set.
     */
    private boolean isItemTriggered(VideoStickerItemInfo itemInfo,
                                    FaceData detector) {
        boolean triggered = false;

        if (itemInfo == null || !itemInfo.m)
            return false;

        switch (itemInfo.n) {
            case FACE_TOUCH_OPENMOUSE:
                triggered = detector.isMouthOpen();
                break;
            case FACE_TOUCH_BLINK:
                triggered = detector.isLeftEyeBlinking() || detector.isRightEyeBlinking();
                break;
            case FACE_TOUCH_SHAKEHEAD:
                triggered = detector.isHeadShakingLeft() || detector.isHeadShakingRight();
                break;
            default:
                break;
        }
        return triggered;
    }

    /**
     * The sizes are pushed to the drawer before every item, so later setSourceSize or
     * setOutputSize calls apply on the next draw. Nothing is drawn without a face detector, an
     * element and a positive texture id.
     */
    private void drawSticker(int textureId, VideoStickerElement sticker) {

        stickerDrawer.setVideoImgWidth(sourceWidth);
        stickerDrawer.setVideoImgHeight(sourceHeight);
        stickerDrawer.setContainerWidth(outputWidth);
        stickerDrawer.setContainerHeight(outputHeight);

        if (faceDetector != null && sticker != null && textureId > 0) {

            RenderParams params = new RenderParams();

            stickerDrawer.drawVideoStickerWithFace(textureId, sticker, faceDetector, params);
        }
    }
}
