/*
 * Copies a camera texture into an offscreen framebuffer and draws video stickers on top, placing
 * them with face data. Callers set it up through setters: size, faces, decoders, sound players,
 * sticker group, rotation and camera side. They then call drawTexture once per frame. initialize
 * creates the drawer and setSize creates the framebuffer, so both must run before drawTexture.
 * drawTexture copies the input with a passthrough shader, then drawStickers walks the item groups,
 * advances each group's decoder, and filters groups and items through touch-trigger state stored
 * on those objects. Each item that passes goes to drawItem, which feeds the shared drawer.
 */
package unnamed;

import android.graphics.PointF;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.opengl.GLES20;
import android.util.Log;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.videosticker.export.VideoStickerItemInfo;

public class StickerFilter
  extends BaseFilter
{
  public int positionLocation;
  public int textureCoordLocation;
  private FrameBuffer framebuffer = null;
  private int width = 0;
  private int height = 0;
  private int offsetX = 0;
  private int offsetY = 0;
  /**
   * Default orientation in degrees handed to the drawer; drawItem shifts 90 and 270 by 180 for the
   * back camera.
   */
  private int rotation = 90;
  private boolean frontCamera = true;
  /**
   * -1 means no program exists; drawStickers skips all sticker drawing while this is not positive.
   */
  private int programId = -1;
  private FloatBuffer vertexBuffer;
  private FloatBuffer textureCoordBuffer;
  private VideoStickerImp drawer;
  /**
   * Keyed by the decimal string of StickerItemGroup.id; groups with no entry are skipped each
   * frame.
   */
  private HashMap<String, VideoDecoder> decoders = null;
  /**
   * Keyed by the decimal string of an item's a field and looked up in shouldDrawItem.
   */
  private HashMap<String, MediaPlayer> soundPlayers = null;
  /**
   * Rebuilt by each setFaces call; entry 0 drives every touch check, and items are bound to
   * entries in drawStickers.
   */
  private List<FaceData> faceStates = new ArrayList();
  /**
   * Blank FaceData that GENERAL items use when no face was passed.
   */
  private FaceData defaultFaceState = new FaceData();
  private StickerGroup stickerGroup = null;
  private BaseFilter.FilterListener listener = null;
  private boolean paused = false;
  private boolean multiFace = false;
  private boolean initialized = false;
  private Object lock = new Object();
  
  public void setListener(BaseFilter.FilterListener listener)
  {
    this.listener = listener;
  }
  
  public void setPaused(boolean paused)
  {
    this.paused = paused;
  }
  
  /**
   * Needs a current GL context because initProgram compiles shaders, and drawItem dereferences
   * drawer, so this must run before drawTexture.
   */
  public void initialize()
  {
    initProgram();
    this.drawer = new VideoStickerImp();
  }
  
  /**
   * Frees the GL framebuffer and program but keeps the drawer; a later setSize rebuilds both.
   */
  public void destroy()
  {
    releaseFramebuffer();
    releaseProgram();
  }
  
  @Override
  public int getTextureId()
  {
    // Returns 0 before the first setSize or after destroy has released the framebuffer.
    if (this.framebuffer != null) {
      return this.framebuffer.getTextureId();
    }
    return 0;
  }
  
  public void setDecoders(HashMap<String, VideoDecoder> decoders)
  {
    this.decoders = decoders;
  }
  
  public void setSoundPlayers(HashMap<String, MediaPlayer> soundPlayers)
  {
    this.soundPlayers = soundPlayers;
  }
  
  public void setFaces(List<FaceInfo> faces, int multiFaceMode)
  {
    // Old faces are dropped even when faces is null or empty, so stickers then draw without face
    // data.
    this.faceStates.clear();
    if (faces == null) {
      this.multiFace = false;
    } else if (faces.size() == 0) {
      this.multiFace = false;
    } else {
      // For example, mode 2 with three faces sets multiFace, which lets non-GENERAL items through
      // the filter in drawStickers.
      this.multiFace = (multiFaceMode > 0);
      for (int i = 0; i < faces.size(); i++)
      {
        // convertPoint mirrors against the current width and height, so setSize should run before
        // setFaces.
        FaceData faceData = toFaceState(faces.get(i));
        this.faceStates.add(faceData);
      }
    }
  }
  
  /**
   * Copies every landmark, rectangle, value and attribute of faceInfo into a fresh FaceData; a
   * null input gives null.
   */
  private FaceData toFaceState(FaceInfo faceInfo)
  {
    if (faceInfo == null) {
      return null;
    }
    FaceData faceData = new FaceData();
    faceData.setPoint6(convertPoint(faceInfo.point6));
    faceData.setPoint0(convertPoint(faceInfo.point0));
    faceData.setPoint8(convertPoint(faceInfo.point8));
    faceData.setPoint10(convertPoint(faceInfo.point10));
    faceData.setPoint1(convertPoint(faceInfo.point1));
    faceData.setPoint7(convertPoint(faceInfo.point7));
    faceData.setPoint4(convertPoint(faceInfo.point4));
    faceData.setPoint5(convertPoint(faceInfo.point5));
    faceData.setPoint3(convertPoint(faceInfo.point3));
    faceData.setPoint9(convertPoint(faceInfo.point9));
    faceData.setPoint11(convertPoint(faceInfo.point11));
    faceData.setPoint2(convertPoint(faceInfo.point2));
    faceData.setPoint12(convertPoint(faceInfo.point12));
    faceData.setPoint13(convertPoint(faceInfo.point13));
    faceData.setRect5(convertRect(faceInfo.rect5));
    faceData.setRect0(convertRect(faceInfo.rect0));
    faceData.setRect2(convertRect(faceInfo.rect2));
    faceData.setRect4(convertRect(faceInfo.rect4));
    faceData.setRect3(convertRect(faceInfo.rect3));
    faceData.setRect1(convertRect(faceInfo.rect1));
    faceData.setValue0(faceInfo.value0);
    faceData.setValue1(faceInfo.value1);
    faceData.setValue2(faceInfo.value2);
    faceData.setValue3(faceInfo.value3);
    faceData.setValue4(faceInfo.value4);
    faceData.setValue5(faceInfo.value5);
    faceData.setValue6(faceInfo.value6);
    faceData.setAttribute5(faceInfo.attribute5);
    faceData.setAttribute3(faceInfo.attribute3);
    faceData.setAttribute4(faceInfo.attribute4);
    faceData.setAttribute0(faceInfo.attribute0);
    faceData.setAttribute1(faceInfo.attribute1);
    faceData.setAttribute2(faceInfo.attribute2);
    faceData.setAttribute6(faceInfo.attribute6);
    faceData.setAttribute7(faceInfo.attribute7);
    faceData.setAttribute8(faceInfo.attribute8);
    faceData.setAttribute9(faceInfo.attribute9);
    return faceData;
  }
  
  private FacePoint convertPoint(PointF point)
  {
    FacePoint facePoint = new FacePoint();
    // Mirrors both axes against the frame size: with width 720, an x of 100 becomes 620.
    facePoint.setX(this.width - point.x);
    facePoint.setY(this.height - point.y);
    return facePoint;
  }
  
  private FaceRect convertRect(RectF rect)
  {
    FaceRect faceRect = new FaceRect();
    // Unlike convertPoint, the corner is copied without mirroring; abs keeps the size positive
    // even if the edges are swapped, so left 50 and right 20 give width 30.
    faceRect.setX(rect.left);
    faceRect.setY(rect.top);
    faceRect.setWidth(Math.abs(rect.right - rect.left));
    faceRect.setHeight(Math.abs(rect.bottom - rect.top));
    return faceRect;
  }
  
  public void setStickerGroup(StickerGroup stickerGroup)
  {
    this.stickerGroup = stickerGroup;
  }
  
  private void initProgram()
  {
    // GL reads vertex data from direct buffers in native byte order; position is reset to 0
    // because put advances it.
    this.vertexBuffer = ByteBuffer.allocateDirect(TextureVertices.POSITIONS.length * Float.BYTES).order(ByteOrder.nativeOrder()).asFloatBuffer();
    ((Buffer)this.vertexBuffer.put(TextureVertices.POSITIONS)).position(0);
    this.textureCoordBuffer = ByteBuffer.allocateDirect(TextureVertices.TEXTURE_COORDINATES.length * Float.BYTES).order(ByteOrder.nativeOrder()).asFloatBuffer();
    ((Buffer)this.textureCoordBuffer.put(TextureVertices.TEXTURE_COORDINATES)).position(0);
    // Passthrough shader: positions are used as given, and each fragment samples inputImageTexture
    // at the interpolated coordinate.
    this.programId = ShaderUtil.createProgram("attribute highp vec4 position;\nattribute highp vec4 inputTextureCoordinate;\n \nvarying highp vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}", "varying highp vec2 textureCoordinate;\n \nuniform sampler2D inputImageTexture;\n \nvoid main()\n{\n     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n}");
    // Attribute lookups happen only when creation returned a positive id; otherwise drawStickers
    // later skips the stickers.
    if (this.programId > 0)
    {
      this.positionLocation = GLES20.glGetAttribLocation(this.programId, "position");
      // -1 means the linked program has no such active attribute, so the failure surfaces here
      // instead of at draw time.
      if (this.positionLocation == -1) {
        throw new RuntimeException("Could not get attrib location for position");
      }
      this.textureCoordLocation = GLES20.glGetAttribLocation(this.programId, "inputTextureCoordinate");
      if (this.textureCoordLocation == -1) {
        throw new RuntimeException("Could not get attrib location for inputTextureCoordinate");
      }
    }
  }
  
  private void createFramebuffer(int width, int height)
  {
    // Releases any previous framebuffer first, so repeated setSize calls don't pile up GL objects.
    releaseFramebuffer();
    this.framebuffer = new FrameBuffer(width, height);
    this.framebuffer.init();
  }
  
  private void releaseFramebuffer()
  {
    if (this.framebuffer != null)
    {
      this.framebuffer.release();
      this.framebuffer = null;
    }
  }
  
  @Override
  public void releaseProgram()
  {
    // Resetting to -1 lets setSize see that the program must be rebuilt.
    if (this.programId >= 0)
    {
      GLES20.glDeleteProgram(this.programId);
      this.programId = -1;
    }
  }
  
  /**
   * Each call replaces the framebuffer with one of the new size. It also rebuilds the program if
   * none exists, e.g. after destroy.
   */
  public void setSize(int width, int height)
  {
    // These sizes also feed convertPoint, the sticker decoders and the drawer.
    this.width = width;
    this.height = height;
    createFramebuffer(width, height);
    if (this.programId <= 0) {
      initProgram();
    }
  }
  
  public void setOffset(int offsetX, int offsetY)
  {
    // Stored only for drawItem, which passes them to the drawer as container width and height.
    this.offsetX = offsetX;
    this.offsetY = offsetY;
  }
  
  public void setRotation(int rotation)
  {
    this.rotation = rotation;
  }
  
  public void setFrontCamera(boolean frontCamera)
  {
    this.frontCamera = frontCamera;
  }
  
  public void drawTexture(int textureId)
  {
    // framebuffer is dereferenced here, so setSize must have run first.
    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.framebuffer.getFramebufferId());
    GLES20.glViewport(0, 0, this.width, this.height);
    // Clears to opaque black, then copies textureId onto a full-viewport quad.
    GLES20.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    GLES20.glUseProgram(this.programId);
    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
    GLES20.glUniform1i(GLES20.glGetUniformLocation(this.programId, "inputImageTexture"), 0);
    ((Buffer)this.vertexBuffer).position(0);
    GLES20.glEnableVertexAttribArray(this.positionLocation);
    GLES20.glVertexAttribPointer(this.positionLocation, 2, GLES20.GL_FLOAT, false, 0, this.vertexBuffer);
    ((Buffer)this.textureCoordBuffer).position(0);
    GLES20.glEnableVertexAttribArray(this.textureCoordLocation);
    GLES20.glVertexAttribPointer(this.textureCoordLocation, 2, GLES20.GL_FLOAT, false, 0, this.textureCoordBuffer);
    // Four vertices of two floats each form a triangle strip that covers the viewport.
    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    GLES20.glDisableVertexAttribArray(this.positionLocation);
    GLES20.glDisableVertexAttribArray(this.textureCoordLocation);
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    GLES20.glUseProgram(0);
    // Stickers are drawn while the framebuffer is still bound, so they land on top of the copied
    // frame.
    drawStickers(new int[] { 0, 0, this.width, this.height });
    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
  }
  
  /**
   * Enum fields are converted through ordinal values, so reordering either side's enum changes the
   * mapping.
   */
  private VideoStickerElement convertItem(VideoStickerItemInfo itemInfo)
  {
    if (itemInfo == null) {
      return null;
    }
    VideoStickerElement element = new VideoStickerElement();
    if (itemInfo.d != null) {
      element.setFaceAlign(AlignType.fromValue(itemInfo.d.ordinal()));
    }
    if (itemInfo.c != null) {
      element.setFaceType(FaceType.fromValue(itemInfo.c.ordinal()));
    }
    if (itemInfo.b != null) {
      element.setPosition(AnchorType.fromValue(itemInfo.b.ordinal()));
    }
    element.setMargin(itemInfo.e);
    element.setNeedTouch(itemInfo.m);
    if (itemInfo.n != null) {
      element.setTouchAction(StickerTouchAction.fromValue(itemInfo.n.ordinal()));
    }
    element.setSrcRatio(itemInfo.f);
    FacePoint startPoint = new FacePoint();
    FacePoint endPoint = new FacePoint();
    startPoint.setX(itemInfo.g);
    startPoint.setY(itemInfo.h);
    endPoint.setX(itemInfo.i);
    endPoint.setY(itemInfo.j);
    element.setStartPoint(startPoint);
    element.setEndPoint(endPoint);
    element.setMaterialStartX(itemInfo.k);
    element.setMaterialEndX(itemInfo.l);
    return element;
  }
  
  @Override
  public void drawStickers(int[] viewport)
  {
    // Nothing is drawn while paused or before decoders and a sticker group have been set.
    if ((this.decoders != null) && (this.faceStates != null) && (this.stickerGroup != null) && (!this.paused) && (this.stickerGroup.itemGroups != null))
    {
      // Computed once per frame over all groups; it decides below whether items are bound to a
      // single face index.
      int distinctCount = countDistinctIds();
      for (int m = 0; m < this.stickerGroup.itemGroups.size(); m++)
      {
        StickerItemGroup itemGroup = this.stickerGroup.itemGroups.get(m);
        if (itemGroup == null) {
          continue;
        }
        String key = String.format("%d", Integer.valueOf(itemGroup.id));
        VideoDecoder decoder = this.decoders.get(key);
        // When no faces are known the touch check is skipped, so touch-triggered groups still
        // draw.
        if ((decoder == null) || ((this.faceStates.size() > 0) && (!shouldDraw(itemGroup, decoder, this.faceStates.get(0))))) {
          continue;
        }
        // The output size is set before every updateFrame, so the decoder texture follows the
        // current frame size.
        decoder.setOutputSize(this.width, this.height);
        decoder.updateFrame();
        if ((decoder.getTextureId() <= 0) || (this.programId <= 0)) {
          continue;
        }
        for (int n = 0; n < itemGroup.items.size(); n++)
        {
          VideoStickerItemInfo itemInfo = itemGroup.items.get(n);
          // An item passes if it is GENERAL or multiFace is on, and if either no faces are known
          // or its own touch check against the first face succeeds.
          if (((itemInfo.c == VideoStickerItemInfo.STICKERFACETYPE.GENERAL) || (this.multiFace))
              && ((this.faceStates.size() <= 0) || (shouldDrawItem(itemInfo, this.faceStates.get(0), decoder))))
          {
            VideoStickerElement element = convertItem(itemGroup.items.get(n));
            element.setTotalWidth(itemGroup.width);
            element.setTotalHeight(itemGroup.height);
            // Square viewport whose side equals the frame height, centred horizontally: for {0, 0,
            // 1280, 720} this gives x 280 and a 720×720 area.
            GLES20.glViewport((viewport[2] - viewport[3]) / 2, viewport[1], viewport[3], viewport[3]);
            if (element.getFaceType() == FaceType.GENERAL)
            {
              FaceData faceData = this.defaultFaceState;
              if (this.faceStates.size() > 0) {
                faceData = this.faceStates.get(0);
              }
              drawItem(decoder.getTextureId(), element, faceData);
            }
            else if (distinctCount > 1)
            {
              // each item is bound to the face with its 1-based index
              if (itemInfo.p - 1 < this.faceStates.size()) {
                // For example, p 2 uses faceStates[1]; items whose index goes past the detected
                // faces are not drawn.
                drawItem(decoder.getTextureId(), element, this.faceStates.get(itemInfo.p - 1));
              }
            }
            else
            {
              // All items share one face index (distinctCount 0), so the element is drawn once on
              // each face.
              for (int i = 0; i < this.faceStates.size(); i++) {
                drawItem(decoder.getTextureId(), element, this.faceStates.get(i));
              }
            }
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            GLES20.glUseProgram(0);
          }
        }
      }
    }
  }
  
  // Number of distinct face indices used by all items; 0 when they all share one
  private int countDistinctIds()
  {
    int distinctCount = 0;
    if ((this.stickerGroup != null) && (this.stickerGroup.itemGroups != null))
    {
      int itemCount = 0;
      for (int m = 0; m < this.stickerGroup.itemGroups.size(); m++)
      {
        StickerItemGroup itemGroup = this.stickerGroup.itemGroups.get(m);
        if (itemGroup != null) {
          itemCount += itemGroup.items.size();
        }
      }
      // The first pass sizes the array and the second fills it; both skip null groups, so j never
      // runs past itemCount.
      int[] faceIndices = new int[itemCount];
      int j = 0;
      for (int n = 0; n < this.stickerGroup.itemGroups.size(); n++)
      {
        StickerItemGroup itemGroup = this.stickerGroup.itemGroups.get(n);
        if (itemGroup == null) {
          continue;
        }
        for (int i1 = 0; i1 < itemGroup.items.size(); i1++)
        {
          faceIndices[j] = itemGroup.items.get(i1).p;
          j++;
        }
      }
      distinctCount = countDistinct(faceIndices);
    }
    return distinctCount;
  }
  
  /**
   * Counts distinct values but reports 0 when there is exactly one: {1, 1, 2} gives 2, {1, 1}
   * gives 0, and an empty array also gives 0.
   */
  public static int countDistinct(int[] values)
  {
    ArrayList<Integer> distinctValues = new ArrayList<>();
    for (int i = 0; i < values.length; i++)
    {
      if (!distinctValues.contains(values[i])) {
        distinctValues.add(Integer.valueOf(values[i]));
      }
    }
    return distinctValues.size() != 1 ? distinctValues.size() : 0;
  }
  
  /**
   * Groups without needTouch are always visible. Touch groups stay hidden until isTriggered fires,
   * which starts the decoder and sets touched. The state lives on the group, so it persists across
   * frames.
   */
  private boolean shouldDraw(StickerItemGroup itemGroup, VideoDecoder decoder, FaceData faceData)
  {
    boolean visible = true;
    if ((itemGroup != null) && (decoder != null))
    {
      if (itemGroup.needTouch)
      {
        if ((isTriggered(itemGroup, faceData)) && (!itemGroup.touched))
        {
          decoder.play();
          itemGroup.touched = true;
        }
        if (!itemGroup.touched)
        {
          visible = false;
        }
        else if (itemGroup.playTimes < 0)
        {
          // A playTimes below 0 means no limit, so the count is only tracked.
          itemGroup.hasPlayTimes = decoder.getCurPlayTimes();
        }
        else if ((itemGroup.playTimes > -1) && (itemGroup.hasPlayTimes > itemGroup.playTimes - 1) && (!itemGroup.loop))
        {
          // The limit is reached and loop is off: with playTimes 2 the group hides once
          // hasPlayTimes reaches 2, the decoder stops and the trigger is rearmed. With loop set,
          // the group instead stays visible.
          itemGroup.touched = false;
          itemGroup.hasPlayTimes = 0;
          logItemIds(itemGroup);
          decoder.stop();
          decoder.setCurPlayTimes(0);
          visible = false;
        }
        else if ((itemGroup.playTimes > -1) && (itemGroup.hasPlayTimes < itemGroup.playTimes))
        {
          // Below the limit, the count follows the decoder's play count.
          itemGroup.hasPlayTimes = decoder.getCurPlayTimes();
        }
      }
    }
    else
    {
      visible = false;
    }
    return visible;
  }
  
  /**
   * Items with m clear always pass. Otherwise, a trigger while q is clear starts the item's sound,
   * records the decoder's play count in s and sets q. Until then the item is hidden.
   */
  private boolean shouldDrawItem(VideoStickerItemInfo itemInfo, FaceData faceData, VideoDecoder decoder)
  {
    if ((itemInfo == null) || (decoder == null)) {
      return false;
    }
    MediaPlayer soundPlayer = null;
    if (this.soundPlayers != null)
    {
      String key = String.format("%d", Integer.valueOf(itemInfo.a));
      soundPlayer = this.soundPlayers.get(key);
    }
    boolean triggered = isItemTriggered(itemInfo, faceData);
    if ((itemInfo.m) && (triggered) && (!itemInfo.q))
    {
      if (soundPlayer != null) {
        try
        {
          soundPlayer.start();
        }
        catch (Exception e)
        {
          // sound playback errors are ignored
        }
      }
      Log.e("VideoStickerDrawUtil", "soundPlayer touched");
      itemInfo.s = decoder.getCurPlayTimes();
      itemInfo.q = true;
    }
    if (itemInfo.m)
    {
      if (!itemInfo.q) {
        return false;
      }
      // r counts decoder plays since the trigger: with s 3 and o 2, the item draws at counts 3 and
      // 4, then hides and rearms at 5 because r 2 > 1.
      itemInfo.r = (decoder.getCurPlayTimes() - itemInfo.s);
      if ((itemInfo.o > -1) && (itemInfo.r > itemInfo.o - 1))
      {
        Log.e("VideoStickerDrawUtil", "itemInfo.hasPlayTimes=" + itemInfo.r + ", decoder.getCurPlayTimes()=" + decoder.getCurPlayTimes() + ", itemInfo.mainTimesWhenTouched=" + itemInfo.s);
        if (soundPlayer != null) {
          try
          {
            // Rewinding and pausing makes the next trigger replay the sound from the start.
            soundPlayer.seekTo(0);
            soundPlayer.pause();
          }
          catch (Exception e)
          {
            // sound playback errors are ignored
          }
        }
        itemInfo.q = false;
        itemInfo.r = 0;
        return false;
      }
    }
    return true;
  }
  
  private void logItemIds(StickerItemGroup itemGroup)
  {
    if (itemGroup == null) {
      return;
    }
    for (int i = 0; i < itemGroup.items.size(); i++) {
      String.format("%d", Integer.valueOf(itemGroup.items.get(i).a));
    }
  }
  
  /**
   * Maps the group's touch type to the matching face flag; any other type never triggers.
   */
  private boolean isTriggered(StickerItemGroup itemGroup, FaceData faceData)
  {
    boolean triggered = false;
    if (itemGroup == null) {
      return false;
    }
    switch (itemGroup.touchType)
    {
    case FACE_TOUCH_OPENMOUSE: 
      triggered = faceData.isMouthOpen();
      break;
    case FACE_TOUCH_BLINK: 
      triggered = (faceData.isLeftEyeBlinking()) || (faceData.isRightEyeBlinking());
      break;
    case FACE_TOUCH_SHAKEHEAD: 
      triggered = (faceData.isHeadShakingLeft()) || (faceData.isHeadShakingRight());
      break;
    case FACE_TOUCH_RAISEBROW: 
      triggered = faceData.isBrowRaised();
      break;
    case FACE_TOUCH_NOD: 
      triggered = faceData.isNodding();
      break;
    default: 
      break;
    }
    return triggered;
  }
  
  /**
   * Only the mouth-open, blink and head-shake actions are checked; any other action, or an item
   * with m clear, gives false.
   */
  private boolean isItemTriggered(VideoStickerItemInfo itemInfo, FaceData faceData)
  {
    boolean triggered = false;
    if ((itemInfo == null) || (!itemInfo.m)) {
      return false;
    }
    switch (itemInfo.n)
    {
    case FACE_TOUCH_OPENMOUSE: 
      triggered = faceData.isMouthOpen();
      break;
    case FACE_TOUCH_BLINK: 
      triggered = (faceData.isLeftEyeBlinking()) || (faceData.isRightEyeBlinking());
      break;
    case FACE_TOUCH_SHAKEHEAD: 
      triggered = (faceData.isHeadShakingLeft()) || (faceData.isHeadShakingRight());
      break;
    default: 
      break;
    }
    return triggered;
  }
  
  private void drawItem(int textureId, VideoStickerElement element, FaceData faceData)
  {
    // The one drawer serves every item and face, so all of its settings are rewritten before each
    // draw.
    int orientation = this.rotation;
    // the back camera turns portrait orientations the other way round
    if ((!this.frontCamera) && ((orientation == 90) || (orientation == 270)))
    {
      // For example, 270 + 180 = 450, and mod 360 gives 90, while 90 becomes 270.
      orientation += 180;
      orientation %= 360;
    }
    this.drawer.setPhoneOrientation(orientation);
    this.drawer.setIsFrontFacing(this.frontCamera);
    this.drawer.setContainerWidth(this.offsetX);
    this.drawer.setContainerHeight(this.offsetY);
    this.drawer.setVideoImgWidth(this.width);
    this.drawer.setVideoImgHeight(this.height);
    // A null element or a non-positive texture id draws nothing, though the drawer settings above
    // still change.
    if ((element != null) && (textureId > 0))
    {
      RenderParams renderParams = new RenderParams();
      this.drawer.drawVideoStickerWithFace(textureId, element, faceData, renderParams);
    }
  }
}
