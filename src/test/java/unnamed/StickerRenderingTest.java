/*
 * Checks what StickerFilter, StickerRenderer and WaterMark send to the engine, read back from
 * ShadowLog lines under the tag "fotobeautyengine". The helpers wrap one item group in a sticker
 * backed by a single VideoDecoder, whose video ShadowMediaPlayer reports as 1000 ms long. They
 * draw one frame and count its "drawVideoStickerWithFace" lines as stickers drawn. playFor
 * advances the main looper clock, which moves the decoder's playback and its play count. The touch
 * tests therefore depend on the order of their setFaces, draw and playFor calls.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

import jp.co.cyberagent.android.gpuimage.videosticker.export.VideoStickerItemInfo;
import jp.co.cyberagent.android.gpuimage.videosticker.export.VideoStickerItemInfo.STICKERTOUCHTYPE;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class StickerRenderingTest {

    /**
     * Only a key: setUp gives ShadowMediaPlayer a 1000 ms duration and no preparation delay for
     * this path, so no file has to exist.
     */
    private static final String VIDEO = "/sdcard/sticker/7.mp4";

    /**
     * Rebuilt before each test, so play counts never carry over.
     */
    private VideoDecoder decoder;

    @Before
    public void setUp() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VIDEO), new ShadowMediaPlayer.MediaInfo(1000, 0));
        decoder = new VideoDecoder(VIDEO);
    }

    /**
     * Sets only c to the given face type; every other field keeps its default.
     */
    private static VideoStickerItemInfo item(VideoStickerItemInfo.STICKERFACETYPE type) {
        VideoStickerItemInfo info = new VideoStickerItemInfo();
        info.c = type;
        return info;
    }

    /**
     * Every group gets id 7, the same as the key its decoder is stored under in filter(). Its 480
     * x 640 size is expected in the log as totalWidth and totalHeight.
     */
    private static StickerItemGroup group(VideoStickerItemInfo... items) {
        StickerItemGroup group = new StickerItemGroup();
        group.id = 7;
        group.width = 480;
        group.height = 640;
        group.items.addAll(Arrays.asList(items));
        return group;
    }

    /**
     * Initializes, sizes the output to 720 x 1280, then attaches the decoder map and the sticker,
     * in the order every test uses.
     */
    private StickerFilter filter(StickerItemGroup group) {
        StickerFilter filter = new StickerFilter();
        filter.initialize();
        filter.setSize(720, 1280);
        HashMap<String, VideoDecoder> decoders = new HashMap<>();
        decoders.put("7", decoder);
        filter.setDecoders(decoders);
        StickerGroup sticker = new StickerGroup();
        sticker.itemGroups.add(group);
        filter.setStickerGroup(sticker);
        return filter;
    }

    /** A face whose attributes 0..n are set as given (attribute0 mouth open, attribute1 left blink). */
    private static FaceInfo face(boolean... attributes) {
        FaceInfo face = new FaceInfo();
        face.attribute0 = attributes.length > 0 && attributes[0];
        face.attribute1 = attributes.length > 1 && attributes[1];
        return face;
    }

    /** Draws one frame and returns how many stickers reached the engine. */
    private static int draw(StickerFilter filter) {
        // Cleared first so that only this frame's engine lines are counted.
        ShadowLog.clear();
        filter.drawTexture(3);
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("fotobeautyengine")) {
            if (item.msg.startsWith("drawVideoStickerWithFace")) count++;
        }
        return count;
    }

    private static String lastEngineLog() {
        // Throws IndexOutOfBoundsException when nothing was logged under the tag, since the index
        // is then -1.
        return ShadowLog.getLogsForTag("fotobeautyengine").get(ShadowLog.getLogsForTag("fotobeautyengine").size() - 1).msg;
    }

    private static void playFor(int millis) {
        // idleFor runs the main looper's due tasks over that span of its clock, which is how
        // playback advances; with the 1000 ms clip, playFor(2000) gives two plays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void renderersAndWatermarkPassTheirValuesToTheEngine() {
        VideoStickerItemInfo info = item(VideoStickerItemInfo.STICKERFACETYPE.GENERAL);
        // b, d, e, g and j are expected back as position=4, faceAlign=2, margin=0.25, startPoint x
        // 10 and endPoint y 40.
        info.b = VideoStickerItemInfo.STICKERPOSITION.RIGHT;
        info.d = VideoStickerItemInfo.STICKERALIGN.MOUTH;
        info.e = 0.25f;
        info.g = 10;
        info.j = 40;
        StickerFilter filter = filter(group(info));
        FaceInfo face = face();
        // Mirrored against 720 x 1280, point0 (100, 200) becomes (720 - 100, 1280 - 200) = (620,
        // 1080). rect1, set from 300, 100, 200, 150, is expected unmirrored as x 300, y 100, width
        // 100, height 50.
        face.point0.set(100, 200);
        face.rect1.set(300, 100, 200, 150);
        filter.setFaces(Collections.singletonList(face), 0);

        assertEquals(1, draw(filter));
        // A drawn frame leaves a non-zero output texture.
        assertTrue(filter.getTextureId() > 0);
        String log = lastEngineLog();
        for (String value : new String[]{"position=4", "faceAlign=2", "faceType=0", "margin=0.25",
                "startPoint={x=10.0, y=0.0}", "endPoint={x=0.0, y=40.0}", "totalWidth=480.0", "totalHeight=640.0",
                "videoImgWidth=720.0", "orientation=90",
                // points are mirrored against the size, rectangles are not
                "point0={x=620.0, y=1080.0}", "rect1={height=50.0, width=100.0, x=300.0, y=100.0}"}) {
            assertTrue(value + " in " + log, log.contains(value));
        }

        StickerRenderer renderer = new StickerRenderer();
        renderer.init();
        renderer.setOutputSize(720, 1280);
        // The engine gets videoImgWidth from this source size (360) and containerHeight from the
        // output height (1280).
        renderer.setSourceSize(360, 640);
        renderer.setFaceDetector(new FaceData());
        HashMap<String, VideoDecoder> decoders = new HashMap<>();
        decoders.put("7", decoder);
        renderer.setDecoderMap(decoders);
        StickerGroup sticker = new StickerGroup();
        sticker.itemGroups.add(group(info));
        renderer.setStickerList(sticker);
        ShadowLog.clear();
        renderer.drawTexture(3);
        log = lastEngineLog();
        assertTrue(log, log.contains("videoImgWidth=360.0") && log.contains("containerHeight=1280.0") && log.contains("position=4"));
        renderer.release();
        assertEquals(0, renderer.getTextureId());

        WaterMark mark = new WaterMark();
        mark.setVideoSize(720, 1280);
        // Texture 9 is expected back as texture=9, and RIGHT_TOP with true as position=3 and
        // mirror=true.
        mark.setTexInfo(9, 64, 32);
        mark.setPosition(WatermarkPosition.RIGHT_TOP, true);
        mark.draw();
        log = lastEngineLog();
        assertTrue(log, log.contains("position=3") && log.contains("mirror=true") && log.contains("texture=9"));
    }

    @Test
    public void resizeFreesTheOldFramebuffer() {
        StickerFilter filter = filter(group(item(VideoStickerItemInfo.STICKERFACETYPE.GENERAL)));
        // ReflectionHelpers reads the private field by name: "framebuffer" in the filter but
        // "frameBuffer" in the renderer. A misspelled name makes getField fail.
        FrameBuffer old = ReflectionHelpers.getField(filter, "framebuffer");
        // Resizing must release the framebuffer taken earlier, which shows as its texture id
        // turning 0.
        filter.setSize(1280, 720);
        assertEquals(0, old.getTextureId());

        StickerRenderer renderer = new StickerRenderer();
        renderer.init();
        renderer.setOutputSize(720, 1280);
        old = ReflectionHelpers.getField(renderer, "frameBuffer");
        renderer.setOutputSize(1280, 720);
        assertEquals(0, old.getTextureId());
        assertTrue(renderer.getTextureId() > 0);
    }

    @Test
    public void countDistinctGivesZeroForOneSharedValue() {
        // By these cases the result counts distinct values, except that none, or one shared value,
        // gives 0. {1, 2, 2} has two distinct values; {1, 1, 1} has one and so gives 0.
        assertEquals(0, StickerFilter.countDistinct(new int[0]));
        assertEquals(0, StickerFilter.countDistinct(new int[]{1, 1, 1}));
        assertEquals(2, StickerFilter.countDistinct(new int[]{1, 2, 2}));
    }

    @Test
    public void faceItemsDrawOnEveryFaceOnlyInMultiFaceModeAndSetFacesReplacesTheFaces() {
        StickerFilter filter = filter(group(item(VideoStickerItemInfo.STICKERFACETYPE.FACE)));
        // With a second argument of 1, a FACE item draws once on each face, two here; with 0, the
        // same item draws on none.
        filter.setFaces(Arrays.asList(face(), face()), 1);
        assertEquals(2, draw(filter));
        // an empty slot in the group list is skipped
        StickerGroup withGap = new StickerGroup();
        withGap.itemGroups.add(null);
        withGap.itemGroups.add(group(item(VideoStickerItemInfo.STICKERFACETYPE.FACE)));
        // The null first entry is skipped without error, and the second group still draws on both
        // faces.
        filter.setStickerGroup(withGap);
        assertEquals(2, draw(filter));
        filter.setFaces(Arrays.asList(face(), face()), 0);
        assertEquals(0, draw(filter));

        // a general item is drawn on the first face, or on the blank default face when there is none
        StickerFilter general = filter(group(item(VideoStickerItemInfo.STICKERFACETYPE.GENERAL)));
        general.setFaces(Collections.singletonList(face()), 0);
        draw(general);
        assertTrue(lastEngineLog().contains("point0="));
        // With null faces, the general item still draws once, on an empty default face logged as
        // face={}.
        general.setFaces(null, 0);
        assertEquals(1, draw(general));
        assertTrue(lastEngineLog().endsWith("face={}"));
        general.setFaces(Collections.singletonList(face()), 0);
        // An empty list after a one-face list gives face={} again, so setFaces replaces the
        // earlier faces instead of keeping them.
        general.setFaces(Collections.<FaceInfo>emptyList(), 0);
        assertEquals(1, draw(general));
        assertTrue(lastEngineLog().endsWith("face={}"));
    }

    @Test
    public void touchGroupStartsOnceAndStopsAfterItsPlayTimesUnlessLooping() {
        StickerItemGroup group = group(item(VideoStickerItemInfo.STICKERFACETYPE.GENERAL));
        group.needTouch = true;
        group.touchType = STICKERTOUCHTYPE.FACE_TOUCH_OPENMOUSE;
        group.playTimes = 2;
        StickerFilter filter = filter(group);

        // With the mouth closed nothing is drawn and the decoder never starts, so three seconds
        // later its play count is still 0.
        filter.setFaces(Collections.singletonList(face(false)), 0);
        assertEquals(0, draw(filter));
        playFor(3000);
        assertEquals(0, decoder.getCurPlayTimes());

        // Opening the mouth draws the group and sets touched; two 1000 ms plays then take 2000 ms.
        filter.setFaces(Collections.singletonList(face(true)), 0);
        assertEquals(1, draw(filter));
        assertTrue(group.touched);
        playFor(2000);
        assertEquals(2, decoder.getCurPlayTimes());
        assertEquals(1, draw(filter));
        // the next frame finds both plays done: stopped, rewound, hidden
        assertEquals(0, draw(filter));
        assertFalse(group.touched);
        // Still 0 after three more seconds, so the stopped decoder does not play on by itself.
        playFor(3000);
        assertEquals(0, decoder.getCurPlayTimes());

        // With loop set, the group draws again and keeps drawing past its playTimes of 2. Three
        // seconds of the 1000 ms clip give a count of 3.
        group.loop = true;
        assertEquals(1, draw(filter));
        playFor(3000);
        assertEquals(1, draw(filter));
        assertEquals(1, draw(filter));
        assertEquals(3, decoder.getCurPlayTimes());
    }

    @Test
    public void touchItemShowsFromItsTriggerForItsPlayCount() {
        VideoStickerItemInfo info = item(VideoStickerItemInfo.STICKERFACETYPE.GENERAL);
        info.m = true;
        info.n = STICKERTOUCHTYPE.FACE_TOUCH_BLINK;
        info.o = 2;
        StickerFilter filter = filter(group(info));
        // The decoder runs before any trigger: 3000 ms give three plays before a face is seen.
        decoder.play();
        playFor(3000);

        filter.setFaces(Collections.singletonList(face(false, false)), 0);
        assertEquals(0, draw(filter));
        filter.setFaces(Collections.singletonList(face(false, true)), 0);
        // The blink (attribute1) starts the item, and s records the play count at that moment, 3.
        assertEquals(1, draw(filter));
        assertEquals(3, info.s);
        // latched: the blink may end, the item plays on
        filter.setFaces(Collections.singletonList(face(false, false)), 0);
        // The item shows while fewer than o = 2 plays have passed since s. At count 4 it still
        // draws; at count 5 = 3 + 2 it is hidden and q turns false.
        playFor(1000);
        assertEquals(1, draw(filter));
        playFor(1000);
        assertEquals(0, draw(filter));
        assertFalse(info.q);
        // an action the item does not wait for never starts it
        filter.setFaces(Collections.singletonList(face(true, false)), 0);
        assertEquals(0, draw(filter));
    }

    @Test
    public void shakeHeadItemStartsOnEitherShakeNotOnANod() {
        VideoStickerItemInfo info = item(VideoStickerItemInfo.STICKERFACETYPE.GENERAL);
        info.m = true;
        info.n = STICKERTOUCHTYPE.FACE_TOUCH_SHAKEHEAD;
        info.o = 1;
        StickerFilter filter = filter(group(info));
        decoder.play();
        playFor(1000);
        FaceInfo nod = face();
        // attribute6, the nod, must not start a shake-head item, while attribute4 alone does.
        nod.attribute6 = true;
        filter.setFaces(Collections.singletonList(nod), 0);
        assertEquals(0, draw(filter));
        FaceInfo shakeRight = face();
        shakeRight.attribute4 = true;
        filter.setFaces(Collections.singletonList(shakeRight), 0);
        assertEquals(1, draw(filter));
    }

    @Test
    public void enumValuesAndSingleNativeDelete() {
        // fromValue maps 2 to RAISE_EYEBROW and rejects 5 with IllegalArgumentException; fail() is
        // reached only if nothing is thrown.
        assertEquals(StickerTouchAction.RAISE_EYEBROW, StickerTouchAction.fromValue(2));
        try {
            StickerTouchAction.fromValue(5);
            fail();
        } catch (IllegalArgumentException expected) {
        }

        VideoStickerElement element = new VideoStickerElement();
        long handle = VideoStickerElement.getHandle(element);
        // a wrapper that does not own the handle never frees it
        new VideoStickerElement(handle, false).delete();
        element.setFaceType(FaceType.FACE);
        assertEquals(FaceType.FACE, element.getFaceType());
        // the engine stand-in throws on a second free of a handle
        element.delete();
        element.delete();
        assertEquals(0, VideoStickerElement.getHandle(element));
        FaceData face = new FaceData();
        face.delete();
        face.delete();
    }
}
