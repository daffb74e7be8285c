/*
 * Provides an Android view for placing up to maxCount rectangles or ovals over a frame image, then
 * moving, resizing and rotating them and serializing their geometry to a semicolon-separated
 * string. Each new shape takes five distinct colours. drawItems paints shapes and handles in those
 * colours onto a throwaway ARGB bitmap, and touch handling reads back the pixel under the finger
 * to tell which shape or corner was hit. Each draw pass decodes the frame image named before the
 * first semicolon of frameInfo.data3, draws the photo from frameInfo.currentImgPath into every
 * shape, lays the frame bitmap over them and adds the selection overlay. The listener from
 * setChangeListener hears about selections, additions, removals and the end of each gesture.
 */
package cynorel.PhotoFrameWidgetR;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import cynorel.PhotoFrameWidgetR.database.FrameSettings;

public class CustomFrameEditerView extends View {
    /**
     * Shared settings record. data3 carries the frame image path in front of its first semicolon,
     * and currentImgPath names the photo shown inside the shapes. setFrameInfo replaces the
     * object, while setImagePath and reset write data3 in place.
     */
    private FrameSettings frameInfo = new FrameSettings();
    /**
     * Supplies drawPos to the crop computation in draw. If it is still null when draw runs, the
     * exception is caught, imageRect stays null and drawBitmap uses the whole photo as its source.
     */
    private SelectedImage selectedImage = null;
    /**
     * Width and height of the frame area in pixels, -1 until setZoom runs. New shapes are sized
     * from them, and draw outlines an area of this size in gray, centred in the view, when a frame
     * image is loaded.
     */
    public float viewWidth = -1f;
    public float viewHeight = -1f;
    /**
     * Side of the square that setZoom fits the frame area into. While it is 0, setZoom gives a 0
     * by 0 area for any value.
     */
    public float baseSize = 0;
    private BitmapFileSaver helper = new BitmapFileSaver();
    private Context context = null;
    private Bitmap bitmap = null;
    /**
     * Last value passed to setZoom, 1 after construction.
     */
    public float zoom;
    private Paint grayPaint = null;
    private Paint blackPaint = null;
    private Paint linePaint = null;
    private Paint highlightPaint = null;
    /**
     * Placement of the frame bitmap. draw writes offsetX, offsetY, drawWidth and drawHeight each
     * pass and then uses them to position the bitmap, and drawItems overwrites them with its own
     * fit when it runs.
     */
    private float offsetX = 0f;
    private float offsetY = 0f;
    private float drawWidth = 0f;
    private float drawHeight = 0f;
    private Drawable wallpaper = null;
    /**
     * Becomes non-null once item 0's photo has been decoded, which stops later draw passes from
     * decoding it again.
     */
    private Drawable firstDrawable = null;
    private Drawable secondDrawable = null;
    /**
     * Index in items of the selected shape, or -1 for none. With -1, no outline or handles are
     * drawn, and setItemType and removeSelected do nothing.
     */
    public int selectedIndex = -1;
    private boolean touching = false;
    /**
     * Corner grabbed by the current gesture: 0 top-left, 1 bottom-left, 2 bottom-right, 3
     * top-right, matching handlePaint1 to handlePaint4. -1 means the press did not land on a
     * corner. In rotate mode the hit pass paints every corner with handlePaint1, so any corner
     * gives 0.
     */
    private int handleIndex = -1;
    /**
     * Pointer position at the previous event of the gesture. ACTION_MOVE replaces it on every
     * event, so distX and distY are per-event steps, not totals since the press.
     */
    private float downX = -1f;
    private float downY = -1f;
    /**
     * π at float precision. 180 / piApprox turns the radians from Math.atan2 into degrees.
     */
    private double piApprox = 3.1415927410125732;
    /**
     * When true, a corner drag rotates the selected shape instead of resizing it, and handles are
     * drawn as circles rather than squares.
     */
    private boolean rotateMode = false;
    /**
     * Next colour handed to a new shape. Each shape takes five consecutive values 20 apart, for
     * its fill and four handles. A seed of S gives fill S and handles S+20 to S+80, and the next
     * shape starts at S+100.
     */
    private int colorSeed = Color.GRAY;
    /**
     * Shapes as FrameDrawStroke objects in drawing order. The last one is drawn on top and is
     * checked first when hit-testing. hitTestItem reorders this list, and serialize writes it in
     * this order.
     */
    public ArrayList items = new ArrayList();
    private float initialScale = 1f;
    /**
     * Select-only touch mode. A press picks the shape under it without reordering, and no move,
     * resize or rotation follows. clearPickMode switches it off.
     */
    private boolean pickMode = false;
    /**
     * Drag threshold in dp, converted with dpToPx on each comparison in ACTION_MOVE.
     */
    private float touchSlop;
    /**
     * Becomes true once the current gesture has travelled past the touch slop or lasted over 300
     * ms. Until then, move events leave the shapes unchanged.
     */
    private boolean moved;
    /**
     * Where the finger went down. Unlike downX and downY it stays fixed for the whole gesture, so
     * the slop test measures total travel from the press.
     */
    private float startX;
    private float startY;
    /**
     * System.currentTimeMillis at ACTION_DOWN, used by the 300 ms hold test in ACTION_MOVE.
     */
    private long downTime;
    /**
     * Set by lock. Once set, draw skips the selection overlay and onTouchEvent returns false for
     * every event.
     */
    private boolean locked;
    /**
     * Half-size in dp of the handle shapes that drawItems paints for hit-testing. The visible
     * handles drawn by draw are 7 to 9 dp, so the touch target reaches well past what the user
     * sees.
     */
    private int handleSize = 16;
    /**
     * Shape limit enforced by addRectangle and addArc, which return false once items holds this
     * many.
     */
    public final int maxCount = 3;
    /**
     * Photo drawn inside the shapes. It is decoded from currentImgPath during item 0's pass while
     * firstDrawable is null. When it is null at a circle, draw puts a transparent ARGB_4444
     * placeholder here.
     */
    private Bitmap cachedBitmap = null;
    /**
     * Paint for circle shapes and for compositing their layers. Filtering and anti-aliasing are
     * switched on from BitmapFileSaver's per-context settings.
     */
    private Paint bitmapPaint = null;
    /**
     * Compared with the part of data3 before the first semicolon to decide whether draw decodes
     * the frame image. Cleared when that part is empty.
     */
    private String currentPath = "";
    /**
     * Notified through onComplete after selection changes, shape additions and removals, and at
     * the end of each gesture.
     */
    private Callback changeListener = null;

    /**
     * Sets up paints and touch state only. addRectangle and addArc size shapes from viewWidth and
     * viewHeight, which remain -1 until setZoom runs.
     */
    public CustomFrameEditerView(final Context context, final AttributeSet attr) {
        super(context, attr);
        this.context = context;
        this.touchSlop = 6;
        this.moved = false;
        this.startX = -1f;
        this.startY = -1f;
        this.downTime = 0;
        this.locked = false;
        this.zoom = 1f;
        this.grayPaint = new Paint();
        this.grayPaint.setColor(Color.GRAY);
        this.wallpaper = this.getResources().getDrawable(R.drawable.wallpaper);
        this.linePaint = new Paint();
        this.linePaint.setColor(Color.BLACK);
        this.highlightPaint = new Paint();
        this.highlightPaint.setColor(Color.YELLOW);
        this.highlightPaint.setStrokeWidth(1f);
        this.blackPaint = new Paint();
        this.blackPaint.setColor(Color.BLACK);
        this.bitmapPaint = new Paint();
        // These options affect only what is drawn with bitmapPaint, which is the circle shapes and
        // their layers. Rectangles and the frame bitmap are drawn with a null paint.
        if (BitmapFileSaver.isUseBitmapFilter(context)) {
            this.bitmapPaint.setFilterBitmap(true);
        }
        if (BitmapFileSaver.isUseAntiAlias(context)) {
            this.bitmapPaint.setAntiAlias(true);
        }
        this.initialScale = 1f;
    }

    /**
     * Rotates a point by angle degrees about the given centre using a Matrix. With Android's
     * downward y axis, a positive angle turns clockwise on screen: (10, 0) rotated 90 about (0, 0)
     * becomes (0, 10). onTouchEvent passes the negated shape angle to undo a shape's rotation.
     */
    private static PointF rotatePoint(final float angle, final float centerX, final float centerY, final PointF beforePoint) {
        final Matrix mx = new Matrix();
        mx.setRotate(angle, centerX, centerY);
        final float[] mappoints = new float[2];
        mappoints[0] = beforePoint.x;
        mappoints[1] = beforePoint.y;
        mx.mapPoints(mappoints);
        return new PointF(mappoints[0], mappoints[1]);
    }

    /**
     * Middle of the shape's unrotated box. For example, left 10, top 20, width 100 and height 40
     * give (60, 40). Callers store the result in center, which is the pivot for every rotate call
     * used to draw the shape.
     */
    private static PointF centerOf(final FrameDrawStroke item) {
        final PointF point = new PointF();
        point.x = item.left + (item.width / 2);
        point.y = item.top + (item.height / 2);
        return point;
    }

    /**
     * Draws every item and the handles of the selected one in their own colours,
     * so that a pixel of the result tells which item or handle lies under it.
     */
    private void drawItems(final Canvas canvas) {
        // Recomputes the frame bitmap's fit within the frame area and stores it in the shared
        // offset and size fields. Example: a 600 by 400 bitmap in a 300 by 300 area gives ratios 2
        // and 1.33, so the width side wins: drawWidth 300, drawHeight 200, offsetX 0, offsetY 50.
        if (this.frameInfo.data3.length() > 0 && this.bitmap != null) {
            final float viewRatio = this.bitmap.getWidth() / this.viewWidth;
            final float viewHRatio = this.bitmap.getHeight() / this.viewHeight;
            if (viewRatio > viewHRatio) {
                this.drawHeight = this.bitmap.getHeight() / viewRatio;
                this.drawWidth = this.viewWidth;
            }
            else {
                this.drawWidth = this.bitmap.getWidth() / viewHRatio;
                this.drawHeight = this.viewHeight;
            }
            this.offsetX = (this.viewWidth - this.drawWidth) / 2;
            this.offsetY = (this.viewHeight - this.drawHeight) / 2;
        }
        // Each shape is drawn in its fill colour inside a rotate about its center and then rotated
        // back, so the canvas matrix is unchanged for the next shape. Type 0 is drawn as a
        // rectangle and any other type as a filled 360° oval, with edges truncated to int.
        for (int i = 0; i < this.items.size(); i++) {
            final PointF itemCenter = ((FrameDrawStroke) this.items.get(i)).center;
            canvas.rotate(((FrameDrawStroke) this.items.get(i)).angle, itemCenter.x, itemCenter.y);
            if (((FrameDrawStroke) this.items.get(i)).type == 0) {
                final Rect rect = new Rect((int) ((FrameDrawStroke) this.items.get(i)).left, (int) ((FrameDrawStroke) this.items
                        .get(i)).top, (int) (((FrameDrawStroke) this.items.get(i)).left + ((FrameDrawStroke) this.items.get(i)).width),
                        (int) (((FrameDrawStroke) this.items.get(i)).top + ((FrameDrawStroke) this.items.get(i)).height));
                canvas.drawRect(rect, ((FrameDrawStroke) this.items.get(i)).fillPaint);
            }
            else {
                final RectF rectf = new RectF((int) ((FrameDrawStroke) this.items.get(i)).left, (int) ((FrameDrawStroke) this.items
                        .get(i)).top, (int) (((FrameDrawStroke) this.items.get(i)).left + ((FrameDrawStroke) this.items.get(i)).width),
                        (int) (((FrameDrawStroke) this.items.get(i)).top + ((FrameDrawStroke) this.items.get(i)).height));
                canvas.drawArc(rectf, 0, 360, true, ((FrameDrawStroke) this.items.get(i)).fillPaint);
            }
            canvas.rotate(((FrameDrawStroke) this.items.get(i)).angle * -1, itemCenter.x, itemCenter.y);
        }
        // Rotate mode paints all four hit handles with handlePaint1. Touch handling therefore
        // cannot tell the corners apart and treats any of them as a rotation handle.
        if (this.rotateMode) {
            if (this.selectedIndex >= 0) {
                final PointF itemCenter2 = ((FrameDrawStroke) this.items.get(this.selectedIndex)).center;
                canvas.rotate(((FrameDrawStroke) this.items.get(this.selectedIndex)).angle, itemCenter2.x, itemCenter2.y);
                // Each handle disc extends handleSizePixcel past its corner in every direction. It
                // is drawn after all shapes, so it wins over any shape body at the same pixel.
                final float handleSizePixcel = BitmapFileSaver.dpToPx(this.context, this.handleSize);
                final RectF top_left = new RectF(((FrameDrawStroke) this.items.get(this.selectedIndex)).left - handleSizePixcel,
                        ((FrameDrawStroke) this.items.get(this.selectedIndex)).top - handleSizePixcel, ((FrameDrawStroke) this.items
                                .get(this.selectedIndex)).left + handleSizePixcel, ((FrameDrawStroke) this.items.get(this.selectedIndex)).top
                                + handleSizePixcel);
                canvas.drawArc(top_left, 0, 360, true, ((FrameDrawStroke) this.items.get(this.selectedIndex)).handlePaint1);
                final RectF bottom_left = new RectF(((FrameDrawStroke) this.items.get(this.selectedIndex)).left - handleSizePixcel,
                        ((FrameDrawStroke) this.items.get(this.selectedIndex)).top + ((FrameDrawStroke) this.items.get(this.selectedIndex)).height
                                - handleSizePixcel, ((FrameDrawStroke) this.items.get(this.selectedIndex)).left + handleSizePixcel,
                        ((FrameDrawStroke) this.items.get(this.selectedIndex)).top + ((FrameDrawStroke) this.items.get(this.selectedIndex)).height
                                + handleSizePixcel);
                canvas.drawArc(bottom_left, 0, 360, true, ((FrameDrawStroke) this.items.get(this.selectedIndex)).handlePaint1);
                final RectF bottom_right = new RectF(((FrameDrawStroke) this.items.get(this.selectedIndex)).left + ((FrameDrawStroke) this.items
                        .get(this.selectedIndex)).width - handleSizePixcel, ((FrameDrawStroke) this.items.get(this.selectedIndex)).top + ((FrameDrawStroke) this.items
                        .get(this.selectedIndex)).height - handleSizePixcel, ((FrameDrawStroke) this.items.get(this.selectedIndex)).left + ((FrameDrawStroke) this.items
                        .get(this.selectedIndex)).width + handleSizePixcel, ((FrameDrawStroke) this.items.get(this.selectedIndex)).top + ((FrameDrawStroke) this.items
                        .get(this.selectedIndex)).height + handleSizePixcel);
                canvas.drawArc(bottom_right, 0, 360, true, ((FrameDrawStroke) this.items.get(this.selectedIndex)).handlePaint1);
                final RectF top_right = new RectF(((FrameDrawStroke) this.items.get(this.selectedIndex)).left + ((FrameDrawStroke) this.items
                        .get(this.selectedIndex)).width - handleSizePixcel, ((FrameDrawStroke) this.items.get(this.selectedIndex)).top - handleSizePixcel, ((FrameDrawStroke) this.items
                        .get(this.selectedIndex)).left + ((FrameDrawStroke) this.items.get(this.selectedIndex)).width + handleSizePixcel,
                        ((FrameDrawStroke) this.items.get(this.selectedIndex)).top + handleSizePixcel);
                canvas.drawArc(top_right, 0, 360, true, ((FrameDrawStroke) this.items.get(this.selectedIndex)).handlePaint1);
                canvas.rotate(((FrameDrawStroke) this.items.get(this.selectedIndex)).angle * -1, itemCenter2.x, itemCenter2.y);
            }
        }
        else if (this.selectedIndex >= 0) {
            final PointF itemCenter2 = ((FrameDrawStroke) this.items.get(this.selectedIndex)).center;
            canvas.rotate(((FrameDrawStroke) this.items.get(this.selectedIndex)).angle, itemCenter2.x, itemCenter2.y);
            final float handleSizePixcel = BitmapFileSaver.dpToPx(this.context, this.handleSize);
            final RectF top_left = new RectF(((FrameDrawStroke) this.items.get(this.selectedIndex)).left - handleSizePixcel,
                    ((FrameDrawStroke) this.items.get(this.selectedIndex)).top - handleSizePixcel, ((FrameDrawStroke) this.items
                            .get(this.selectedIndex)).left
                            + handleSizePixcel, ((FrameDrawStroke) this.items.get(this.selectedIndex)).top + handleSizePixcel);
            canvas.drawRect(top_left, ((FrameDrawStroke) this.items.get(this.selectedIndex)).handlePaint1);
            final RectF bottom_left = new RectF(((FrameDrawStroke) this.items.get(this.selectedIndex)).left - handleSizePixcel,
                    ((FrameDrawStroke) this.items.get(this.selectedIndex)).top + ((FrameDrawStroke) this.items.get(this.selectedIndex)).height
                            - handleSizePixcel, ((FrameDrawStroke) this.items.get(this.selectedIndex)).left + handleSizePixcel,
                    ((FrameDrawStroke) this.items.get(this.selectedIndex)).top + ((FrameDrawStroke) this.items.get(this.selectedIndex)).height
                            + handleSizePixcel);
            canvas.drawRect(bottom_left, ((FrameDrawStroke) this.items.get(this.selectedIndex)).handlePaint2);
            final RectF bottom_right = new RectF(((FrameDrawStroke) this.items.get(this.selectedIndex)).left + ((FrameDrawStroke) this.items
                    .get(this.selectedIndex)).width - handleSizePixcel, ((FrameDrawStroke) this.items.get(this.selectedIndex)).top + ((FrameDrawStroke) this.items
                    .get(this.selectedIndex)).height - handleSizePixcel, ((FrameDrawStroke) this.items.get(this.selectedIndex)).left + ((FrameDrawStroke) this.items
                    .get(this.selectedIndex)).width + handleSizePixcel, ((FrameDrawStroke) this.items.get(this.selectedIndex)).top + ((FrameDrawStroke) this.items
                    .get(this.selectedIndex)).height + handleSizePixcel);
            canvas.drawRect(bottom_right, ((FrameDrawStroke) this.items.get(this.selectedIndex)).handlePaint3);
            final RectF top_right = new RectF(((FrameDrawStroke) this.items.get(this.selectedIndex)).left + ((FrameDrawStroke) this.items
                    .get(this.selectedIndex)).width - handleSizePixcel, ((FrameDrawStroke) this.items.get(this.selectedIndex)).top - handleSizePixcel, ((FrameDrawStroke) this.items
                    .get(this.selectedIndex)).left + ((FrameDrawStroke) this.items.get(this.selectedIndex)).width + handleSizePixcel,
                    ((FrameDrawStroke) this.items.get(this.selectedIndex)).top + handleSizePixcel);
            canvas.drawRect(top_right, ((FrameDrawStroke) this.items.get(this.selectedIndex)).handlePaint4);
            canvas.rotate(((FrameDrawStroke) this.items.get(this.selectedIndex)).angle * -1, itemCenter2.x, itemCenter2.y);
        }
    }

    /**
     * Selects the topmost item under the point and moves it to the end of the list.
     */
    private boolean hitTestItem(final int x, final int y) {
        // The selection is cleared before rendering so that drawItems paints no handles into the
        // test bitmap. Only shape fills can then match the pixel.
        this.selectedIndex = -1;
        // Test bitmap the size of the view. getPixel requires x and y to lie inside it.
        final Bitmap virtual = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.ARGB_8888);
        final Canvas virtualcanvas = new Canvas(virtual);
        this.drawItems(virtualcanvas);
        // Scans from the last item, which is drawn on top, so overlapping shapes resolve to the
        // one the user sees.
        for (int i = this.items.size() - 1; i >= 0; i--) {
            if (virtual.getPixel(x, y) == ((FrameDrawStroke) this.items.get(i)).fillPaint.getColor()) {
                // Moving the hit shape to the end of items brings it to the front for later draws,
                // and selectedIndex becomes the last index. Example: with three shapes and a hit
                // on index 0, the order becomes 1, 2, 0 and selectedIndex becomes 2.
                final FrameDrawStroke itemmm = (FrameDrawStroke) this.items.get(i);
                this.items.remove(i);
                this.items.add(itemmm);
                this.selectedIndex = this.items.size() - 1;
                if (this.changeListener != null) {
                    this.changeListener.onComplete();
                }
                // The test bitmap is recycled on both exits to release its pixel memory at once.
                virtual.recycle();
                return true;
            }
        }
        virtual.recycle();
        // The listener also runs on a miss, because the selection was just cleared.
        if (this.changeListener != null) {
            this.changeListener.onComplete();
        }
        return false;
    }

    /**
     * Fits the aspect ratio given by the value into a square of baseSize.
     */
    public final void setZoom(final float value) {
        // value is the width share of a total of 2. The raw box is baseSize*value by
        // baseSize*(2-value), and it is scaled so its longer side equals baseSize. Example:
        // baseSize 300 and value 1.5 give 450 by 150, so viewWidth 300 and viewHeight 100. Value 1
        // gives 300 by 300.
        this.zoom = value;
        final float w = this.baseSize * value;
        final float h = this.baseSize * (2 - value);
        if (h < w) {
            this.viewWidth = this.baseSize;
            this.viewHeight = h * this.baseSize / w;
        }
        else if (h > w) {
            this.viewWidth = w * this.baseSize / h;
            this.viewHeight = this.baseSize;
        }
        else {
            // Equal sides, as at value 1, already form a square of side baseSize.
            this.viewWidth = w;
            this.viewHeight = h;
        }
        // Only triggers a redraw. Existing shapes keep their coordinates and are not rescaled to
        // the new area.
        this.invalidate();
    }

    /**
     * 아이템 타입 설정하기
     */
    public final void setItemType(final int type) {
        // Changes only the selected shape's type, and with no selection it just redraws. Bounds
        // and center are kept, so a rectangle switched to an oval fills the same box.
        if (this.selectedIndex >= 0) {
            ((FrameDrawStroke) this.items.get(this.selectedIndex)).type = type;
        }
        this.invalidate();
    }

    /**
     * 프레임 정보 연결하기
     */
    public final void setFrameInfo(final FrameSettings settings) {
        // Keeps the caller's object rather than a copy, so later writes by setImagePath and reset
        // are visible to the caller. draw reads data3 and currentImgPath from this object on every
        // pass. No redraw is requested here.
        this.frameInfo = settings;
    }

    /**
     * 변화 이벤트 리스너 등록하기
     */
    public final void setChangeListener(final Callback callback) {
        // Only one listener is kept. A later call replaces it, and null stops notifications.
        this.changeListener = callback;
    }

    /**
     * 이미지 선택 이벤트 리스너 등록하기
     */
    public final void setSelectedImage(final SelectedImage image) {
        // No redraw is requested. The new drawPos takes effect at the next draw.
        this.selectedImage = image;
    }

    /**
     * 이미지 경로 재설정하기
     */
    public final void setImagePath(final String path) {
        // Stores the string as data3, so draw takes the text before its first semicolon as the
        // frame image path. A non-empty value needs a semicolon, because draw cuts it at
        // indexOf(";"). The old bitmap is freed at once, but no invalidate is issued here.
        this.frameInfo.data3 = path;
        if (this.bitmap != null && this.bitmap.isRecycled() == false) {
            this.bitmap.recycle();
            this.bitmap = null;
        }
    }

    /**
     * 회전 모드 전환하기
     */
    public final void setRotateMode(final boolean value) {
        // The selection is kept. Only the overlay style and the meaning of a corner drag change.
        this.rotateMode = value;
        this.invalidate();
    }

    /**
     * 사각형 추가하기
     */
    public final boolean addRectangle() {
        // A new rectangle spans the whole frame area, starting at the view's (0, 0). It is
        // appended on top and selected. Its origin matches the centred frame area only when the
        // view itself is viewWidth by viewHeight.
        if (this.items.size() < this.maxCount) {
            final FrameDrawStroke stroketemp = new FrameDrawStroke();
            stroketemp.type = 0;
            stroketemp.left = 0;
            stroketemp.top = 0;
            stroketemp.width = this.viewWidth;
            stroketemp.height = this.viewHeight;
            stroketemp.fillPaint = new Paint();
            // Five paints take five seed values in a fixed order. The order matters because
            // drawItems and onTouchEvent tie handlePaint1 to handlePaint4 to specific corners.
            stroketemp.fillPaint.setColor(this.colorSeed);
            this.colorSeed += 20;
            stroketemp.handlePaint1 = new Paint();
            stroketemp.handlePaint1.setColor(this.colorSeed);
            this.colorSeed += 20;
            stroketemp.handlePaint2 = new Paint();
            stroketemp.handlePaint2.setColor(this.colorSeed);
            this.colorSeed += 20;
            stroketemp.handlePaint3 = new Paint();
            stroketemp.handlePaint3.setColor(this.colorSeed);
            this.colorSeed += 20;
            stroketemp.handlePaint4 = new Paint();
            stroketemp.handlePaint4.setColor(this.colorSeed);
            this.colorSeed += 20;
            // center is computed once here. As the rotation pivot it is refreshed only when the
            // body is dragged or pressed, not during a corner resize.
            stroketemp.center = centerOf(stroketemp);
            this.items.add(stroketemp);
            this.selectedIndex = this.items.size() - 1;
            if (this.changeListener != null) {
                this.changeListener.onComplete();
            }
            this.invalidate();
            return true;
        }
        // When the list is full, nothing is added and the selection and listener are left alone.
        return false;
    }

    /**
     * 문자열로부터 단위 도형 FrameDrawStroke 불러오기
     */
    public final void loadFromString(final String datas) {
        // Clearing first is required because each parsed entry is copied into items at the same
        // index i that the add call just created.
        this.items.clear();
        // parseFrameList builds temporary FrameDrawStroke objects from the string. Only their type
        // and geometry are read here.
        final ArrayList items_temp = BitmapFileSaver.parseFrameList(datas);
        for (int i = 0; i < items_temp.size(); i++) {
            // Going through addRectangle or addArc gives each loaded shape fresh hit-test colours
            // and fires the listener once per shape, leaving the last one selected. The add's
            // default geometry is then overwritten field by field, including the stored center, so
            // the saved rotation pivot is kept exactly.
            if (((FrameDrawStroke) items_temp.get(i)).type == 0) {
                this.addRectangle();
            }
            else {
                this.addArc();
            }
            ((FrameDrawStroke) this.items.get(i)).left = ((FrameDrawStroke) items_temp.get(i)).left;
            ((FrameDrawStroke) this.items.get(i)).top = ((FrameDrawStroke) items_temp.get(i)).top;
            ((FrameDrawStroke) this.items.get(i)).center = ((FrameDrawStroke) items_temp.get(i)).center;
            ((FrameDrawStroke) this.items.get(i)).height = ((FrameDrawStroke) items_temp.get(i)).height;
            ((FrameDrawStroke) this.items.get(i)).width = ((FrameDrawStroke) items_temp.get(i)).width;
            ((FrameDrawStroke) this.items.get(i)).angle = ((FrameDrawStroke) items_temp.get(i)).angle;
        }
        this.invalidate();
    }

    /**
     * 원 추가하기
     */
    public final boolean addArc() {
        // The default oval spans the middle two thirds of the frame area. For a 300 by 150 area it
        // starts at (50, 25) and is 200 by 100.
        if (this.items.size() < this.maxCount) {
            final FrameDrawStroke stroketemp = new FrameDrawStroke();
            stroketemp.type = 1;
            stroketemp.left = (this.viewWidth / 3) / 2;
            stroketemp.top = (this.viewHeight / 3) / 2;
            stroketemp.width = (this.viewWidth * 2) / 3;
            stroketemp.height = (this.viewHeight * 2) / 3;
            stroketemp.fillPaint = new Paint();
            // Uses the same five-colour allocation as addRectangle, in the same order.
            stroketemp.fillPaint.setColor(this.colorSeed);
            this.colorSeed += 20;
            stroketemp.handlePaint1 = new Paint();
            stroketemp.handlePaint1.setColor(this.colorSeed);
            this.colorSeed += 20;
            stroketemp.handlePaint2 = new Paint();
            stroketemp.handlePaint2.setColor(this.colorSeed);
            this.colorSeed += 20;
            stroketemp.handlePaint3 = new Paint();
            stroketemp.handlePaint3.setColor(this.colorSeed);
            this.colorSeed += 20;
            stroketemp.handlePaint4 = new Paint();
            stroketemp.handlePaint4.setColor(this.colorSeed);
            this.colorSeed += 20;
            stroketemp.center = centerOf(stroketemp);
            this.items.add(stroketemp);
            this.selectedIndex = this.items.size() - 1;
            if (this.changeListener != null) {
                this.changeListener.onComplete();
            }
            this.invalidate();
            return true;
        }
        return false;
    }

    /**
     * 선택된 단위 도형 삭제하기
     */
    public final void removeSelected() {
        // Removal shifts later items down one index. The selection is cleared rather than kept as
        // an index, so it never points at a shifted shape. With no selection, nothing happens and
        // the listener is not called.
        if (this.selectedIndex >= 0) {
            this.items.remove(this.selectedIndex);
            this.selectedIndex = -1;
            if (this.changeListener != null) {
                this.changeListener.onComplete();
            }
            this.invalidate();
        }
    }

    /**
     * 픽업 모드 해제하기
     */
    public final void clearPickMode() {
        // No redraw is requested. The selection overlay, hidden while picking, returns at the next
        // draw.
        this.pickMode = false;
    }

    @Override
    public void draw(final Canvas canvas) {
        // Frame loading waits until the view has a width, because decodeBitmapScaled receives the
        // view's size as its target.
        if (this.getWidth() > 0) {
            // Decodes only when the path before the first semicolon is non-empty and differs from
            // currentPath. For example, a data3 of "a.png;x" gives the path "a.png".
            if ((this.frameInfo.data3 != null && this.frameInfo.data3.length() > 0)
                    && this.frameInfo.data3.substring(0, this.frameInfo.data3.indexOf(";")).length() > 0
                    && this.currentPath.equals(this.frameInfo.data3.substring(0, this.frameInfo.data3.indexOf(";"))) == false) {
                // The old bitmap is recycled before decoding, so two frame bitmaps are never held
                // at once. Any failure, including running out of memory, is logged and leaves
                // bitmap null, and the pass continues without a frame.
                try {
                    if (this.bitmap != null && this.bitmap.isRecycled() == false) {
                        this.bitmap.recycle();
                        this.bitmap = null;
                    }
                    this.bitmap = BitmapFileSaver.decodeBitmapScaled(this.frameInfo.data3.substring(0, this.frameInfo.data3.indexOf(";")),
                            this.getWidth(), this.getHeight());
                }
                catch (final OutOfMemoryError e) {
                    e.printStackTrace();
                }
                catch (final Exception e) {
                    e.printStackTrace();
                }
            }
            else if ((this.frameInfo.data3 != null && this.frameInfo.data3.length() > 0)
                    && this.frameInfo.data3.substring(0, this.frameInfo.data3.indexOf(";")).length() == 0) {
                if (this.bitmap != null && this.bitmap.isRecycled() == false) {
                    this.bitmap.recycle();
                }
                this.bitmap = null;
                this.currentPath = "";
            }
        }
        // Fills the whole view black, centres the gray frame area, then fits the bitmap's box
        // inside the frame area. Each branch fits one side and falls back to the other if the
        // result overflows. Example: a 300 by 100 area and a 600 by 400 bitmap give 300 by 200 by
        // width, which is too tall, so both branches end at 150 by 100.
        if (this.frameInfo.data3.length() > 0 && this.bitmap != null) {
            final float w = this.getWidth();
            final float h = this.getHeight();
            canvas.drawRect(new RectF(0, 0, w, h), this.blackPaint);
            final float leftPos = (this.getWidth() - this.viewWidth) / 2;
            final float topPos = (this.getHeight() - this.viewHeight) / 2;
            final float rightPos = leftPos + this.viewWidth;
            final float bottomPos = topPos + this.viewHeight;
            canvas.drawRect(new RectF(leftPos, topPos, rightPos, bottomPos), this.grayPaint);
            final float viewRatio = this.bitmap.getWidth() / this.bitmap.getHeight();
            final float boxRatio = this.getWidth() / this.getHeight();
            if (viewRatio > boxRatio) {
                this.drawHeight = this.viewWidth * this.bitmap.getHeight() / this.bitmap.getWidth();
                this.drawWidth = this.viewWidth;
                if (this.drawHeight > this.viewHeight) {
                    this.drawWidth = this.viewHeight * this.bitmap.getWidth() / this.bitmap.getHeight();
                    this.drawHeight = this.viewHeight;
                }
            }
            else {
                this.drawWidth = this.viewHeight * this.bitmap.getWidth() / this.bitmap.getHeight();
                this.drawHeight = this.viewHeight;
                if (this.drawWidth > this.viewWidth) {
                    this.drawHeight = this.viewWidth * this.bitmap.getHeight() / this.bitmap.getWidth();
                    this.drawWidth = this.viewWidth;
                }
            }
            // These offsets use the full view size, so the bitmap is centred in the view.
            this.offsetX = (this.getWidth() - this.drawWidth) / 2;
            this.offsetY = (this.getHeight() - this.drawHeight) / 2;
        }
        // Shapes are drawn before the frame bitmap, so the frame covers them wherever it is opaque
        // and they show through its transparent parts.
        for (int i = 0; i < this.items.size(); i++) {
            // Item 0's pass decodes the photo into cachedBitmap, guarded by firstDrawable so it
            // happens once. Every shape then draws that same cachedBitmap. With an empty list,
            // nothing is decoded.
            if (i == 0 && this.frameInfo.currentImgPath.length() > 0) {
                if (this.firstDrawable == null) {
                    try {
                        this.cachedBitmap = BitmapFileSaver.decodeBitmap(this.frameInfo.currentImgPath);
                        this.firstDrawable = new BitmapDrawable(this.context.getResources(), this.cachedBitmap);
                    }
                    catch (final OutOfMemoryError e) {
                        e.printStackTrace();
                    }
                    catch (final Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            else if (i == 1 && this.frameInfo.currentImgPath.length() > 0 && this.secondDrawable == null) {
                try {
                    final Bitmap src = BitmapFileSaver.decodeBitmap(this.frameInfo.currentImgPath);
                    this.secondDrawable = new BitmapDrawable(this.context.getResources(), src);
                }
                catch (final OutOfMemoryError e) {
                    e.printStackTrace();
                }
                catch (final Exception e) {
                    e.printStackTrace();
                }
            }
            // Circles are drawn on a separate view-sized layer. Rotating and clipping that layer
            // to the oval keeps the clip and rotation off the main canvas, and the layer is then
            // composited at (0, 0) with bitmapPaint.
            if (((FrameDrawStroke) this.items.get(i)).type == 1) {
                final Bitmap virtual = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.ARGB_8888);
                final Canvas virtualcanvas = new Canvas(virtual);
                final PointF itemCenter = ((FrameDrawStroke) this.items.get(i)).center;
                virtualcanvas.rotate(((FrameDrawStroke) this.items.get(i)).angle, itemCenter.x, itemCenter.y);
                final Path path = new Path();
                final RectF rectf = new RectF(
                        ((int) ((FrameDrawStroke) this.items.get(i)).left),
                        (int) ((FrameDrawStroke) this.items.get(i)).top, (int) (((FrameDrawStroke) this.items.get(i)).left + ((FrameDrawStroke) this.items
                                .get(i)).width),
                        (int) (((FrameDrawStroke) this.items.get(i)).top + ((FrameDrawStroke) this.items.get(i)).height));
                path.addArc(rectf, 0, 360);
                virtualcanvas.clipPath(path);
                final Rect rect = new Rect((int) ((FrameDrawStroke) this.items.get(i)).left, (int) ((FrameDrawStroke) this.items
                        .get(i)).top, (int) (((FrameDrawStroke) this.items.get(i)).left + ((FrameDrawStroke) this.items.get(i)).width),
                        (int) (((FrameDrawStroke) this.items.get(i)).top + ((FrameDrawStroke) this.items.get(i)).height));
                // Without a photo, a transparent placeholder the size of the shape's box stands
                // in, so the crop and draw calls still get a bitmap. It stays in cachedBitmap and
                // is reused by later shapes and passes.
                if (this.cachedBitmap == null) {
                    this.cachedBitmap = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_4444);
                    this.cachedBitmap.eraseColor(Color.TRANSPARENT);
                }
                Rect imageRect = null;
                try {
                    // computeCropRect chooses which part of the photo fills the box, using both
                    // sizes and drawPos. If it throws, imageRect stays null and drawBitmap uses
                    // the whole photo.
                    imageRect = FrameRenderer.computeCropRect(this.context, this.cachedBitmap.getWidth(),
                            this.cachedBitmap.getHeight(), rect.width(), rect.height(), this.selectedImage.drawPos);
                }
                catch (final Exception e) {
                    e.printStackTrace();
                }
                virtualcanvas.drawBitmap(this.cachedBitmap, imageRect, rect, this.bitmapPaint);
                virtualcanvas.rotate(((FrameDrawStroke) this.items.get(i)).angle * -1, itemCenter.x, itemCenter.y);
                canvas.drawBitmap(virtual, 0, 0, this.bitmapPaint);
                // One layer is allocated per circle on every pass, and it is recycled right after
                // compositing.
                virtual.recycle();
            }
            else {
                // Rectangles are drawn directly onto the view canvas inside a rotate about center,
                // which is undone afterwards so later drawing is not rotated. When cachedBitmap is
                // null, nothing is drawn for the shape.
                final PointF itemCenter = ((FrameDrawStroke) this.items.get(i)).center;
                canvas.rotate(((FrameDrawStroke) this.items.get(i)).angle, itemCenter.x, itemCenter.y);
                final Rect rect = new Rect((int) ((FrameDrawStroke) this.items.get(i)).left, (int) ((FrameDrawStroke) this.items
                        .get(i)).top, (int) (((FrameDrawStroke) this.items.get(i)).left + ((FrameDrawStroke) this.items.get(i)).width),
                        (int) (((FrameDrawStroke) this.items.get(i)).top + ((FrameDrawStroke) this.items.get(i)).height));
                Rect imageRect = null;
                try {
                    if (this.cachedBitmap != null) {
                        imageRect = FrameRenderer.computeCropRect(this.context, this.cachedBitmap.getWidth(),
                                this.cachedBitmap.getHeight(), rect.width(), rect.height(), this.selectedImage.drawPos);
                    }
                }
                catch (final Exception e) {
                    e.printStackTrace();
                }
                if (this.cachedBitmap != null) {
                    canvas.drawBitmap(this.cachedBitmap, imageRect, rect, null);
                }
                canvas.rotate(((FrameDrawStroke) this.items.get(i)).angle * -1, itemCenter.x, itemCenter.y);
            }
        }
        // The frame bitmap is scaled from its full size into the fitted box computed above and
        // drawn over the shapes.
        if (this.bitmap != null) {
            final Bitmap bmp = this.bitmap;
            final int w = this.bitmap.getWidth();
            final int h = this.bitmap.getHeight();
            final Rect src = new Rect(0, 0, w, h);
            final float leftPos = this.offsetX;
            final float topPos = this.offsetY;
            final float rightPos = this.offsetX + this.drawWidth;
            final float bottomPos = this.offsetY + this.drawHeight;
            canvas.drawBitmap(bmp, src, new RectF(leftPos, topPos, rightPos, bottomPos), null);
        }
        // The overlay is skipped while picking or locked. It is drawn in the shape's rotated
        // frame, so the outline and handles follow the rotation.
        if (this.pickMode == false && this.locked == false) {
            if (this.rotateMode) {
                if (this.selectedIndex >= 0) {
                    final PointF itemCenter = ((FrameDrawStroke) this.items.get(this.selectedIndex)).center;
                    canvas.rotate(((FrameDrawStroke) this.items.get(this.selectedIndex)).angle, itemCenter.x, itemCenter.y);
                    // The outline is four lines around the shape's unrotated box, drawn with the
                    // shape's rotation applied.
                    canvas.drawLine(((FrameDrawStroke) this.items.get(this.selectedIndex)).left,
                            ((FrameDrawStroke) this.items.get(this.selectedIndex)).top, ((FrameDrawStroke) this.items
                                    .get(this.selectedIndex)).left, ((FrameDrawStroke) this.items.get(this.selectedIndex)).top
                                    + ((FrameDrawStroke) this.items.get(this.selectedIndex)).height, this.linePaint);
                    canvas.drawLine(((FrameDrawStroke) this.items.get(this.selectedIndex)).left, ((FrameDrawStroke) this.items.get(this.selectedIndex)).top
                            + ((FrameDrawStroke) this.items.get(this.selectedIndex)).height, ((FrameDrawStroke) this.items.get(this.selectedIndex)).left
                            + ((FrameDrawStroke) this.items.get(this.selectedIndex)).width, ((FrameDrawStroke) this.items.get(this.selectedIndex)).top
                            + ((FrameDrawStroke) this.items.get(this.selectedIndex)).height, this.linePaint);
                    canvas.drawLine(((FrameDrawStroke) this.items.get(this.selectedIndex)).left + ((FrameDrawStroke) this.items
                            .get(this.selectedIndex)).width, ((FrameDrawStroke) this.items.get(this.selectedIndex)).top
                            + ((FrameDrawStroke) this.items.get(this.selectedIndex)).height, ((FrameDrawStroke) this.items.get(this.selectedIndex)).left
                            + ((FrameDrawStroke) this.items.get(this.selectedIndex)).width, ((FrameDrawStroke) this.items.get(this.selectedIndex)).top, this.linePaint);
                    canvas.drawLine(((FrameDrawStroke) this.items.get(this.selectedIndex)).left + ((FrameDrawStroke) this.items
                            .get(this.selectedIndex)).width, ((FrameDrawStroke) this.items.get(this.selectedIndex)).top, ((FrameDrawStroke) this.items
                            .get(this.selectedIndex)).left, ((FrameDrawStroke) this.items.get(this.selectedIndex)).top, this.linePaint);

                    // Each rotate-mode handle is a black disc of radius 9 dp with a yellow disc of
                    // 7 dp on top, leaving a 2 dp black ring.
                    final float outerSizePixcel = BitmapFileSaver.dpToPx(this.context, 9);
                    final float handleSizePixcel = BitmapFileSaver.dpToPx(this.context, 7);
                    RectF top_left = new RectF(((FrameDrawStroke) this.items.get(this.selectedIndex)).left - outerSizePixcel,
                            ((FrameDrawStroke) this.items.get(this.selectedIndex)).top - outerSizePixcel, ((FrameDrawStroke) this.items
                                    .get(this.selectedIndex)).left
                                    + outerSizePixcel, ((FrameDrawStroke) this.items.get(this.selectedIndex)).top + outerSizePixcel);
                    canvas.drawArc(top_left, 0, 360, true, this.linePaint);

                    top_left = new RectF(((FrameDrawStroke) this.items.get(this.selectedIndex)).left - handleSizePixcel,
                            ((FrameDrawStroke) this.items.get(this.selectedIndex)).top - handleSizePixcel, ((FrameDrawStroke) this.items
                                    .get(this.selectedIndex)).left
                                    + handleSizePixcel, ((FrameDrawStroke) this.items.get(this.selectedIndex)).top + handleSizePixcel);
                    canvas.drawArc(top_left, 0, 360, true, this.highlightPaint);

                    RectF bottom_left = new RectF(((FrameDrawStroke) this.items.get(this.selectedIndex)).left - outerSizePixcel,
                            ((FrameDrawStroke) this.items.get(this.selectedIndex)).top
                                    + ((FrameDrawStroke) this.items.get(this.selectedIndex)).height - outerSizePixcel,
                            ((FrameDrawStroke) this.items.get(this.selectedIndex)).left + outerSizePixcel,
                            ((FrameDrawStroke) this.items.get(this.selectedIndex)).top + ((FrameDrawStroke) this.items.get(this.selectedIndex)).height
                                    + outerSizePixcel);
                    canvas.drawArc(bottom_left, 0, 360, true, this.linePaint);

                    bottom_left = new RectF(((FrameDrawStroke) this.items.get(this.selectedIndex)).left - handleSizePixcel,
                            ((FrameDrawStroke) this.items.get(this.selectedIndex)).top + ((FrameDrawStroke) this.items.get(this.selectedIndex)).height
                                    - handleSizePixcel, ((FrameDrawStroke) this.items.get(this.selectedIndex)).left + handleSizePixcel,
                            ((FrameDrawStroke) this.items.get(this.selectedIndex)).top + ((FrameDrawStroke) this.items.get(this.selectedIndex)).height
                                    + handleSizePixcel);
                    canvas.drawArc(bottom_left, 0, 360, true, this.highlightPaint);

                    RectF bottom_right = new RectF(((FrameDrawStroke) this.items.get(this.selectedIndex)).left + ((FrameDrawStroke) this.items
                            .get(this.selectedIndex)).width - outerSizePixcel, ((FrameDrawStroke) this.items.get(this.selectedIndex)).top + ((FrameDrawStroke) this.items
                            .get(this.selectedIndex)).height - outerSizePixcel, ((FrameDrawStroke) this.items.get(this.selectedIndex)).left + ((FrameDrawStroke) this.items
                            .get(this.selectedIndex)).width + outerSizePixcel, ((FrameDrawStroke) this.items.get(this.selectedIndex)).top + ((FrameDrawStroke) this.items
                            .get(this.selectedIndex)).height + outerSizePixcel);
                    canvas.drawArc(bottom_right, 0, 360, true, this.linePaint);

                    bottom_right = new RectF(((FrameDrawStroke) this.items.get(this.selectedIndex)).left + ((FrameDrawStroke) this.items
                            .get(this.selectedIndex)).width - handleSizePixcel, ((FrameDrawStroke) this.items.get(this.selectedIndex)).top + ((FrameDrawStroke) this.items
                            .get(this.selectedIndex)).height - handleSizePixcel, ((FrameDrawStroke) this.items.get(this.selectedIndex)).left + ((FrameDrawStroke) this.items
                            .get(this.selectedIndex)).width + handleSizePixcel, ((FrameDrawStroke) this.items.get(this.selectedIndex)).top + ((FrameDrawStroke) this.items
                            .get(this.selectedIndex)).height + handleSizePixcel);
                    canvas.drawArc(bottom_right, 0, 360, true, this.highlightPaint);

                    RectF top_right = new RectF(((FrameDrawStroke) this.items.get(this.selectedIndex)).left + ((FrameDrawStroke) this.items
                            .get(this.selectedIndex)).width - outerSizePixcel, ((FrameDrawStroke) this.items.get(this.selectedIndex)).top - outerSizePixcel, ((FrameDrawStroke) this.items
                            .get(this.selectedIndex)).left + ((FrameDrawStroke) this.items.get(this.selectedIndex)).width + outerSizePixcel,
                            ((FrameDrawStroke) this.items.get(this.selectedIndex)).top + outerSizePixcel);
                    canvas.drawArc(top_right, 0, 360, true, this.linePaint);

                    top_right = new RectF(((FrameDrawStroke) this.items.get(this.selectedIndex)).left + ((FrameDrawStroke) this.items
                            .get(this.selectedIndex)).width - handleSizePixcel, ((FrameDrawStroke) this.items.get(this.selectedIndex)).top - handleSizePixcel, ((FrameDrawStroke) this.items
                            .get(this.selectedIndex)).left + ((FrameDrawStroke) this.items.get(this.selectedIndex)).width + handleSizePixcel,
                            ((FrameDrawStroke) this.items.get(this.selectedIndex)).top + handleSizePixcel);
                    canvas.drawArc(top_right, 0, 360, true, this.highlightPaint);

                    // The center marker is drawn after rotating back. Since center is the pivot,
                    // it lands on the same spot either way.
                    canvas.rotate(((FrameDrawStroke) this.items.get(this.selectedIndex)).angle * -1, itemCenter.x, itemCenter.y);

                    final float centerOuterPixcel = BitmapFileSaver.dpToPx(this.context, 9);
                    final float centerSizePixcel = BitmapFileSaver.dpToPx(this.context, 7);
                    RectF center = new RectF(((FrameDrawStroke) this.items.get(this.selectedIndex)).center.x - centerOuterPixcel,
                            ((FrameDrawStroke) this.items.get(this.selectedIndex)).center.y - centerOuterPixcel,
                            ((FrameDrawStroke) this.items.get(this.selectedIndex)).center.x + centerOuterPixcel,
                            ((FrameDrawStroke) this.items.get(this.selectedIndex)).center.y + centerOuterPixcel);
                    canvas.drawArc(center, 0, 360, true, this.linePaint);

                    center = new RectF(((FrameDrawStroke) this.items.get(this.selectedIndex)).center.x - centerSizePixcel,
                            ((FrameDrawStroke) this.items.get(this.selectedIndex)).center.y - centerSizePixcel,
                            ((FrameDrawStroke) this.items.get(this.selectedIndex)).center.x + centerSizePixcel,
                            ((FrameDrawStroke) this.items.get(this.selectedIndex)).center.y + centerSizePixcel);
                    canvas.drawArc(center, 0, 360, true, this.highlightPaint);
                }
            }
            else {
                // Outside rotate mode the outline is the same, and each corner gets a gray square
                // of half-size 8 dp framed by four black lines.
                if (this.selectedIndex >= 0) {
                    final PointF itemCenter = ((FrameDrawStroke) this.items.get(this.selectedIndex)).center;
                    canvas.rotate(((FrameDrawStroke) this.items.get(this.selectedIndex)).angle, itemCenter.x, itemCenter.y);
                    canvas.drawLine(((FrameDrawStroke) this.items.get(this.selectedIndex)).left,
                            ((FrameDrawStroke) this.items.get(this.selectedIndex)).top, ((FrameDrawStroke) this.items
                                    .get(this.selectedIndex)).left, ((FrameDrawStroke) this.items.get(this.selectedIndex)).top
                                    + ((FrameDrawStroke) this.items.get(this.selectedIndex)).height, this.linePaint);
                    canvas.drawLine(((FrameDrawStroke) this.items.get(this.selectedIndex)).left, ((FrameDrawStroke) this.items.get(this.selectedIndex)).top
                            + ((FrameDrawStroke) this.items.get(this.selectedIndex)).height, ((FrameDrawStroke) this.items.get(this.selectedIndex)).left
                            + ((FrameDrawStroke) this.items.get(this.selectedIndex)).width, ((FrameDrawStroke) this.items.get(this.selectedIndex)).top
                            + ((FrameDrawStroke) this.items.get(this.selectedIndex)).height, this.linePaint);
                    canvas.drawLine(((FrameDrawStroke) this.items.get(this.selectedIndex)).left + ((FrameDrawStroke) this.items
                            .get(this.selectedIndex)).width, ((FrameDrawStroke) this.items.get(this.selectedIndex)).top
                            + ((FrameDrawStroke) this.items.get(this.selectedIndex)).height, ((FrameDrawStroke) this.items.get(this.selectedIndex)).left
                            + ((FrameDrawStroke) this.items.get(this.selectedIndex)).width, ((FrameDrawStroke) this.items.get(this.selectedIndex)).top, this.linePaint);
                    canvas.drawLine(((FrameDrawStroke) this.items.get(this.selectedIndex)).left + ((FrameDrawStroke) this.items
                            .get(this.selectedIndex)).width, ((FrameDrawStroke) this.items.get(this.selectedIndex)).top, ((FrameDrawStroke) this.items
                            .get(this.selectedIndex)).left, ((FrameDrawStroke) this.items.get(this.selectedIndex)).top, this.linePaint);

                    final float handleSizePixcel = BitmapFileSaver.dpToPx(this.context, 8);

                    RectF top_left = new RectF(((FrameDrawStroke) this.items.get(this.selectedIndex)).left - handleSizePixcel,
                            ((FrameDrawStroke) this.items.get(this.selectedIndex)).top - handleSizePixcel, ((FrameDrawStroke) this.items
                                    .get(this.selectedIndex)).left
                                    + handleSizePixcel, ((FrameDrawStroke) this.items.get(this.selectedIndex)).top + handleSizePixcel);
                    canvas.drawRect(top_left, this.grayPaint);

                    canvas.drawLine(((FrameDrawStroke) this.items.get(this.selectedIndex)).left - handleSizePixcel,
                            ((FrameDrawStroke) this.items.get(this.selectedIndex)).top - handleSizePixcel,
                            ((FrameDrawStroke) this.items.get(this.selectedIndex)).left - handleSizePixcel,
                            ((FrameDrawStroke) this.items.get(this.selectedIndex)).top + handleSizePixcel, this.linePaint);
                    canvas.drawLine(((FrameDrawStroke) this.items.get(this.selectedIndex)).left - handleSizePixcel,
                            ((FrameDrawStroke) this.items.get(this.selectedIndex)).top + handleSizePixcel,
                            ((FrameDrawStroke) this.items.get(this.selectedIndex)).left + handleSizePixcel,
                            ((FrameDrawStroke) this.items.get(this.selectedIndex)).top + handleSizePixcel, this.linePaint);
                    canvas.drawLine(((FrameDrawStroke) this.items.get(this.selectedIndex)).left + handleSizePixcel,
                            ((FrameDrawStroke) this.items.get(this.selectedIndex)).top + handleSizePixcel,
                            ((FrameDrawStroke) this.items.get(this.selectedIndex)).left + handleSizePixcel,
                            ((FrameDrawStroke) this.items.get(this.selectedIndex)).top - handleSizePixcel, this.linePaint);
                    canvas.drawLine(((FrameDrawStroke) this.items.get(this.selectedIndex)).left + handleSizePixcel,
                            ((FrameDrawStroke) this.items.get(this.selectedIndex)).top - handleSizePixcel,
                            ((FrameDrawStroke) this.items.get(this.selectedIndex)).left - handleSizePixcel,
                            ((FrameDrawStroke) this.items.get(this.selectedIndex)).top - handleSizePixcel, this.linePaint);

                    RectF bottom_left = new RectF(((FrameDrawStroke) this.items.get(this.selectedIndex)).left - handleSizePixcel,
                            ((FrameDrawStroke) this.items.get(this.selectedIndex)).top + ((FrameDrawStroke) this.items.get(this.selectedIndex)).height
                                    - handleSizePixcel, ((FrameDrawStroke) this.items.get(this.selectedIndex)).left + handleSizePixcel,
                            ((FrameDrawStroke) this.items.get(this.selectedIndex)).top + ((FrameDrawStroke) this.items.get(this.selectedIndex)).height
                                    + handleSizePixcel);
                    canvas.drawRect(bottom_left, this.grayPaint);

                    canvas.drawLine(((FrameDrawStroke) this.items.get(this.selectedIndex)).left - handleSizePixcel,
                            ((FrameDrawStroke) this.items.get(this.selectedIndex)).top + ((FrameDrawStroke) this.items.get(this.selectedIndex)).height
                                    - handleSizePixcel, ((FrameDrawStroke) this.items.get(this.selectedIndex)).left - handleSizePixcel,
                            ((FrameDrawStroke) this.items.get(this.selectedIndex)).top + ((FrameDrawStroke) this.items.get(this.selectedIndex)).height
                                    + handleSizePixcel, this.linePaint);
                    canvas.drawLine(((FrameDrawStroke) this.items.get(this.selectedIndex)).left - handleSizePixcel,
                            ((FrameDrawStroke) this.items.get(this.selectedIndex)).top + ((FrameDrawStroke) this.items.get(this.selectedIndex)).height
                                    + handleSizePixcel, ((FrameDrawStroke) this.items.get(this.selectedIndex)).left + handleSizePixcel,
                            ((FrameDrawStroke) this.items.get(this.selectedIndex)).top + ((FrameDrawStroke) this.items.get(this.selectedIndex)).height
                                    + handleSizePixcel, this.linePaint);
                    canvas.drawLine(((FrameDrawStroke) this.items.get(this.selectedIndex)).left + handleSizePixcel,
                            ((FrameDrawStroke) this.items.get(this.selectedIndex)).top + ((FrameDrawStroke) this.items.get(this.selectedIndex)).height
                                    + handleSizePixcel, ((FrameDrawStroke) this.items.get(this.selectedIndex)).left + handleSizePixcel,
                            ((FrameDrawStroke) this.items.get(this.selectedIndex)).top + ((FrameDrawStroke) this.items.get(this.selectedIndex)).height
                                    - handleSizePixcel, this.linePaint);
                    canvas.drawLine(((FrameDrawStroke) this.items.get(this.selectedIndex)).left + handleSizePixcel,
                            ((FrameDrawStroke) this.items.get(this.selectedIndex)).top + ((FrameDrawStroke) this.items.get(this.selectedIndex)).height
                                    - handleSizePixcel, ((FrameDrawStroke) this.items.get(this.selectedIndex)).left - handleSizePixcel,
                            ((FrameDrawStroke) this.items.get(this.selectedIndex)).top + ((FrameDrawStroke) this.items.get(this.selectedIndex)).height
                                    - handleSizePixcel, this.linePaint);

                    RectF bottom_right = new RectF(((FrameDrawStroke) this.items.get(this.selectedIndex)).left + ((FrameDrawStroke) this.items
                            .get(this.selectedIndex)).width - handleSizePixcel, ((FrameDrawStroke) this.items.get(this.selectedIndex)).top + ((FrameDrawStroke) this.items
                            .get(this.selectedIndex)).height - handleSizePixcel, ((FrameDrawStroke) this.items.get(this.selectedIndex)).left + ((FrameDrawStroke) this.items
                            .get(this.selectedIndex)).width + handleSizePixcel, ((FrameDrawStroke) this.items.get(this.selectedIndex)).top + ((FrameDrawStroke) this.items
                            .get(this.selectedIndex)).height + handleSizePixcel);
                    canvas.drawRect(bottom_right, this.grayPaint);

                    canvas.drawLine(((FrameDrawStroke) this.items.get(this.selectedIndex)).left + ((FrameDrawStroke) this.items
                            .get(this.selectedIndex)).width - handleSizePixcel, ((FrameDrawStroke) this.items.get(this.selectedIndex)).top + ((FrameDrawStroke) this.items
                            .get(this.selectedIndex)).height - handleSizePixcel, ((FrameDrawStroke) this.items.get(this.selectedIndex)).left + ((FrameDrawStroke) this.items
                            .get(this.selectedIndex)).width - handleSizePixcel, ((FrameDrawStroke) this.items.get(this.selectedIndex)).top + ((FrameDrawStroke) this.items
                            .get(this.selectedIndex)).height + handleSizePixcel, this.linePaint);
                    canvas.drawLine(((FrameDrawStroke) this.items.get(this.selectedIndex)).left + ((FrameDrawStroke) this.items
                            .get(this.selectedIndex)).width - handleSizePixcel, ((FrameDrawStroke) this.items.get(this.selectedIndex)).top + ((FrameDrawStroke) this.items
                            .get(this.selectedIndex)).height + handleSizePixcel, ((FrameDrawStroke) this.items.get(this.selectedIndex)).left + ((FrameDrawStroke) this.items
                            .get(this.selectedIndex)).width + handleSizePixcel, ((FrameDrawStroke) this.items.get(this.selectedIndex)).top + ((FrameDrawStroke) this.items
                            .get(this.selectedIndex)).height + handleSizePixcel, this.linePaint);
                    canvas.drawLine(((FrameDrawStroke) this.items.get(this.selectedIndex)).left + ((FrameDrawStroke) this.items
                            .get(this.selectedIndex)).width + handleSizePixcel, ((FrameDrawStroke) this.items.get(this.selectedIndex)).top + ((FrameDrawStroke) this.items
                            .get(this.selectedIndex)).height + handleSizePixcel, ((FrameDrawStroke) this.items.get(this.selectedIndex)).left + ((FrameDrawStroke) this.items
                            .get(this.selectedIndex)).width + handleSizePixcel, ((FrameDrawStroke) this.items.get(this.selectedIndex)).top + ((FrameDrawStroke) this.items
                            .get(this.selectedIndex)).height - handleSizePixcel, this.linePaint);
                    canvas.drawLine(((FrameDrawStroke) this.items.get(this.selectedIndex)).left + ((FrameDrawStroke) this.items
                            .get(this.selectedIndex)).width + handleSizePixcel, ((FrameDrawStroke) this.items.get(this.selectedIndex)).top + ((FrameDrawStroke) this.items
                            .get(this.selectedIndex)).height - handleSizePixcel, ((FrameDrawStroke) this.items.get(this.selectedIndex)).left + ((FrameDrawStroke) this.items
                            .get(this.selectedIndex)).width - handleSizePixcel, ((FrameDrawStroke) this.items.get(this.selectedIndex)).top + ((FrameDrawStroke) this.items
                            .get(this.selectedIndex)).height - handleSizePixcel, this.linePaint);

                    RectF top_right = new RectF(((FrameDrawStroke) this.items.get(this.selectedIndex)).left + ((FrameDrawStroke) this.items
                            .get(this.selectedIndex)).width - handleSizePixcel, ((FrameDrawStroke) this.items.get(this.selectedIndex)).top - handleSizePixcel, ((FrameDrawStroke) this.items
                            .get(this.selectedIndex)).left + ((FrameDrawStroke) this.items.get(this.selectedIndex)).width + handleSizePixcel,
                            ((FrameDrawStroke) this.items.get(this.selectedIndex)).top + handleSizePixcel);
                    canvas.drawRect(top_right, this.grayPaint);

                    canvas.drawLine(((FrameDrawStroke) this.items.get(this.selectedIndex)).left + ((FrameDrawStroke) this.items
                            .get(this.selectedIndex)).width - handleSizePixcel, ((FrameDrawStroke) this.items.get(this.selectedIndex)).top - handleSizePixcel, ((FrameDrawStroke) this.items
                            .get(this.selectedIndex)).left + ((FrameDrawStroke) this.items.get(this.selectedIndex)).width - handleSizePixcel,
                            ((FrameDrawStroke) this.items.get(this.selectedIndex)).top + handleSizePixcel, this.linePaint);
                    canvas.drawLine(((FrameDrawStroke) this.items.get(this.selectedIndex)).left + ((FrameDrawStroke) this.items
                            .get(this.selectedIndex)).width - handleSizePixcel, ((FrameDrawStroke) this.items.get(this.selectedIndex)).top + handleSizePixcel, ((FrameDrawStroke) this.items
                            .get(this.selectedIndex)).left + ((FrameDrawStroke) this.items.get(this.selectedIndex)).width + handleSizePixcel,
                            ((FrameDrawStroke) this.items.get(this.selectedIndex)).top + handleSizePixcel, this.linePaint);
                    canvas.drawLine(((FrameDrawStroke) this.items.get(this.selectedIndex)).left + ((FrameDrawStroke) this.items
                            .get(this.selectedIndex)).width + handleSizePixcel, ((FrameDrawStroke) this.items.get(this.selectedIndex)).top + handleSizePixcel, ((FrameDrawStroke) this.items
                            .get(this.selectedIndex)).left + ((FrameDrawStroke) this.items.get(this.selectedIndex)).width + handleSizePixcel,
                            ((FrameDrawStroke) this.items.get(this.selectedIndex)).top - handleSizePixcel, this.linePaint);
                    canvas.drawLine(((FrameDrawStroke) this.items.get(this.selectedIndex)).left + ((FrameDrawStroke) this.items
                            .get(this.selectedIndex)).width + handleSizePixcel, ((FrameDrawStroke) this.items.get(this.selectedIndex)).top - handleSizePixcel, ((FrameDrawStroke) this.items
                            .get(this.selectedIndex)).left + ((FrameDrawStroke) this.items.get(this.selectedIndex)).width - handleSizePixcel,
                            ((FrameDrawStroke) this.items.get(this.selectedIndex)).top - handleSizePixcel, this.linePaint);

                    // Undoing the rotation leaves the canvas matrix as it was for the drawing that
                    // follows.
                    canvas.rotate(((FrameDrawStroke) this.items.get(this.selectedIndex)).angle * -1, itemCenter.x, itemCenter.y);
                }
            }
        }
        super.draw(canvas);
    }

    /**
     * 그려진 아이템들 문자열로 저장
     */
    public final String serialize() {
        // Writes the item count, then eight fields per item: left, top, width, height, type,
        // angle, center x and center y, each followed by a semicolon. Two shapes give 1 + 2 × 8 =
        // 17 fields, and an empty list gives "0;". Colours and the selection are not stored.
        String data = this.items.size() + ";";
        for (int i = 0; i < this.items.size(); i++) {
            final FrameDrawStroke strokeitem = (FrameDrawStroke) this.items.get(i);
            data += strokeitem.left + ";";
            data += strokeitem.top + ";";
            data += strokeitem.width + ";";
            data += strokeitem.height + ";";
            data += strokeitem.type + ";";
            data += strokeitem.angle + ";";
            data += strokeitem.center.x + ";";
            data += strokeitem.center.y + ";";
        }
        return data;
    }

    /**
     * 프레임 상태 초기화하기
     */
    public final void reset() {
        // Leaves one full-area rectangle, selected, and no frame image. The rectangle takes new
        // colours from the seed.
        this.frameInfo.data3 = "";
        this.items.clear();
        this.addRectangle();
        if (this.bitmap != null && this.bitmap.isRecycled() == false) {
            this.bitmap.recycle();
        }
        this.bitmap = null;
        this.invalidate();
    }

    /**
     * 이미지 제공하기
     */
    public final Bitmap getBitmap() {
        // Returns the frame bitmap itself rather than a copy. It may be null, and setImagePath,
        // reset or a new decode in draw recycle it.
        return this.bitmap;
    }

    /**
     * 도형 형태 검사하기
     */
    public final int getShapeType() {
        // Reports the first shape's type, or 0 for an empty list. Later shapes are not considered.
        if (this.items == null || this.items.size() == 0) {
            return 0;
        }
        return ((FrameDrawStroke) this.items.get(0)).type;
    }

    /**
     * 프레임 설정 상태 고정하기
     */
    public final void lock() {
        // Locking hides the selection overlay and makes onTouchEvent refuse every event.
        this.locked = true;
        this.invalidate();
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // getAction is used unmasked, so only single-pointer action codes match the cases below.
        // Pointer-down and pointer-up actions for extra fingers match no case.
        final int action = event.getAction();
        if (this.locked == false) {
            // Pick mode handles only ACTION_DOWN, selecting the topmost shape under the finger
            // without moving it in the list. Every pick-mode event then falls through to
            // super.onTouchEvent.
            if (this.pickMode) {
                switch (action) {
                case MotionEvent.ACTION_DOWN: {
                    this.downX = event.getX();
                    this.downY = event.getY();
                    final int x = (int) this.downX;
                    final int y = (int) this.downY;
                    // Clearing the selection before rendering keeps handles out of the test
                    // bitmap, as in hitTestItem.
                    this.selectedIndex = -1;
                    final Bitmap virtual = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.ARGB_8888);
                    final Canvas virtualcanvas = new Canvas(virtual);
                    this.drawItems(virtualcanvas);
                    int i = this.items.size() - 1;
                    while (i >= 0) {
                        if (virtual.getPixel(x, y) == ((FrameDrawStroke) this.items.get(i)).fillPaint.getColor()) {
                            this.selectedIndex = i;
                            if (this.changeListener != null) {
                                this.changeListener.onComplete();
                            }
                            virtual.recycle();
                            // Setting i to -1 ends the loop at the first, topmost, match. The
                            // bitmap is recycled in this branch, so the check below recycles only
                            // when nothing matched.
                            i = -1;
                        }
                        else {
                            i--;
                        }
                    }
                    if (this.selectedIndex < 0) {
                        virtual.recycle();
                        if (this.changeListener != null) {
                            this.changeListener.onComplete();
                        }
                    }
                    break;
                }
                }
            }
            else {
                switch (action) {
                // A press starts a gesture. The slop state is reset and the press time and
                // position recorded. The press is then tested against the selected shape's corners
                // before its body or any other shape.
                case MotionEvent.ACTION_DOWN:
                    this.moved = false;
                    this.downTime = System.currentTimeMillis();
                    this.startX = this.downX = event.getX();
                    this.startY = this.downY = event.getY();
                    final int x;
                    final int y;
                    x = (int) this.downX;
                    y = (int) this.downY;
                    if (this.selectedIndex < 0) {
                        this.handleIndex = -1;
                    }
                    else {
                        // Handles of the selected shape are found by colour on a fresh test
                        // render. The four comparisons follow the corner order used by drawItems.
                        final Bitmap virtual = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.ARGB_8888);
                        final Canvas virtualcanvas = new Canvas(virtual);
                        this.drawItems(virtualcanvas);
                        if (((FrameDrawStroke) this.items.get(this.selectedIndex)).handlePaint1.getColor() == virtual.getPixel(x, y)) {
                            this.handleIndex = 0;
                        }
                        else if (((FrameDrawStroke) this.items.get(this.selectedIndex)).handlePaint2.getColor() == virtual.getPixel(x, y)) {
                            this.handleIndex = 1;
                        }
                        else if (((FrameDrawStroke) this.items.get(this.selectedIndex)).handlePaint3.getColor() == virtual.getPixel(x, y)) {
                            this.handleIndex = 2;
                        }
                        else if (((FrameDrawStroke) this.items.get(this.selectedIndex)).handlePaint4.getColor() == virtual.getPixel(x, y)) {
                            this.handleIndex = 3;
                        }
                        else {
                            this.handleIndex = -1;
                        }
                        virtual.recycle();
                    }
                    // With no corner hit, hitTestItem may select and raise another shape, or clear
                    // the selection on empty space.
                    if (this.handleIndex == -1) {
                        this.touching = this.hitTestItem((int) this.downX, (int) this.downY);
                    }
                    else {
                        this.touching = true;
                    }
                    this.invalidate();
                    // A body press refreshes center so the pivot matches the current box. A pivot
                    // left behind by an earlier resize catches up here.
                    if (this.touching && this.handleIndex == -1) {
                        ((FrameDrawStroke) this.items.get(this.selectedIndex)).center = centerOf((FrameDrawStroke) this.items.get(this.selectedIndex));
                    }
                    // Returning false when nothing was hit means Android does not deliver the rest
                    // of this gesture to the view.
                    return this.touching;
                case MotionEvent.ACTION_MOVE:
                    // Move events do nothing unless the press hit a shape or a corner.
                    if (this.touching) {
                        final float x_i = event.getX();
                        final float y_i = event.getY();
                        float distX = x_i - this.downX;
                        float distY = y_i - this.downY;
                        // The gesture becomes a drag once the finger travels more than touchSlop
                        // dp from startX or startY along either axis.
                        if (this.moved == false) {
                            if (BitmapFileSaver.absDifference(x_i, this.startX) > BitmapFileSaver.dpToPx(this.context, this.touchSlop)
                                    || BitmapFileSaver.absDifference(y_i, this.startY) > BitmapFileSaver.dpToPx(this.context, this.touchSlop)) {
                                this.moved = true;
                            }
                        }
                        // A press held for over 300 ms also becomes a drag. After that, even steps
                        // smaller than the slop move the shape.
                        if (this.moved == false) {
                            if (this.downTime + 300 < System.currentTimeMillis()) {
                                this.moved = true;
                            }
                        }
                        if (this.moved) {
                            // On a rotated item, measure the drag in the item's own coordinates
                            if (this.selectedIndex >= 0 && ((FrameDrawStroke) this.items.get(this.selectedIndex)).angle != 0
                                    && this.handleIndex >= 0) {
                                // Both the current and the previous point are turned back by the
                                // shape's angle about its box centre, so distX and distY become
                                // steps along the shape's own edges. Without this, a corner of a
                                // shape rotated 90° would resize the wrong axis.
                                final PointF selectedCenter = centerOf((FrameDrawStroke) this.items.get(this.selectedIndex));
                                final PointF adjustedpoint = rotatePoint(((FrameDrawStroke) this.items.get(this.selectedIndex)).angle * -1,
                                        selectedCenter.x, selectedCenter.y, new PointF(x_i, y_i));
                                final PointF adjustedbeforepoint = rotatePoint(((FrameDrawStroke) this.items.get(this.selectedIndex)).angle * -1,
                                        selectedCenter.x, selectedCenter.y, new PointF(this.downX, this.downY));
                                distX = adjustedpoint.x - adjustedbeforepoint.x;
                                distY = adjustedpoint.y - adjustedbeforepoint.y;
                            }
                            if (this.selectedIndex >= 0) {
                                if (this.rotateMode) {
                                    if (this.handleIndex >= 0) {
                                        final PointF selectedCenter = centerOf((FrameDrawStroke) this.items.get(this.selectedIndex));
                                        // Each rotation step subtracts, from the shape's angle,
                                        // the angle of the previous point about the box centre
                                        // minus that of the current point, in degrees. This makes
                                        // the shape turn with the finger.
                                        final float dx = this.downX - selectedCenter.x;
                                        final float dy = this.downY - selectedCenter.y;
                                        if (this.selectedIndex >= 0) {
                                            // Example: a previous point due right of the centre
                                            // (0°) and a current point straight below (90° with y
                                            // down) give a result of -90, so the angle grows by
                                            // 90. Across the ±180° seam, 179° to -179° gives 358,
                                            // and an angle of 10 becomes -348, which wraps to 12,
                                            // a net turn of 2°.
                                            final double result = (Math.atan2(dy, dx) * (180 / this.piApprox)
                                                    - Math.atan2(y_i - selectedCenter.y, x_i - selectedCenter.x) * (180 / this.piApprox)) % 360;
                                            ((FrameDrawStroke) this.items.get(this.selectedIndex)).angle -= result;
                                            // One wrap keeps the angle within 0 to 360. The modulo
                                            // keeps each step below 360 in magnitude, so a single
                                            // correction is enough.
                                            if (((FrameDrawStroke) this.items.get(this.selectedIndex)).angle < 0) {
                                                ((FrameDrawStroke) this.items.get(this.selectedIndex)).angle += 360;
                                            }
                                            if (((FrameDrawStroke) this.items.get(this.selectedIndex)).angle > 360) {
                                                ((FrameDrawStroke) this.items.get(this.selectedIndex)).angle -= 360;
                                            }
                                        }
                                    }
                                    else {
                                        ((FrameDrawStroke) this.items.get(this.selectedIndex)).left += distX;
                                        ((FrameDrawStroke) this.items.get(this.selectedIndex)).top += distY;
                                        ((FrameDrawStroke) this.items.get(this.selectedIndex)).center = centerOf((FrameDrawStroke) this.items
                                                .get(this.selectedIndex));
                                    }
                                }
                                else {
                                    // Each corner moves its own two edges. Each axis is applied
                                    // only if its new size stays above 70 px, checked separately.
                                    // Example: width 100 and a top-left step with distX 40 would
                                    // give 60, so left and width stay put while the height change
                                    // can still apply. center is not updated during a resize.
                                    if (this.handleIndex == 0) {
                                        if (((FrameDrawStroke) this.items.get(this.selectedIndex)).width - distX > 70) {
                                            ((FrameDrawStroke) this.items.get(this.selectedIndex)).left += distX;
                                            ((FrameDrawStroke) this.items.get(this.selectedIndex)).width -= distX;
                                        }
                                        if (((FrameDrawStroke) this.items.get(this.selectedIndex)).height - distY > 70) {
                                            ((FrameDrawStroke) this.items.get(this.selectedIndex)).top += distY;
                                            ((FrameDrawStroke) this.items.get(this.selectedIndex)).height -= distY;
                                        }
                                    }
                                    else if (this.handleIndex == 1) {
                                        // The bottom-left corner moves the left edge with distX
                                        // and grows the bottom edge with distY.
                                        if (((FrameDrawStroke) this.items.get(this.selectedIndex)).width - distX > 70) {
                                            ((FrameDrawStroke) this.items.get(this.selectedIndex)).left += distX;
                                            ((FrameDrawStroke) this.items.get(this.selectedIndex)).width -= distX;
                                        }
                                        if (((FrameDrawStroke) this.items.get(this.selectedIndex)).height + distY > 70) {
                                            ((FrameDrawStroke) this.items.get(this.selectedIndex)).height += distY;
                                        }
                                    }
                                    else if (this.handleIndex == 2) {
                                        // The bottom-right corner changes only width and height,
                                        // so left and top stay fixed.
                                        if (((FrameDrawStroke) this.items.get(this.selectedIndex)).width + distX > 70) {
                                            ((FrameDrawStroke) this.items.get(this.selectedIndex)).width += distX;
                                        }
                                        if (((FrameDrawStroke) this.items.get(this.selectedIndex)).height + distY > 70) {
                                            ((FrameDrawStroke) this.items.get(this.selectedIndex)).height += distY;
                                        }
                                    }
                                    else if (this.handleIndex == 3) {
                                        // The top-right corner grows the width with distX while
                                        // the top edge follows distY.
                                        if (((FrameDrawStroke) this.items.get(this.selectedIndex)).width + distX > 70) {
                                            ((FrameDrawStroke) this.items.get(this.selectedIndex)).width += distX;
                                        }
                                        if (((FrameDrawStroke) this.items.get(this.selectedIndex)).height - distY > 70) {
                                            ((FrameDrawStroke) this.items.get(this.selectedIndex)).top += distY;
                                            ((FrameDrawStroke) this.items.get(this.selectedIndex)).height -= distY;
                                        }
                                    }
                                    else {
                                        ((FrameDrawStroke) this.items.get(this.selectedIndex)).left += distX;
                                        ((FrameDrawStroke) this.items.get(this.selectedIndex)).top += distY;
                                        ((FrameDrawStroke) this.items.get(this.selectedIndex)).center = centerOf((FrameDrawStroke) this.items
                                                .get(this.selectedIndex));
                                    }
                                }
                            }
                        }
                        // downX and downY advance on every move, whether or not a drag has
                        // started, so distX and distY are per-event steps. Travel inside the slop
                        // is therefore dropped rather than applied later.
                        this.downX = event.getX();
                        this.downY = event.getY();
                        this.invalidate();
                    }
                    break;
                // Lifting or cancelling ends the gesture and notifies the listener even if nothing
                // changed. moved and handleIndex are reset at the next press.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    this.touching = false;
                    if (this.changeListener != null) {
                        this.changeListener.onComplete();
                    }
                    this.invalidate();
                    break;
                }
            }
            // Apart from the non-pick ACTION_DOWN, which returned touching above, every unlocked
            // event ends here and returns View's own result.
            return super.onTouchEvent(event);
        }
        return false;
    }
}
