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
  private int rotation = 90;
  private boolean frontCamera = true;
  private int programId = -1;
  private FloatBuffer vertexBuffer;
  private FloatBuffer textureCoordBuffer;
  private VideoStickerImp drawer;
  private HashMap<String, VideoDecoder> decoders = null;
  private HashMap<String, MediaPlayer> soundPlayers = null;
  private List<FaceData> faceStates = new ArrayList();
  private FaceData defaultFaceState = new FaceData();
  private StickerGroup stickerGroup = null;
  private BaseFilter.FilterListener listener = null;
  private boolean paused = false;
  private boolean multiFace = false;
  private boolean initialized = false;
  private Object lock = new Object();
  
  public void setListener(BaseFilter.FilterListener paramFilterListener)
  {
    this.listener = paramFilterListener;
  }
  
  public void setPaused(boolean paramBoolean)
  {
    this.paused = paramBoolean;
  }
  
  public void initialize()
  {
    initProgram();
    this.drawer = new VideoStickerImp();
  }
  
  public void destroy()
  {
    releaseFramebuffer();
    releaseProgram();
  }
  
  /**
   * Returns 0 until setSize has created the framebuffer.
   */
  @Override
  public int getTextureId()
  {
    if (this.framebuffer != null) {
      return this.framebuffer.getTextureId();
    }
    return 0;
  }
  
  public void setDecoders(HashMap<String, VideoDecoder> paramHashMap)
  {
    this.decoders = paramHashMap;
  }
  
  public void setSoundPlayers(HashMap<String, MediaPlayer> paramHashMap)
  {
    this.soundPlayers = paramHashMap;
  }
  
  /**
   * faceStates is always cleared first. A null or empty list leaves no faces and turns multi-face
   * mode off; otherwise a second argument above 0 turns it on.
   */
  public void setFaces(List<FaceInfo> paramList, int paramInt)
  {
    this.faceStates.clear();
    if (paramList == null) {
      this.multiFace = false;
    } else if (paramList.size() == 0) {
      this.multiFace = false;
    } else {
      this.multiFace = (paramInt > 0);
      for (int i = 0; i < paramList.size(); i++)
      {
        // A null entry in the list is stored as null.
        FaceData localFaceData = toFaceState(paramList.get(i));
        this.faceStates.add(localFaceData);
      }
    }
  }
  
  private FaceData toFaceState(FaceInfo paramFaceInfo)
  {
    // Any null field of a non-null FaceInfo reaches convertPoint or convertRect, which read it
    // without a check.
    if (paramFaceInfo == null) {
      return null;
    }
    FaceData localFaceData = new FaceData();
    localFaceData.setPoint6(convertPoint(paramFaceInfo.point6));
    localFaceData.setPoint0(convertPoint(paramFaceInfo.point0));
    localFaceData.setPoint8(convertPoint(paramFaceInfo.point8));
    localFaceData.setPoint10(convertPoint(paramFaceInfo.point10));
    localFaceData.setPoint1(convertPoint(paramFaceInfo.point1));
    localFaceData.setPoint7(convertPoint(paramFaceInfo.point7));
    localFaceData.setPoint4(convertPoint(paramFaceInfo.point4));
    localFaceData.setPoint5(convertPoint(paramFaceInfo.point5));
    localFaceData.setPoint3(convertPoint(paramFaceInfo.point3));
    localFaceData.setPoint9(convertPoint(paramFaceInfo.point9));
    localFaceData.setPoint11(convertPoint(paramFaceInfo.point11));
    localFaceData.setPoint2(convertPoint(paramFaceInfo.point2));
    localFaceData.setPoint12(convertPoint(paramFaceInfo.point12));
    localFaceData.setPoint13(convertPoint(paramFaceInfo.point13));
    localFaceData.setRect5(convertRect(paramFaceInfo.rect5));
    localFaceData.setRect0(convertRect(paramFaceInfo.rect0));
    localFaceData.setRect2(convertRect(paramFaceInfo.rect2));
    localFaceData.setRect4(convertRect(paramFaceInfo.rect4));
    localFaceData.setRect3(convertRect(paramFaceInfo.rect3));
    localFaceData.setRect1(convertRect(paramFaceInfo.rect1));
    localFaceData.setValue0(paramFaceInfo.value0);
    localFaceData.setValue1(paramFaceInfo.value1);
    localFaceData.setValue2(paramFaceInfo.value2);
    localFaceData.setValue3(paramFaceInfo.value3);
    localFaceData.setValue4(paramFaceInfo.value4);
    localFaceData.setValue5(paramFaceInfo.value5);
    localFaceData.setValue6(paramFaceInfo.value6);
    localFaceData.setAttribute5(paramFaceInfo.attribute5);
    localFaceData.setAttribute3(paramFaceInfo.attribute3);
    localFaceData.setAttribute4(paramFaceInfo.attribute4);
    localFaceData.setAttribute0(paramFaceInfo.attribute0);
    localFaceData.setAttribute1(paramFaceInfo.attribute1);
    localFaceData.setAttribute2(paramFaceInfo.attribute2);
    localFaceData.setAttribute6(paramFaceInfo.attribute6);
    localFaceData.setAttribute7(paramFaceInfo.attribute7);
    localFaceData.setAttribute8(paramFaceInfo.attribute8);
    localFaceData.setAttribute9(paramFaceInfo.attribute9);
    return localFaceData;
  }
  
  private FacePoint convertPoint(PointF paramPointF)
  {
    FacePoint localFacePoint = new FacePoint();
    // Mirrors the point on both axes against the current size, e.g. width 720, x=100 gives 620.
    // setSize must therefore run before setFaces, or points are mirrored against 0.
    localFacePoint.setX(this.width - paramPointF.x);
    localFacePoint.setY(this.height - paramPointF.y);
    return localFacePoint;
  }
  
  /**
   * Rectangles are not mirrored, unlike points. abs keeps width and height non-negative even when
   * right is less than left.
   */
  private FaceRect convertRect(RectF paramRectF)
  {
    FaceRect localFaceRect = new FaceRect();
    localFaceRect.setX(paramRectF.left);
    localFaceRect.setY(paramRectF.top);
    localFaceRect.setWidth(Math.abs(paramRectF.right - paramRectF.left));
    localFaceRect.setHeight(Math.abs(paramRectF.bottom - paramRectF.top));
    return localFaceRect;
  }
  
  public void setStickerGroup(StickerGroup paramStickerGroup)
  {
    this.stickerGroup = paramStickerGroup;
  }
  
  private void initProgram()
  {
    // GL reads vertex data from native memory, so the buffers are direct and in native byte order,
    // 4 bytes per float.
    this.vertexBuffer = ByteBuffer.allocateDirect(TextureVertices.POSITIONS.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    ((Buffer)this.vertexBuffer.put(TextureVertices.POSITIONS)).position(0);
    this.textureCoordBuffer = ByteBuffer.allocateDirect(TextureVertices.TEXTURE_COORDINATES.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    ((Buffer)this.textureCoordBuffer.put(TextureVertices.TEXTURE_COORDINATES)).position(0);
    this.programId = ShaderUtil.createProgram("attribute highp vec4 position;\nattribute highp vec4 inputTextureCoordinate;\n \nvarying highp vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}", "varying highp vec2 textureCoordinate;\n \nuniform sampler2D inputImageTexture;\n \nvoid main()\n{\n     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n}");
    // Attribute lookups run only for a linked program. A missing attribute throws, because drawing
    // without it cannot work.
    if (this.programId > 0)
    {
      this.positionLocation = GLES20.glGetAttribLocation(this.programId, "position");
      if (this.positionLocation == -1) {
        throw new RuntimeException("Could not get attrib location for position");
      }
      this.textureCoordLocation = GLES20.glGetAttribLocation(this.programId, "inputTextureCoordinate");
      if (this.textureCoordLocation == -1) {
        throw new RuntimeException("Could not get attrib location for inputTextureCoordinate");
      }
    }
  }
  
  private void createFramebuffer(int paramInt1, int paramInt2)
  {
    releaseFramebuffer();
    this.framebuffer = new FrameBuffer(paramInt1, paramInt2);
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
    if (this.programId >= 0)
    {
      GLES20.glDeleteProgram(this.programId);
      // Reset to -1 so a second release does not delete the program again.
      this.programId = -1;
    }
  }
  
  /**
   * Each call replaces the framebuffer with one of the new size. It also rebuilds the program if
   * none exists, e.g. after destroy.
   */
  public void setSize(int paramInt1, int paramInt2)
  {
    this.width = paramInt1;
    this.height = paramInt2;
    createFramebuffer(paramInt1, paramInt2);
    if (this.programId <= 0) {
      initProgram();
    }
  }
  
  public void setOffset(int paramInt1, int paramInt2)
  {
    this.offsetX = paramInt1;
    this.offsetY = paramInt2;
  }
  
  public void setRotation(int paramInt)
  {
    this.rotation = paramInt;
  }
  
  public void setFrontCamera(boolean paramBoolean)
  {
    this.frontCamera = paramBoolean;
  }
  
  /**
   * Requires setSize first, since it draws into the framebuffer created there.
   */
  public void drawTexture(int paramInt)
  {
    // GL_FRAMEBUFFER: first copies the input texture into the offscreen target, then draws the
    // stickers on top in the same target.
    GLES20.glBindFramebuffer(36160, this.framebuffer.getFramebufferId());
    GLES20.glViewport(0, 0, this.width, this.height);
    GLES20.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
    // GL_COLOR_BUFFER_BIT, cleared to opaque black.
    GLES20.glClear(16384);
    GLES20.glUseProgram(this.programId);
    // GL_TEXTURE0, matching sampler unit 0 set just below.
    GLES20.glActiveTexture(33984);
    GLES20.glBindTexture(3553, paramInt);
    GLES20.glUniform1i(GLES20.glGetUniformLocation(this.programId, "inputImageTexture"), 0);
    ((Buffer)this.vertexBuffer).position(0);
    GLES20.glEnableVertexAttribArray(this.positionLocation);
    // Two floats per vertex, tightly packed (GL_FLOAT, stride 0).
    GLES20.glVertexAttribPointer(this.positionLocation, 2, 5126, false, 0, this.vertexBuffer);
    ((Buffer)this.textureCoordBuffer).position(0);
    GLES20.glEnableVertexAttribArray(this.textureCoordLocation);
    GLES20.glVertexAttribPointer(this.textureCoordLocation, 2, 5126, false, 0, this.textureCoordBuffer);
    // GL_TRIANGLE_STRIP with 4 vertices covers the whole quad.
    GLES20.glDrawArrays(5, 0, 4);
    GLES20.glDisableVertexAttribArray(this.positionLocation);
    GLES20.glDisableVertexAttribArray(this.textureCoordLocation);
    GLES20.glBindTexture(3553, 0);
    GLES20.glUseProgram(0);
    drawStickers(new int[] { 0, 0, this.width, this.height });
    // Restores the default framebuffer so later drawing goes to the screen.
    GLES20.glBindFramebuffer(36160, 0);
  }
  
  private VideoStickerElement convertItem(VideoStickerItemInfo paramVideoStickerItemInfo)
  {
    if (paramVideoStickerItemInfo == null) {
      return null;
    }
    VideoStickerElement localVideoStickerElement = new VideoStickerElement();
    if (paramVideoStickerItemInfo.d != null) {
      localVideoStickerElement.setFaceAlign(AlignType.fromValue(paramVideoStickerItemInfo.d.ordinal()));
    }
    if (paramVideoStickerItemInfo.c != null) {
      localVideoStickerElement.setFaceType(FaceType.fromValue(paramVideoStickerItemInfo.c.ordinal()));
    }
    if (paramVideoStickerItemInfo.b != null) {
      localVideoStickerElement.setPosition(AnchorType.fromValue(paramVideoStickerItemInfo.b.ordinal()));
    }
    localVideoStickerElement.setMargin(paramVideoStickerItemInfo.e);
    localVideoStickerElement.setNeedTouch(paramVideoStickerItemInfo.m);
    if (paramVideoStickerItemInfo.n != null) {
      localVideoStickerElement.setTouchAction(StickerTouchAction.fromValue(paramVideoStickerItemInfo.n.ordinal()));
    }
    localVideoStickerElement.setSrcRatio(paramVideoStickerItemInfo.f);
    FacePoint localFacePoint1 = new FacePoint();
    FacePoint localFacePoint2 = new FacePoint();
    localFacePoint1.setX(paramVideoStickerItemInfo.g);
    localFacePoint1.setY(paramVideoStickerItemInfo.h);
    localFacePoint2.setX(paramVideoStickerItemInfo.i);
    localFacePoint2.setY(paramVideoStickerItemInfo.j);
    localVideoStickerElement.setStartPoint(localFacePoint1);
    localVideoStickerElement.setEndPoint(localFacePoint2);
    localVideoStickerElement.setMaterialStartX(paramVideoStickerItemInfo.k);
    localVideoStickerElement.setMaterialEndX(paramVideoStickerItemInfo.l);
    return localVideoStickerElement;
  }
  
  @Override
  public void drawStickers(int[] paramArrayOfInt)
  {
    // Nothing is drawn while paused or before decoders and a sticker group are set.
    if ((this.decoders != null) && (this.faceStates != null) && (this.stickerGroup != null) && (!this.paused) && (this.stickerGroup.itemGroups != null))
    {
      int distinctCount = countDistinctIds();
      for (int m = 0; m < this.stickerGroup.itemGroups.size(); m++)
      {
        StickerItemGroup localStickerItemGroup = this.stickerGroup.itemGroups.get(m);
        if (localStickerItemGroup == null) {
          continue;
        }
        // Decoders are looked up by the group id written in decimal.
        String localKey = String.format("%d", Integer.valueOf(localStickerItemGroup.id));
        VideoDecoder localVideoDecoder = this.decoders.get(localKey);
        // The touch-trigger check runs only against the first face, and only when a face is
        // present. With no faces, a group is drawn without any trigger.
        if ((localVideoDecoder == null) || ((this.faceStates.size() > 0) && (!shouldDraw(localStickerItemGroup, localVideoDecoder, this.faceStates.get(0))))) {
          continue;
        }
        localVideoDecoder.setOutputSize(this.width, this.height);
        // The frame is advanced before the texture check. A texture id of 0 or less means no frame
        // is ready yet.
        localVideoDecoder.updateFrame();
        if ((localVideoDecoder.getTextureId() <= 0) || (this.programId <= 0)) {
          continue;
        }
        for (int n = 0; n < localStickerItemGroup.items.size(); n++)
        {
          VideoStickerItemInfo localVideoStickerItemInfo = localStickerItemGroup.items.get(n);
          // GENERAL items always pass this check; face-bound items pass only in multi-face mode.
          // When no face is detected, the trigger check is skipped and the item is drawn.
          if (((localVideoStickerItemInfo.c == VideoStickerItemInfo.STICKERFACETYPE.GENERAL) || (this.multiFace))
              && ((this.faceStates.size() <= 0) || (shouldDrawItem(localVideoStickerItemInfo, this.faceStates.get(0), localVideoDecoder))))
          {
            VideoStickerElement localVideoStickerElement = convertItem(localStickerItemGroup.items.get(n));
            localVideoStickerElement.setTotalWidth(localStickerItemGroup.width);
            localVideoStickerElement.setTotalHeight(localStickerItemGroup.height);
            // Draws into a square as tall as the target and centred horizontally. For 1280x720 the
            // viewport is x=280, y=0, size 720x720.
            GLES20.glViewport((paramArrayOfInt[2] - paramArrayOfInt[3]) / 2, paramArrayOfInt[1], paramArrayOfInt[3], paramArrayOfInt[3]);
            if (localVideoStickerElement.getFaceType() == FaceType.GENERAL)
            {
              // GENERAL items use the first face when there is one, otherwise a blank default
              // face.
              FaceData localFaceData = this.defaultFaceState;
              if (this.faceStates.size() > 0) {
                localFaceData = this.faceStates.get(0);
              }
              drawItem(localVideoDecoder.getTextureId(), localVideoStickerElement, localFaceData);
            }
            else if (distinctCount > 1)
            {
              // each item is bound to the face with its 1-based index
              if (localVideoStickerItemInfo.p - 1 < this.faceStates.size()) {
                drawItem(localVideoDecoder.getTextureId(), localVideoStickerElement, this.faceStates.get(localVideoStickerItemInfo.p - 1));
              }
            }
            else
            {
              // With at most one distinct p value, every item is drawn once on every detected
              // face.
              for (int i = 0; i < this.faceStates.size(); i++) {
                drawItem(localVideoDecoder.getTextureId(), localVideoStickerElement, this.faceStates.get(i));
              }
            }
            // Unbinds after each item so the next item starts from a clean state.
            GLES20.glBindTexture(3553, 0);
            GLES20.glUseProgram(0);
          }
        }
      }
    }
  }
  
  // Number of distinct face indices used by all items; 0 when they all share one
  private int countDistinctIds()
  {
    int i = 0;
    if ((this.stickerGroup != null) && (this.stickerGroup.itemGroups != null))
    {
      int k = 0;
      for (int m = 0; m < this.stickerGroup.itemGroups.size(); m++)
      {
        StickerItemGroup localStickerItemGroup = this.stickerGroup.itemGroups.get(m);
        if (localStickerItemGroup != null) {
          k += localStickerItemGroup.items.size();
        }
      }
      int[] arrayOfInt = new int[k];
      int j = 0;
      for (int n = 0; n < this.stickerGroup.itemGroups.size(); n++)
      {
        StickerItemGroup localStickerItemGroup = this.stickerGroup.itemGroups.get(n);
        if (localStickerItemGroup == null) {
          continue;
        }
        for (int i1 = 0; i1 < localStickerItemGroup.items.size(); i1++)
        {
          arrayOfInt[j] = localStickerItemGroup.items.get(i1).p;
          j++;
        }
      }
      i = countDistinct(arrayOfInt);
    }
    return i;
  }
  
  public static int countDistinct(int[] paramArrayOfInt)
  {
    int j = 0;
    ArrayList<Integer> localArrayList = new ArrayList<>();
    for (int i = 0; i < paramArrayOfInt.length; i++)
    {
      if (!localArrayList.contains(paramArrayOfInt[i])) {
        localArrayList.add(Integer.valueOf(paramArrayOfInt[i]));
      }
    }
    // Returns 0 when every value is the same, e.g. {1,1,1} gives 0 and {1,2,2} gives 2. An empty
    // array also gives 0, so a count above 1 always means at least two different values.
    return localArrayList.size() != 1 ? localArrayList.size() : j;
  }
  
  private boolean shouldDraw(StickerItemGroup paramStickerItemGroup, VideoDecoder paramVideoDecoder, FaceData paramFaceData)
  {
    boolean bool = true;
    if ((paramStickerItemGroup != null) && (paramVideoDecoder != null))
    {
      // Touch-driven groups stay hidden until triggered once. playTimes below 0 means no limit,
      // and the count just keeps following the decoder.
      if (paramStickerItemGroup.needTouch)
      {
        if ((isTriggered(paramStickerItemGroup, paramFaceData)) && (!paramStickerItemGroup.touched))
        {
          paramVideoDecoder.play();
          paramStickerItemGroup.touched = true;
        }
        if (!paramStickerItemGroup.touched)
        {
          bool = false;
        }
        else if (paramStickerItemGroup.playTimes < 0)
        {
          paramStickerItemGroup.hasPlayTimes = paramVideoDecoder.getCurPlayTimes();
        }
        else if ((paramStickerItemGroup.playTimes > -1) && (paramStickerItemGroup.hasPlayTimes > paramStickerItemGroup.playTimes - 1) && (!paramStickerItemGroup.loop))
        {
          paramStickerItemGroup.touched = false;
          paramStickerItemGroup.hasPlayTimes = 0;
          logItemIds(paramStickerItemGroup);
          paramVideoDecoder.stop();
          paramVideoDecoder.setCurPlayTimes(0);
          bool = false;
        }
        else if ((paramStickerItemGroup.playTimes > -1) && (paramStickerItemGroup.hasPlayTimes < paramStickerItemGroup.playTimes))
        {
          paramStickerItemGroup.hasPlayTimes = paramVideoDecoder.getCurPlayTimes();
        }
      }
    }
    else
    {
      bool = false;
    }
    return bool;
  }
  
  private boolean shouldDrawItem(VideoStickerItemInfo paramVideoStickerItemInfo, FaceData paramFaceData, VideoDecoder paramVideoDecoder)
  {
    if ((paramVideoStickerItemInfo == null) || (paramVideoDecoder == null)) {
      return false;
    }
    MediaPlayer localMediaPlayer = null;
    if (this.soundPlayers != null)
    {
      // Sound players are keyed by the item's a value written in decimal.
      String localKey = String.format("%d", Integer.valueOf(paramVideoStickerItemInfo.a));
      localMediaPlayer = this.soundPlayers.get(localKey);
    }
    boolean bool = isItemTriggered(paramVideoStickerItemInfo, paramFaceData);
    // The trigger latches q, so the sound starts and s records the decoder's play count only on
    // the first triggered frame.
    if ((paramVideoStickerItemInfo.m) && (bool) && (!paramVideoStickerItemInfo.q))
    {
      if (localMediaPlayer != null) {
        try
        {
          localMediaPlayer.start();
        }
        catch (Exception localException)
        {
          // sound playback errors are ignored
        }
      }
      Log.e("VideoStickerDrawUtil", "soundPlayer touched");
      paramVideoStickerItemInfo.s = paramVideoDecoder.getCurPlayTimes();
      paramVideoStickerItemInfo.q = true;
    }
    if (paramVideoStickerItemInfo.m)
    {
      if (!paramVideoStickerItemInfo.q) {
        return false;
      }
      // r is the decoder's play count minus the count in s. With s=3, a count of 5 and o=2, r is
      // 2, which is past o-1, so the item is reset and hidden.
      paramVideoStickerItemInfo.r = (paramVideoDecoder.getCurPlayTimes() - paramVideoStickerItemInfo.s);
      if ((paramVideoStickerItemInfo.o > -1) && (paramVideoStickerItemInfo.r > paramVideoStickerItemInfo.o - 1))
      {
        Log.e("VideoStickerDrawUtil", "itemInfo.hasPlayTimes=" + paramVideoStickerItemInfo.r + ", decoder.getCurPlayTimes()=" + paramVideoDecoder.getCurPlayTimes() + ", itemInfo.mainTimesWhenTouched=" + paramVideoStickerItemInfo.s);
        if (localMediaPlayer != null) {
          try
          {
            localMediaPlayer.seekTo(0);
            localMediaPlayer.pause();
          }
          catch (Exception localException)
          {
            // sound playback errors are ignored
          }
        }
        paramVideoStickerItemInfo.q = false;
        paramVideoStickerItemInfo.r = 0;
        return false;
      }
    }
    return true;
  }
  
  private void logItemIds(StickerItemGroup paramStickerItemGroup)
  {
    if (paramStickerItemGroup == null) {
      return;
    }
    for (int i = 0; i < paramStickerItemGroup.items.size(); i++) {
      String.format("%d", Integer.valueOf(paramStickerItemGroup.items.get(i).a));
    }
  }
  
  private boolean isTriggered(StickerItemGroup paramStickerItemGroup, FaceData paramFaceData)
  {
    boolean bool = false;
    if (paramStickerItemGroup == null) {
      return false;
    }
    // Touch types not listed here never trigger.
    switch (paramStickerItemGroup.touchType)
    {
    case FACE_TOUCH_OPENMOUSE: 
      bool = paramFaceData.isMouthOpen();
      break;
    case FACE_TOUCH_BLINK: 
      bool = (paramFaceData.isLeftEyeBlinking()) || (paramFaceData.isRightEyeBlinking());
      break;
    case FACE_TOUCH_SHAKEHEAD: 
      bool = (paramFaceData.isHeadShakingLeft()) || (paramFaceData.isHeadShakingRight());
      break;
    case FACE_TOUCH_RAISEBROW: 
      bool = paramFaceData.isBrowRaised();
      break;
    case FACE_TOUCH_NOD: 
      bool = paramFaceData.isNodding();
      break;
    default: 
      break;
    }
    return bool;
  }
  
  private boolean isItemTriggered(VideoStickerItemInfo paramVideoStickerItemInfo, FaceData paramFaceData)
  {
    boolean bool = false;
    if ((paramVideoStickerItemInfo == null) || (!paramVideoStickerItemInfo.m)) {
      return false;
    }
    switch (paramVideoStickerItemInfo.n)
    {
    case FACE_TOUCH_OPENMOUSE: 
      bool = paramFaceData.isMouthOpen();
      break;
    case FACE_TOUCH_BLINK: 
      bool = (paramFaceData.isLeftEyeBlinking()) || (paramFaceData.isRightEyeBlinking());
      break;
    case FACE_TOUCH_SHAKEHEAD: 
      bool = (paramFaceData.isHeadShakingLeft()) || (paramFaceData.isHeadShakingRight());
      break;
    default: 
      break;
    }
    return bool;
  }
  
  private void drawItem(int paramInt, VideoStickerElement paramVideoStickerElement, FaceData paramFaceData)
  {
    int i = this.rotation;
    // the back camera turns portrait orientations the other way round
    if ((!this.frontCamera) && ((i == 90) || (i == 270)))
    {
      i += 180;
      i %= 360;
    }
    this.drawer.setPhoneOrientation(i);
    this.drawer.setIsFrontFacing(this.frontCamera);
    // The offsets are passed as the container size.
    this.drawer.setContainerWidth((float)this.offsetX);
    this.drawer.setContainerHeight(this.offsetY);
    this.drawer.setVideoImgWidth(this.width);
    this.drawer.setVideoImgHeight(this.height);
    // The drawer settings above are applied even when nothing is drawn.
    if ((paramVideoStickerElement != null) && (paramInt > 0))
    {
      RenderParams localRenderParams = new RenderParams();
      this.drawer.drawVideoStickerWithFace(paramInt, paramVideoStickerElement, paramFaceData, localRenderParams);
    }
  }
}
