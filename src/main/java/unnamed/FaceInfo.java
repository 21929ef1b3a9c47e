/*
 * Holds one tracked face as plain public fields with no behaviour of its own. Each numbered field
 * matches the FaceData setter with the same kind and number, for example rect2 to setRect2, so a
 * face is handed to the engine by copying field by field.
 */
package unnamed;

import android.graphics.PointF;
import android.graphics.RectF;

/**
 * One face as the face tracker reports it, in picture pixels: landmark points, rectangles, values
 * (pose angles and scores) and attribute flags (the face actions, numbered as FaceData reads them).
 */
public class FaceInfo {
    /**
     * Points start as new objects at (0, 0), so a reader can copy them without null checks even
     * when the tracker left some unset.
     */
    public PointF point0 = new PointF();
    public PointF point1 = new PointF();
    public PointF point2 = new PointF();
    public PointF point3 = new PointF();
    public PointF point4 = new PointF();
    public PointF point5 = new PointF();
    public PointF point6 = new PointF();
    public PointF point7 = new PointF();
    public PointF point8 = new PointF();
    public PointF point9 = new PointF();
    public PointF point10 = new PointF();
    public PointF point11 = new PointF();
    public PointF point12 = new PointF();
    public PointF point13 = new PointF();
    /**
     * Rectangles likewise start as empty, all-zero RectF objects rather than null.
     */
    public RectF rect0 = new RectF();
    public RectF rect1 = new RectF();
    public RectF rect2 = new RectF();
    public RectF rect3 = new RectF();
    public RectF rect4 = new RectF();
    public RectF rect5 = new RectF();
    /**
     * Values default to 0 until the tracker fills them.
     */
    public float value0;
    public float value1;
    public float value2;
    public float value3;
    public float value4;
    public float value5;
    public float value6;
    /**
     * Flags default to false, so an unfilled face answers false to every FaceData action query.
     */
    public boolean attribute0;
    public boolean attribute1;
    public boolean attribute2;
    public boolean attribute3;
    public boolean attribute4;
    public boolean attribute5;
    public boolean attribute6;
    public boolean attribute7;
    public boolean attribute8;
    public boolean attribute9;
}
