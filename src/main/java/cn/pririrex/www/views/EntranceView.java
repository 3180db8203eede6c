/*
 * Draws a tile-shaped entrance button in one of two modes, chosen by the entranceStyle attribute.
 * With a style set, the XML constructor inflates one of four child layouts and copies the image
 * and texts into it once. Without a style, onDraw paints the image, captions and an optional count
 * badge straight onto the canvas, using the sizes captured in onMeasure. Both modes end with a
 * thin stroked border from drawViewRect. The setters store a value and invalidate, so they only
 * change what the canvas mode paints.
 */
package cn.pririrex.www.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.vipc.R;

/**
 * Attribute values are read once in the XML constructor; only the image, big text, course number
 * and badge count can be changed later.
 */
public class EntranceView extends RippleView {
    /**
     * When true and there is no small text, the image is drawn with a count badge beside it.
     */
    private boolean entranceColorFriends = false;
    /**
     * Count shown in the badge; it is only set through its setter, and zero hides the badge.
     */
    private int entranceColorFirendsNumber = 0;
    private String entranceStyle;
    private String customBigText;
    private String customSmallText;
    private int customBigTextSize;
    private int customSmallTextSize;
    private Bitmap image;
    /**
     * When non-null, replaces the small text with a three-part line built around this value.
     */
    private String entranceCourseNumber;
    /**
     * Shared by every drawing step, and each step changes colour, size, style or alignment, so a
     * step must set whatever it relies on.
     */
    private Paint mPaint;
    /**
     * Both sizes stay 0 until the first measure pass, so drawing before then lands everything at
     * the origin.
     */
    private int viewWidth;
    private int viewHeight;
    private int entranceColorFriendsNumberSize;
    private int FriendBackgroundColor;
    private ImageView entranceCircleImageview;
    private TextView entranceCircleTextviewOne;
    private TextView entranceCircleTextviewTwo;

    public EntranceView(Context context) {
        super(context);
        mPaint = new Paint();
    }

    public EntranceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The TypedArray holds only attributes present in the XML, so a missing attribute leaves
        // its field at the Java default, such as null text or size 0.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.EntranceView);
        int systemcount = array.getIndexCount();

        // The two text colour attributes are not read. Dimension attributes fall back to 1 pixel
        // when absent.
        for (int i = 0; i < systemcount; i++) {
            int attr = array.getIndex(i);
            switch (attr) {
                case R.styleable.EntranceView_entranceImage:
                    // Decodes the drawable resource into a Bitmap; onDraw and the inflated image
                    // view both use this one Bitmap.
                    image = BitmapFactory.decodeResource(getResources(), array.getResourceId(attr, 0));
                    break;
                case R.styleable.EntranceView_customBigText:
                    customBigText = array.getString(attr);
                    break;

                case R.styleable.EntranceView_customSmallText:
                    customSmallText = array.getString(attr);
                    break;

                case R.styleable.EntranceView_customBigTextSize:
                    customBigTextSize = array.getDimensionPixelSize(attr, 1);
                    break;

                case R.styleable.EntranceView_customSmallTextSize:
                    customSmallTextSize = array.getDimensionPixelSize(attr, 1);
                    break;

                case R.styleable.EntranceView_entranceCourseNumber:
                    entranceCourseNumber = array.getString(attr);
                    break;
                case R.styleable.EntranceView_entranceStyle:
                    entranceStyle = array.getString(attr);
                    break;
                case R.styleable.EntranceView_entranceColorFriends:
                    entranceColorFriends = array.getBoolean(attr, false);
                    break;
                case R.styleable.EntranceView_entranceColorFriendsNumberSize:
                    entranceColorFriendsNumberSize = array.getDimensionPixelSize(attr, 1);
                    break;
                case R.styleable.EntranceView_friendBackgroundColor:
                    FriendBackgroundColor = array.getColor(attr, getResources().getColor(R.color.UpdateHint));
                    break;
            }
        }
        // The TypedArray must not be used after recycle, so every value is copied into a field
        // first.
        array.recycle();

        mPaint = new Paint();
        // Inflation runs only after every attribute has been read, so initEntranceCircle can copy
        // the final image and texts into the children.
        if (entranceStyle != null) {
            initEntranceCircle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Takes the raw spec sizes instead of getMeasuredWidth/Height, so the drawing uses the
        // parent's offered size.
        viewWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = View.MeasureSpec.getSize(heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // FILL is set again on every frame because drawViewRect leaves the shared paint in STROKE,
        // which would otherwise outline the next frame's badge and text instead of filling them.
        mPaint.setAntiAlias(true);
        mPaint.setFilterBitmap(true);
        mPaint.setStyle(Paint.Style.FILL);
        // In inflated mode the child views show the content, so only the border is painted here.
        if (entranceStyle == null) {
            drawEntranceView(canvas);
        }
        drawViewRect(canvas);
    }

    /**
     * Copies the current image and texts into the inflated children once. Later setter calls
     * change the fields and are not pushed to these views. Any unrecognised non-null style gets
     * the option layout.
     */
    public void initEntranceCircle() {
        // The style names are compared case-sensitively, so "Circle" would fall through to the
        // option layout.
        if (entranceStyle.equals("CircleBeauty")) {
            LayoutInflater.from(getContext()).inflate(R.layout.view_circle_entrance_beauty, this, true);
            entranceCircleImageview = (ImageView) findViewById(R.id.entrance_beauty_image);
            entranceCircleTextviewOne = (TextView) findViewById(R.id.entrance_beauty_text_one);
            entranceCircleTextviewTwo = (TextView) findViewById(R.id.entrance_beauty_text_two);

        } else if (entranceStyle.equals("Recommend")) {
            LayoutInflater.from(getContext()).inflate(R.layout.view_recommend_entrance, this, true);
            entranceCircleImageview = (ImageView) findViewById(R.id.entrance_image_dc_recommend);
            // The Recommend and circle layouts bind no second text view, so customSmallText is not
            // shown for those styles.
            entranceCircleTextviewOne = (TextView) findViewById(R.id.entrance_text_one);
        } else if (entranceStyle.equals("circle")) {
            LayoutInflater.from(getContext()).inflate(R.layout.view_main_circle_entrance, this, true);
            entranceCircleImageview = (ImageView) findViewById(R.id.entrance_circle_image);
            entranceCircleTextviewOne = (TextView) findViewById(R.id.entrance_text_one);
        } else {
            LayoutInflater.from(getContext()).inflate(R.layout.view_circle_entrance_option, this, true);
            entranceCircleImageview = (ImageView) findViewById(R.id.entrance_option_image);
            entranceCircleTextviewOne = (TextView) findViewById(R.id.entrance_option_text_one);
            entranceCircleTextviewTwo = (TextView) findViewById(R.id.entrance_option_text_two);
        }
        // Each child is guarded in case a layout lacks the expected id.
        if (entranceCircleImageview != null) {
            entranceCircleImageview.setImageBitmap(image);
        }
        if (entranceCircleTextviewOne != null) {
            entranceCircleTextviewOne.setText(customBigText);
        }
        if (entranceCircleTextviewTwo != null) {
            entranceCircleTextviewTwo.setText(customSmallText);

        }


    }

    /**
     * Needs a non-null image, since its size sets the positions. For example, with viewWidth 300,
     * a 60x60 image and big text size 30, the centred branches draw the image at x 120, y 0 and
     * centre the big text on x 150 with its baseline at y 90.
     */
    public void drawEntranceView(Canvas canvas) {
        int imageWidth = image.getWidth();
        int imageHeight = image.getHeight();

        if (customSmallText == null) {
            if (entranceColorFriends) {
                int pointWidth = viewWidth / 2 - imageWidth / 2;
                int pointHeight = 0;
                canvas.drawBitmap(image, pointWidth, pointHeight, mPaint);

                if (entranceColorFirendsNumber != 0) {
                    // The badge circle has a fixed 15 px radius and is centred on the image's
                    // right edge, at a height taken from the width, not the height. With width 300
                    // and a 60 px image it sits at (180, 50).
                    pointWidth = viewWidth / 2 + imageWidth / 2;
                    pointHeight = viewWidth / 6;
                    mPaint.setColor(FriendBackgroundColor);
                    canvas.drawCircle(pointWidth, pointHeight, 15, mPaint);

                    // Lowers the baseline by a third of the text size so the digits sit roughly
                    // centred in the circle; with size 24 the baseline is 58.
                    pointHeight = viewWidth / 6 + entranceColorFriendsNumberSize / 3;
                    mPaint.setColor(getResources().getColor(R.color.TopBarBg));
                    mPaint.setTextAlign(Paint.Align.CENTER);
                    mPaint.setTextSize(entranceColorFriendsNumberSize);
                    canvas.drawText(entranceColorFirendsNumber + "", pointWidth, pointHeight, mPaint);
                }

                pointWidth = viewWidth / 2;
                pointHeight = imageHeight + customBigTextSize;
                mPaint.setColor(getResources().getColor(R.color.EntranceBlack));
                mPaint.setTextAlign(Paint.Align.CENTER);
                mPaint.setTextSize(customBigTextSize);
                canvas.drawText(customBigText, pointWidth, pointHeight, mPaint);
                drawViewRect(canvas);
            } else {
                int pointWidth = viewWidth / 2 - imageWidth / 2;
                int pointHeight = 0;
                canvas.drawBitmap(image, pointWidth, pointHeight, mPaint);
                mPaint.setColor(getResources().getColor(R.color.EntranceBlack));
                mPaint.setTextAlign(Paint.Align.CENTER);
                mPaint.setTextSize(customBigTextSize);
                pointWidth = viewWidth / 2;
                pointHeight = imageHeight + customBigTextSize;
                canvas.drawText(customBigText, pointWidth, pointHeight, mPaint);
                drawViewRect(canvas);
            }
        } else {
            // The image is centred on the quarter-width line and the texts start at the centre
            // line. No alignment is set here, and customSmallText has no setter, so on each onDraw
            // call the texts use the paint's default left alignment.
            int pointWidth = viewWidth / 4 - imageWidth / 2;
            int pointHeight = 0;
            canvas.drawBitmap(image, pointWidth, pointHeight, mPaint);

            mPaint.setColor(getResources().getColor(R.color.EntranceBlack));
            mPaint.setTextSize(customBigTextSize);
            pointWidth = viewWidth / 2;
            // The big text baseline is the vertical middle, and the second line sits smallTextSize
            // + 8 px lower. With height 120 and small size 20, the baselines are 60 and 88.
            pointHeight = viewHeight / 2;
            canvas.drawText(customBigText, pointWidth, pointHeight, mPaint);
            if (entranceCourseNumber != null) {
                pointWidth = viewWidth / 2;
                pointHeight = viewHeight / 2 + customSmallTextSize + 8;
                // The fixed prefix is drawn in grey, the course number in red, then a fixed suffix
                // in grey.
                String smalltext = "今日共";
                mPaint.setTextSize(customSmallTextSize);
                mPaint.setColor(getResources().getColor(R.color.EntranceGrad));
                canvas.drawText(smalltext, pointWidth, pointHeight, mPaint);

                // Each segment starts where the previous one ends, measured at the current text
                // size; the int cast drops the fraction of each width.
                int zoomSmallTextWidth = (int) mPaint.measureText(smalltext);
                pointWidth = pointWidth + zoomSmallTextWidth;
                smalltext = entranceCourseNumber;
                mPaint.setColor(getResources().getColor(R.color.EntranceRed));
                canvas.drawText(smalltext, pointWidth, pointHeight, mPaint);

                zoomSmallTextWidth = (int) mPaint.measureText(smalltext);
                pointWidth = pointWidth + zoomSmallTextWidth;
                smalltext = "场";
                mPaint.setColor(getResources().getColor(R.color.EntranceGrad));
                canvas.drawText(smalltext, pointWidth, pointHeight, mPaint);

            } else {
                pointWidth = viewWidth / 2;
                pointHeight = viewHeight / 2 + customSmallTextSize + 8;

                mPaint.setColor(getResources().getColor(R.color.EntranceGrad));
                mPaint.setTextSize(customSmallTextSize);
                canvas.drawText(customSmallText, pointWidth, pointHeight, mPaint);
            }
        }
    }

    /**
     * The stroke is centred on the view's edges, so part of the 1.5 px line falls outside the
     * bounds. The paint is left in STROKE style, which onDraw resets.
     */
    public void drawViewRect(Canvas canvas) {
        mPaint.setColor(getResources().getColor(R.color.ListViewDivider));
        mPaint.setStrokeWidth(1.5f);
        mPaint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(0, 0, viewWidth, viewHeight, mPaint);
    }

    /**
     * invalidate triggers onDraw, so the new bitmap is drawn only in canvas mode.
     */
    public void setImage(Bitmap image) {
        this.image = image;
        invalidate();
    }

    public void setCustomBigText(String customBigText) {
        this.customBigText = customBigText;
        invalidate();
    }

    public void setEntranceCourseNumber(String courseNumber) {
        this.entranceCourseNumber = courseNumber;
        invalidate();
    }

    /**
     * A value of 0 hides the badge on the next draw.
     */
    public void setEntranceColorFirendsNumber(int entranceColorFirendsNumber) {
        this.entranceColorFirendsNumber = entranceColorFirendsNumber;
        invalidate();
    }
}
