/*
 * A zoomable subway map built on SubsamplingScaleImageView. It loads the map asset named by
 * AppDataManager, draws station markers and the searched route over it, and turns taps into
 * station picks. initMapView must run first: it scales paints and bitmaps to the display and
 * installs the gesture, touch, image-event and drag listeners. resetMapImage then works out the
 * zoom levels and sets the image. Each onDraw reads marker bundles from PointDataManager and the
 * route from SearchDataManager, converting source coordinates to view coordinates, while taps,
 * zoom helpers and listener callbacks share the zoom fields and mOldZoomLevel.
 */
package com.valvatix.isubwaymanager.subwaymapview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.DragEvent;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.valvatix.isubwaymanager.R;
import com.valvatix.isubwaymanager.apputils.AppUtil;
import com.valvatix.isubwaymanager.models.AppDataManager;
import com.valvatix.isubwaymanager.models.DBHandler;
import com.valvatix.isubwaymanager.models.PointDataManager;
import com.valvatix.isubwaymanager.models.SearchDataModel;
import com.valvatix.isubwaymanager.process.SearchDataManager;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.util.ArrayList;

public class MapImageView extends SubsamplingScaleImageView {
    protected static final String TAG = MapImageView.class.getSimpleName();
    protected static boolean DEBUG;

    /**
     * Default listener whose callbacks do nothing, so code that calls mapImageListener directly,
     * such as checkStationData and the drag listener, needs no null check.
     */
    private static final MapImageListener NULL_MAP_IMAGE_LISTENER = new MapImageListener() {
        @Override
        public void onMapImageLoadStart() {

        }

        @Override
        public void onMapImageLoadEnd() {

        }

        @Override
        public void onScrollMoveAction() {

        }

        @Override
        public void onSelectedStation(Bundle data) {

        }
    };

    Context mContext = null;
    protected MapImageListener mapImageListener = NULL_MAP_IMAGE_LISTENER;

    /**
     * The three zoom levels stay zero until setMapImage computes them from display density.
     * mOldZoomLevel stays zero until a scale is stored, and its readers treat zero as "use mid".
     */
    private float mMaxZoomLevel;
    private float mMidZoomLevel;
    private float mMinZoomLevel;
    private float mOldZoomLevel;
    private int mZoomDuration;

    public MapImageView(Context context) {
        this(context, null);
    }

    public MapImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    /**
     * Builds every paint and scaled bitmap that onDraw uses, then configures the view. The int
     * size fields are multiplied in place, so each further call scales them again. Each compound
     * assignment truncates to int: density 3.0 gives scaleValue 0.75, so iconFontSize 48 becomes
     * 36 and transAddSize1 33 becomes 24.
     */
    public void initMapView() {
        appManager = AppDataManager.shared();
        pointManager = PointDataManager.shared();

        mapPaint = new Paint();
        mapPaint.setFilterBitmap(true);

        textPaint = new Paint();
        textPaint.setTextAlign(Paint.Align.CENTER);
        float scaleValue = getContext().getResources().getDisplayMetrics().density / 4;
        iconFontSize *= scaleValue;
        textPaint.setTextSize(iconFontSize);
        textPaint.setColor(Color.WHITE);

        // The shadow radius is AppDataManager.scaleValue, and the negative offsets push the dark
        // gray shadow up and to the left of the white route time text.
        textPaint.setShadowLayer(AppDataManager.scaleValue, AppDataManager.scaleValue * -1, AppDataManager.scaleValue * -1, Color.DKGRAY);

        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));

        transferTextPaint = new Paint();
        transferTextPaint.setTextAlign(Paint.Align.CENTER);
        transFontSize *= scaleValue;
        transferTextPaint.setTextSize(transFontSize);
        transferTextPaint.setColor(Color.WHITE);
        transferTextPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));

        // The selected-marker size is scaled by AppDataManager.scaleValue, not by the local
        // density quarter. onDraw multiplies it again by the current map scale.
        selectImageSize *= AppDataManager.scaleValue;
        selectedImage = BitmapFactory.decodeResource(getResources(), R.drawable.img_mapicon_selected);
        // This uses pointImageSize before it is scaled below. onDraw stretches this bitmap into a
        // rect anyway, so only the destination size matters.
        selectedImage = Bitmap.createScaledBitmap(selectedImage, (pointImageSize * 2), (pointImageSize * 2), true);

        transferWSize *= scaleValue;
        transferHSize *= scaleValue;

        // pointImageSize and iconImageSize are half the bitmap side, because bitmaps are created
        // at twice the size and onDraw subtracts the size once to centre them on a point.
        pointImageSize *= scaleValue;
        startImage = BitmapFactory.decodeResource(getResources(), R.drawable.img_mapicon_start);
        startImage = Bitmap.createScaledBitmap(startImage, (pointImageSize * 2), (pointImageSize * 2), true);
        finishImage = BitmapFactory.decodeResource(getResources(), R.drawable.img_mapicon_finish);
        finishImage = Bitmap.createScaledBitmap(finishImage, (pointImageSize * 2), (pointImageSize * 2), true);
        passImage = BitmapFactory.decodeResource(getResources(), R.drawable.img_mapicon_pass);
        passImage = Bitmap.createScaledBitmap(passImage, (pointImageSize * 2), (pointImageSize * 2), true);

        iconImageSize *= scaleValue;
        transAddSize1 *= scaleValue;
        transAddSize2 *= scaleValue;

        pathImage1 = BitmapFactory.decodeResource(getResources(), R.drawable.img_mapicon_path01);
        pathImage1 = Bitmap.createScaledBitmap(pathImage1, (iconImageSize * 2), (iconImageSize * 2), true);
        pathImage2 = BitmapFactory.decodeResource(getResources(), R.drawable.img_mapicon_path02);
        pathImage2 = Bitmap.createScaledBitmap(pathImage2, (iconImageSize * 2), (iconImageSize * 2), true);
        pathImage3 = BitmapFactory.decodeResource(getResources(), R.drawable.img_mapicon_path03);
        pathImage3 = Bitmap.createScaledBitmap(pathImage3, (iconImageSize * 2), (iconImageSize * 2), true);
        pathImage4 = BitmapFactory.decodeResource(getResources(), R.drawable.img_mapicon_path04);
        pathImage4 = Bitmap.createScaledBitmap(pathImage4, (iconImageSize * 2), (iconImageSize * 2), true);
        pathImage11 = BitmapFactory.decodeResource(getResources(), R.drawable.img_mapicon_path11);
        pathImage11 = Bitmap.createScaledBitmap(pathImage11, (iconImageSize * 2), (iconImageSize * 2), true);
        pathImage12 = BitmapFactory.decodeResource(getResources(), R.drawable.img_mapicon_path12);
        pathImage12 = Bitmap.createScaledBitmap(pathImage12, (iconImageSize * 2), (iconImageSize * 2), true);
        pathImage13 = BitmapFactory.decodeResource(getResources(), R.drawable.img_mapicon_path13);
        pathImage13 = Bitmap.createScaledBitmap(pathImage13, (iconImageSize * 2), (iconImageSize * 2), true);

        transPaint = new Paint();
        // Alpha 200 of 255 draws the transfer info boxes slightly see-through over the route.
        transPaint.setAlpha(200);
        transferBox1 = BitmapFactory.decodeResource(getResources(), R.drawable.img_transfer_info_box_1);
        transferBox1 = Bitmap.createScaledBitmap(transferBox1, transferWSize, transferHSize, true);
        transferBox2 = BitmapFactory.decodeResource(getResources(), R.drawable.img_transfer_info_box_2);
        transferBox2 = Bitmap.createScaledBitmap(transferBox2, transferWSize, transferHSize, true);
        transferBox3 = BitmapFactory.decodeResource(getResources(), R.drawable.img_transfer_info_box_3);
        transferBox3 = Bitmap.createScaledBitmap(transferBox3, transferWSize, transferHSize, true);
        transferBox4 = BitmapFactory.decodeResource(getResources(), R.drawable.img_transfer_info_box_4);
        transferBox4 = Bitmap.createScaledBitmap(transferBox4, transferWSize, transferHSize, true);
        transferBox6 = BitmapFactory.decodeResource(getResources(), R.drawable.img_transfer_info_box_6);
        transferBox6 = Bitmap.createScaledBitmap(transferBox6, transferWSize, transferHSize, true);
        transferBox7 = BitmapFactory.decodeResource(getResources(), R.drawable.img_transfer_info_box_7);
        transferBox7 = Bitmap.createScaledBitmap(transferBox7, transferWSize, transferHSize, true);
        transferBox8 = BitmapFactory.decodeResource(getResources(), R.drawable.img_transfer_info_box_8);
        transferBox8 = Bitmap.createScaledBitmap(transferBox8, transferWSize, transferHSize, true);
        transferBox9 = BitmapFactory.decodeResource(getResources(), R.drawable.img_transfer_info_box_9);
        transferBox9 = Bitmap.createScaledBitmap(transferBox9, transferWSize, transferHSize, true);

        // Milliseconds for every zoom animation that does not take its own duration.
        mZoomDuration = 200;
        _initImageView();
    }

    /**
     * Configures library behaviour and wires the listeners. Eager loading is switched off when
     * AppDataManager.scaleValue is below 1.0.
     */
    private void _initImageView() {
        setQuickScaleEnabled(true);
        setMinimumScaleType(SCALE_TYPE_CENTER_CROP);
        if (AppDataManager.scaleValue < 1.0f) {
            setEagerLoadingEnabled(false);
        } else {
            setEagerLoadingEnabled(true);
        }
        setDoubleTapZoomStyle(ZOOM_FOCUS_CENTER);

        // Tap coordinates are converted to source-image coordinates before use, so station lookup
        // is independent of the current zoom and pan.
        GestureDetector gestureDetector = new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (isReady()) {
                    PointF sCoord = viewToSourceCoord(e.getX(), e.getY());
                    checkStationData(sCoord.x, sCoord.y);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (isReady()) {
                    PointF sCoord = viewToSourceCoord(e.getX(), e.getY());

                    // Double tap toggles between two levels, centred on the tapped point: at or
                    // above max it zooms to mid, otherwise to max. With density 2, a tap at scale
                    // 1.4 animates to 0.64 and a tap at 0.9 animates to 1.4. The animation cannot
                    // be interrupted by touches.
                    if (mMaxZoomLevel <= getScale()) {
                        animateScaleAndCenter(mMidZoomLevel, sCoord).withDuration(mZoomDuration).withInterruptible(false).withEasing(SubsamplingScaleImageView.EASE_OUT_QUAD).start();
                    } else {
                        animateScaleAndCenter(mMaxZoomLevel, sCoord).withDuration(mZoomDuration).withInterruptible(false).withEasing(SubsamplingScaleImageView.EASE_OUT_QUAD).start();
                    }
                }
                return true;
            }
        });

        // Reports every ACTION_MOVE to the listener before the detector sees it. When the detector
        // consumes an event, the view's own touch handling does not receive it; otherwise pans and
        // pinches stay with the library.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    if (mapImageListener != null) {
                        mapImageListener.onScrollMoveAction();
                    }
                }

                return gestureDetector.onTouchEvent(event);
            }
        });

        setOnImageEventListener(new OnImageEventListener() {
            @Override
            public void onReady() {
            }

            @Override
            public void onImageLoaded() {
                // Pairs with onMapImageLoadStart from setMapImage, marking the end of a load that
                // the caller began.
                if (mapImageListener != null) {
                    mapImageListener.onMapImageLoadEnd();
                }
            }

            @Override
            public void onPreviewLoadError(Exception e) {
                Log.d(TAG, "onPreviewLoadError");
            }

            @Override
            public void onImageLoadError(Exception e) {
                Log.d(TAG, "onImageLoadError");
            }

            @Override
            public void onTileLoadError(Exception e) {
                Log.d(TAG, "onTileLoadError");
            }

            @Override
            public void onPreviewReleased() {
                Log.d(TAG, "onPreviewReleased");
            }
        });

        setOnDragListener(new OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                Log.d(TAG, "onDrag");
                mapImageListener.onScrollMoveAction();
                // Returning false declines the drag, so this view takes no part in drag-and-drop
                // beyond notifying the listener.
                return false;
            }
        });
    }

    private AppDataManager appManager;
    private PointDataManager pointManager;

    private Paint mapPaint;
    private Paint textPaint;
    private Paint transferTextPaint;
    private Paint transPaint;

    private Bitmap pathImage1 = null;
    private Bitmap pathImage2 = null;
    private Bitmap pathImage3 = null;
    private Bitmap pathImage4 = null;
    private Bitmap pathImage11 = null;
    private Bitmap pathImage12 = null;
    private Bitmap pathImage13 = null;

    private Bitmap transferBox1 = null;
    private Bitmap transferBox2 = null;
    private Bitmap transferBox3 = null;
    private Bitmap transferBox4 = null;
    private Bitmap transferBox6 = null;
    private Bitmap transferBox7 = null;
    private Bitmap transferBox8 = null;
    private Bitmap transferBox9 = null;

    private Bitmap selectedImage = null;
    private Bitmap startImage = null;
    private Bitmap finishImage = null;
    private Bitmap passImage = null;

    /**
     * Base pixel sizes before initMapView scales them. transAddSize1 offsets the diagonal info-box
     * positions from the station point, and transAddSize2 offsets the straight ones.
     */
    private int selectImageSize = 56;
    private int pointImageSize = 68;
    private int iconImageSize = 66;
    private int iconFontSize = 48;
    private int transFontSize = 48;
    private int transferWSize = 200;
    private int transferHSize = 175;
    private int transAddSize1 = 33;
    private int transAddSize2 = 54;

    /**
     * Zoom levels are proportional to screen density. For density 2 they are max 1.4, mid 0.64 and
     * min 0.32, with a library floor of 0.1. A scaleValue below one divides all four, so 0.5
     * doubles max to 2.8. The floor bounds user pinching, while mMinZoomLevel only clamps
     * programmatic moves.
     */
    private void setMapImage() {
        float displayDensity = getContext().getResources().getDisplayMetrics().density;
        mMaxZoomLevel = (0.70f) * displayDensity;
        mMidZoomLevel = (0.32f) * displayDensity;
        mMinZoomLevel = (0.16f) * displayDensity;
        float minZoomLevel = (0.05f) * displayDensity;

        if (AppDataManager.scaleValue < 1.0f) {
            mMaxZoomLevel = mMaxZoomLevel / AppDataManager.scaleValue;
            mMidZoomLevel = mMidZoomLevel / AppDataManager.scaleValue;
            mMinZoomLevel = mMinZoomLevel / AppDataManager.scaleValue;
            minZoomLevel = minZoomLevel / AppDataManager.scaleValue;
        }

        this.setMinScale(minZoomLevel);
        this.setMaxScale(mMaxZoomLevel);

        // The listener hears load start before any recycle or setImage, and load end arrives later
        // from onImageLoaded.
        if (mapImageListener != null) {
            mapImageListener.onMapImageLoadStart();
        }

        // Releases the previous image's tiles before loading the asset for the current area.
        if (isReady()) {
            recycle();
        }

        setImage(ImageSource.asset(appManager.getMapImage()));
    }

    /**
     * Public entry point for loading the map, also used to reload it when the area's map asset
     * changes.
     */
    public void resetMapImage() {
        setMapImage();
    }

    /**
     * Restores the last selected point stored per area code, jumping to mid zoom without
     * animation. A stored x of zero or less, including the 0f default, falls back to the centre of
     * the source image.
     */
    public void moveLastMapPoint() {
        int areaCode = appManager.getAreaCode();
        float pointX = AppUtil.getMySharedPreferences(mContext, "LastSelectedPointX" + areaCode, 0f);
        float pointY = AppUtil.getMySharedPreferences(mContext, "LastSelectedPointY" + areaCode, 0f);

        if (pointX <= 0) {
            pointX = getSWidth() * 0.5f;
            pointY = getSHeight() * 0.5f;
        }

        PointF sPoint = new PointF(pointX, pointY);
        this.setScaleAndCenter(mMidZoomLevel, sPoint);
    }

    public void selectedToggle(float pointX, float pointY) {
        // Stores the scale closeMenuAction returns to. It updates only when the current scale
        // differs from the stored one. A scale within 0.1 of max is stored as mid instead, e.g.
        // max 2.1 and current 2.05 gives mid, so closing never lands near full zoom.
        float current = getScale();
        if (mOldZoomLevel != current) {
            if (mMaxZoomLevel > (current + 0.1f)) {
                mOldZoomLevel = current;
            } else {
                mOldZoomLevel = mMidZoomLevel;
            }
        }

        // Always animates to max zoom centred on the given source point. Unlike the double tap,
        // touches may interrupt it.
        PointF center = new PointF(pointX, pointY);
        animateScaleAndCenter(mMaxZoomLevel, center).withDuration(mZoomDuration).withEasing(SubsamplingScaleImageView.EASE_OUT_QUAD).start();
    }

    public void closeMenuAction() {
        // Falls back to mid while no scale has been stored, since mOldZoomLevel starts at zero.
        animateScale(mOldZoomLevel > 0 ? mOldZoomLevel : mMidZoomLevel).withDuration(mZoomDuration).withEasing(SubsamplingScaleImageView.EASE_OUT_QUAD).start();
    }

    /**
     * Adds a vertical offset of 40 times scaleValue and passes it on. The rest of the move is done
     * by moveMapPointAction.
     */
    public void moveMapPointZoomAction(float pointX, float pointY, float aniZoomLevel, int duration) {
        float moveY = AppDataManager.scaleValue * 40;
        moveMapPointAction(pointX, pointY, moveY, aniZoomLevel, duration);
    }

    /**
     * Animates to a source point at a requested zoom, clamped to the levels from setMapImage. With
     * density 2, a request of 3.0 becomes 1.4 and 0.1 becomes 0.32. The mid fallback below applies
     * only when the clamped value is still zero or less, which happens only while mMinZoomLevel is
     * not positive.
     */
    public void moveMapPointAction(float pointX, float pointY, float moveY, float aniZoomLevel, int duration) {
        // keep the zoom level within the min/max range
        if (mMaxZoomLevel < aniZoomLevel) {
            aniZoomLevel = mMaxZoomLevel;
        } else if (mMinZoomLevel > aniZoomLevel) {
            aniZoomLevel = mMinZoomLevel;
        }

        if (aniZoomLevel <= 0) {
            aniZoomLevel = mMidZoomLevel;
        }

        PointF moveCenter = new PointF(pointX, pointY);
        animateScaleAndCenter(aniZoomLevel, moveCenter).withDuration(duration).start();
    }

    public float getMinZoomLevel() {
        return mMinZoomLevel;
    }

    public float getMidZoomLevel() {
        return mMidZoomLevel;
    }

    public float getMaxZoomLevel() {
        return mMaxZoomLevel;
    }

    /**
     * Stores the current scale as is. selectedToggle instead replaces a scale near max with mid.
     */
    public void setCurrentZoomLevel() {
        mOldZoomLevel = getScale();
    }

    protected float getOldZoomLevel() {
        return mOldZoomLevel;
    }

    /**
     * A non-positive level falls back to mid, keeping the animation target above zero.
     */
    public void setZoomLevelAnimation(float setLevel) {
        if (setLevel <= 0) {
            setLevel = mMidZoomLevel;
        }

        animateScale(setLevel).withDuration(mZoomDuration).withEasing(SubsamplingScaleImageView.EASE_OUT_QUAD).start();
    }

    /**
     * Same target rule as closeMenuAction: the stored scale, or mid while none is stored.
     */
    public void oldZoomLevel() {
        animateScale(mOldZoomLevel > 0 ? mOldZoomLevel : mMidZoomLevel).withDuration(mZoomDuration).withEasing(SubsamplingScaleImageView.EASE_OUT_QUAD).start();
    }

    /**
     * Forces onDraw to run again so changes in the point and search managers show up.
     */
    public void mapReDraw() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Marker drawing needs coordinate conversion, which depends on a loaded image, so nothing
        // is overlaid until the view is ready.
        if (isReady() == false) {
            return;
        }

        // While a route search is shown, a half-transparent white layer is painted over the map to
        // fade it behind the route. Alpha zero otherwise makes drawPaint leave the map unchanged.
        if (SearchDataManager.shared().isSearchPathFlag()) {
            mapPaint.setARGB(125, 255, 255, 255);
        } else {
            mapPaint.setARGB(0, 255, 255, 255);
        }

        canvas.drawPaint(mapPaint);

        if (pointManager.getSelectedData() != null) {
            Bundle data = pointManager.getSelectedData();
            PointF vPoint = sourceToViewCoord(data.getFloat("pointX", 0), data.getFloat("pointY", 0));

            // The selected marker grows and shrinks with zoom. With selectImageSize 42 at scale
            // 1.4, the radius is 58 px, so it is drawn in a 116 px square centred on the station.
            int dotRadius = (int) (selectImageSize * getScale());
            canvas.drawBitmap(selectedImage, null, new RectF(vPoint.x - dotRadius, vPoint.y - dotRadius, vPoint.x + dotRadius, vPoint.y + dotRadius), null);
        }

        if (pointManager.getStartData() != null) {
            Bundle data = pointManager.getStartData();
            PointF vPoint = sourceToViewCoord(data.getFloat("pointX", 0), data.getFloat("pointY", 0));
            // Start, finish and pass markers keep a fixed screen size whatever the zoom. Because
            // they are drawn after the selected marker, they appear on top of it.
            canvas.drawBitmap(startImage, vPoint.x - pointImageSize, vPoint.y - pointImageSize, null);
        }

        if (pointManager.getFinishData() != null) {
            Bundle data = pointManager.getFinishData();
            PointF vPoint = sourceToViewCoord(data.getFloat("pointX", 0), data.getFloat("pointY", 0));
            canvas.drawBitmap(finishImage, vPoint.x - pointImageSize, vPoint.y - pointImageSize, null);
        }

        if (pointManager.getPassData() != null) {

            Bundle data = pointManager.getPassData();
            PointF vPoint = sourceToViewCoord(data.getFloat("pointX", 0), data.getFloat("pointY", 0));
            canvas.drawBitmap(passImage, vPoint.x - pointImageSize, vPoint.y - pointImageSize, null);
        }

        // Draws the route in two passes: first the icons and times the animation has reached so
        // far, then the transfer info boxes for the whole route.
        if (SearchDataManager.shared().isSearchPathFlag()) {
            SearchDataModel dataModel = SearchDataManager.shared().getSearchPathModel();
            if (dataModel == null) {
                return;
            }

            ArrayList< Bundle > arrPath = dataModel.getArrSearchPathData();
            if (arrPath == null) {
                return;
            }

            // Draws only entries before the animation position, aniCurrentPoint - 1 of them. With
            // aniCurrentPoint 4, entries 0 to 2 are drawn; with 1, none are.
            int currentPoint = 1;
            for (Bundle data : arrPath) {
                if (dataModel.getAniCurrentPoint() <= currentPoint) {
                    break;
                }

                currentPoint++;
                PointF vPoint = sourceToViewCoord(data.getFloat("pointX"), data.getFloat("pointY"));
                float left = vPoint.x - iconImageSize;
                float top = vPoint.y - iconImageSize;

                boolean finishFlag = data.getBoolean("endFlag");
                // The icon is chosen by entry. An end flag gives pathImage4. Types 1, 8 and 9 give
                // pathImage2 when passType is 2 and pathImage1 otherwise. Types 2, 3, 11, 12 and
                // 13 have their own images, and any other type falls back to pathImage4.
                if (finishFlag == true) {
                    canvas.drawBitmap(pathImage4, left, top, null);
                } else {
                    int pathType = data.getInt("pointType");
                    int passType = 0;
                    switch (pathType) {
                        case 1:
                        case 8:
                        case 9:
                            passType = data.getInt("passType");
                            if (passType == 2) {
                                canvas.drawBitmap(pathImage2, left, top, null);
                            } else {
                                canvas.drawBitmap(pathImage1, left, top, null);
                            }
                            break;
                        case 2:
                            canvas.drawBitmap(pathImage2, left, top, null);
                            break;
                        case 3:
                            canvas.drawBitmap(pathImage3, left, top, null);
                            break;
                        case 11:
                            canvas.drawBitmap(pathImage11, left, top, null);
                            break;
                        case 12:
                            canvas.drawBitmap(pathImage12, left, top, null);
                            break;
                        case 13:
                            canvas.drawBitmap(pathImage13, left, top, null);
                            break;
                        default:
                            canvas.drawBitmap(pathImage4, left, top, null);
                            break;
                    }
                }

                // Since textPaint is centred, the time is drawn centred on the station x, with its
                // baseline a quarter icon size below the station point.
                String timeText = "" + data.getInt("timeData");
                canvas.drawText(timeText, left + iconImageSize, top + (iconImageSize * 1.25f), textPaint);
            }

            // Covers every route entry whatever the animation has reached. Only entries whose type
            // is 11 get a box.
            for (Bundle data : arrPath) {
                PointF vPoint = sourceToViewCoord(data.getFloat("pointX"), data.getFloat("pointY"));
                float left = vPoint.x;
                float top = vPoint.y;
                float txtLeft = 0;
                float txtTop = 0;

                Bitmap infoBox = null;
                if (data.getInt("type") == 11) {
                    // infoPosCode places the box around the station like a phone keypad: 1, 2, 3
                    // above; 4 and 6 beside; 7, 8, 9 below. Any other code, such as 5, draws no
                    // box. Integer.valueOf throws NumberFormatException for a code that is not a
                    // number.
                    int position = Integer.valueOf(data.getString("infoPosCode"));
                    switch (position) {
                        case 1:
                            infoBox = transferBox1;
                            // Example at scaleValue 0.75 (W 150, H 131, offset 24): a station at
                            // view (500,400) gives a box at (326,245) and text at about (389,292).
                            left -= (transferWSize + transAddSize1);
                            top -= (transferHSize + transAddSize1);
                            txtLeft = (left + (transferWSize * 0.42f));
                            txtTop = (top + (transferHSize * 0.36f));
                            break;
                        case 2:
                            infoBox = transferBox2;
                            left -= (transferWSize * 0.5f);
                            top -= (transferHSize + transAddSize2);
                            txtLeft = (left + (transferWSize * 0.5f));
                            txtTop = (top + (transferHSize * 0.38f));
                            break;
                        case 3:
                            infoBox = transferBox3;
                            left += transAddSize1;
                            top -= (transferHSize + transAddSize1);
                            txtLeft = (left + (transferWSize * 0.58f));
                            txtTop = (top + (transferHSize * 0.36f));
                            break;
                        case 4:
                            infoBox = transferBox4;
                            left -= (transferWSize + transAddSize2);
                            top -= (transferHSize * 0.5f);
                            txtLeft = (left + (transferWSize * 0.42f));
                            txtTop = (top + (transferHSize * 0.42f));
                            break;
                        case 6:
                            infoBox = transferBox6;
                            left += transAddSize2;
                            top -= (transferHSize * 0.5f);
                            txtLeft = (left + (transferWSize * 0.58f));
                            txtTop = (top + (transferHSize * 0.42f));
                            break;
                        case 7:
                            infoBox = transferBox7;
                            left -= (transferWSize + transAddSize1);
                            top += transAddSize1;
                            txtLeft = (left + (transferWSize * 0.42f));
                            txtTop = (top + (transferHSize * 0.52f));
                            break;
                        case 8:
                            infoBox = transferBox8;
                            left -= (transferWSize * 0.5f);
                            top += transAddSize2;
                            txtLeft = (left + (transferWSize * 0.5f));
                            txtTop = (top + (transferHSize * 0.52f));
                            break;
                        case 9:
                            infoBox = transferBox9;
                            left += transAddSize1;
                            top += transAddSize1;
                            txtLeft = (left + (transferWSize * 0.58f));
                            txtTop = (top + (transferHSize * 0.52f));
                            break;
                    }
                }

                if (infoBox != null) {
                    canvas.drawBitmap(infoBox, left, top, transPaint);
                    String info = data.getString("transferInfo");
                    // Any "=" in the transfer info is drawn as "-". A one-character value is read
                    // as a number and shown as 급행 when it is 1 and 일반 otherwise. Longer values are
                    // drawn as they are.
                    if (info.contains("=")) {
                        info = info.replace("=", "-");
                    } else {
                        if (info.length() < 2) {
                            if (Integer.valueOf(info) == 1) {
                                info = "급행";
                            } else {
                                info = "일반";
                            }
                        }
                    }

                    canvas.drawText(info, txtLeft, txtTop, transferTextPaint);

                    // The second line sits 0.30 of the box height below the first. A positive time
                    // shows as the number followed by 분, and zero or less shows 환승.
                    int minData = Integer.valueOf(data.getString("transferTimeData"));
                    String minText = minData > 0 ? minData + "분" : "환승";
                    canvas.drawText(minText, txtLeft, (txtTop + (transferHSize * 0.30f)), transferTextPaint);
                }
            }
        }
    }

    /**
     * Passing null restores the no-op listener, so mapImageListener is never null after
     * construction or after this call.
     */
    public void setMapImageListener(MapImageListener listener) {
        if (listener == null) {
            mapImageListener = NULL_MAP_IMAGE_LISTENER;
        } else {
            mapImageListener = listener;
        }
    }

    /**
     * Callbacks: load start comes from setMapImage, and load end comes from the library's
     * image-loaded event. Scroll is sent on each touch move and each drag event. A selected
     * station comes with the bundle that DBHandler returned for a tap.
     */
    public interface MapImageListener {
        void onMapImageLoadStart();

        void onMapImageLoadEnd();

        void onScrollMoveAction();

        void onSelectedStation(Bundle data);
    }

    /**
     * Takes source-image coordinates from a single tap. When DBHandler returns several candidates,
     * the one closest to the tap is reported; an empty result is only logged.
     */
    private void checkStationData(float pointX, float pointY) {
        ArrayList< Bundle > arrList = DBHandler.shared().getArrStationPoint(pointX, pointY);
        if (arrList.size() > 0) {
            int checkIndex = checkSelectedStationData(arrList, pointX, pointY);
            Bundle data = arrList.get(checkIndex);
            mapImageListener.onSelectedStation(data);
        } else {
            Log.d(TAG, "역없음 : " + pointX + " / " + pointY);
        }
    }

    /**
     * Centres the view below the station, so after zooming to max the station appears above the
     * middle of the screen, leaving room beneath it. The offset is 164 × scaleValue with the time
     * info flag on and 21 × scaleValue without it, so 123 and 15.75 at scaleValue 0.75.
     */
    public void selectedStationData(Bundle data) {
        if (data == null) {
            return;
        }

        float addHeight;
        if (AppDataManager.shared().getMapTimeInfoFlag()) {
            addHeight = 94 + 70;
            addHeight *= AppDataManager.scaleValue;
        } else {
            addHeight = 25 - 4;
            addHeight *= AppDataManager.scaleValue;
        }

        float pointX = data.getFloat("pointX", 0);
        float pointY = data.getFloat("pointY", 0) + addHeight;
        selectedToggle(pointX, pointY);
    }

    /**
     * Finds the nearest candidate by Manhattan distance, using coordinates truncated to int. Ties
     * keep the earlier entry, and index 0 is returned when no candidate is closer than 1000. For a
     * tap at (100,100), the candidates (110,95) and (98,104) give 15 and 6, so index 1 wins.
     */
    private int checkSelectedStationData(ArrayList<Bundle> arrList, float pointX, float pointY) {
        int dataIndex = 0;
        int distance = 1000;

        for (int cnt = 0; cnt < arrList.size(); cnt++) {
            Bundle data = arrList.get(cnt);
            int checkPointX = (int) data.getFloat("pointX", 0);
            int checkPointY = (int) data.getFloat("pointY", 0);
            int gapX = checkPointX - (int) pointX;
            int gapY = checkPointY - (int) pointY;
            if (gapX < 0) {
                gapX = gapX * -1;
            }

            if (gapY < 0) {
                gapY = gapY * -1;
            }

            int gapData = gapX + gapY;
            if (distance > gapData) {
                distance = gapData;
                dataIndex = cnt;
            }
        }

        return dataIndex;
    }
}
