/*
 * Lets the user erase parts of an image loaded from a URI by drawing strokes, then hands the
 * result to MainActivity as PNG bytes. onCreateView loads the image and resetImage builds a
 * screen-sized working copy. EraseTouchListener turns one-finger moves into a Path in image
 * coordinates that is painted over the display bitmap. Finished strokes sit on parallel path and
 * width stacks for undo and redo, and redrawStrokes rebuilds the display from baseBitmap plus
 * every undo path. On Done, composeErasedResult carries the erased areas back onto the full-size
 * source before the fragment pops itself off the back stack.
 */
package com.renrolix.republicday.independence.photoeditor.imagezoom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import com.renrolix.republicday.independence.photoeditor.Activities.MainActivity;
import com.renrolix.republicday.independence.photoeditor.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Vector;

@SuppressLint({"ValidFragment"})
public class BackgroundEraserFragment extends Fragment {

    // Bitmap shown in drawingImageView and painted on by strokes; same size as baseBitmap.
    private Bitmap displayBitmap;
    private RelativeLayout imageContainer;
    // Image as loaded from the URI, at full resolution; used again only when the result is
    // composed.
    public Bitmap sourceBitmap;
    private Point displaySize;
    private int screenWidth;
    private SeekBar offsetSeekBar;
    // Number of move events after which a stroke keeps drawing even when a second finger lands.
    private int maxPointSamples = 20;
    private TouchImageView drawingImageView;
    private BrushImageView brushView;
    private int pointCount;
    private boolean brushLimitReached;
    // Vertical distance in screen pixels between the finger and the point actually drawn; strokes
    // land this far above the touch.
    private int brushOffset = 250;
    private Path currentPath;
    private LinearLayout topBar;
    // Fitted image plus any strokes baked in when the undo history overflowed; redrawStrokes
    // starts from it.
    private Bitmap baseBitmap;
    private Canvas displayCanvas;
    private ImageView undoButton;
    private ImageView redoButton;
    private int pathStrokeWidth;
    // undoPaths and undoWidths are paired by index, as are redoPaths and redoWidths; every push or
    // pop touches both.
    private ArrayList<Path> undoPaths;
    private ArrayList<Path> redoPaths;
    // Maximum number of undoable strokes before the oldest is baked into baseBitmap.
    private int historyLimit = 30;
    private Vector<Integer> undoWidths;
    private Vector<Integer> redoWidths;
    // True only when createScaledBitmap produced a smaller copy, which decides how
    // composeErasedResult rebuilds full resolution.
    private boolean scaled;
    // Set when the current stroke has a point inside the image; strokes without it are not stored.
    private boolean hasDrawnInside;
    private int screenHeight;
    private Bitmap scaledBitmap;
    private int paintColor;
    private EraseListener eraseListener;
    private SeekBar widthSeekBar;
    private float brushWidth = 70;
    // 0 when idle, 1 while drawing, 2 while panning or zooming.
    private int touchMode;
    private float touchX;
    private float touchY;
    private Bitmap resultBitmap;
    // Cleared when loading fails so onDestroy skips bitmaps that were never built.
    boolean shouldRecycle = true;
    Button backButton;
    ProgressBar progressBar;
    View rootView;
    ImageView doneButton;

    @SuppressLint("ValidFragment")
    public BackgroundEraserFragment() {
        undoPaths = new ArrayList<>();
        redoPaths = new ArrayList<>();
        undoWidths = new Vector<>();
        redoWidths = new Vector<>();
        touchMode = 0;
    }

    // When the working copy was downscaled, the erasure is moved to full resolution through a
    // mask: buffer is filled opaque white, then displayBitmap stretched to source size is drawn
    // with DST_OUT, so buffer stays opaque only where the display is transparent. Drawing that
    // buffer with DST_OUT over a copy of sourceBitmap removes the same areas. A display pixel with
    // alpha 0 leaves buffer alpha 255 and clears the source pixel; alpha 255 leaves buffer clear
    // and keeps it; antialiased edges fall between.
    private void composeErasedResult() {
        if (this.scaled) {
            Bitmap buffer = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
            Canvas bufferCanvas = new Canvas(buffer);
            Paint p = new Paint();
            p.setColor(Color.argb(255, 255, 255, 255));

            //source
            Rect bufSrc = new Rect(0, 0, this.displayBitmap.getWidth(), this.displayBitmap.getHeight());
            Rect bufDest = new Rect(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());

            bufferCanvas.drawRect(bufDest, p);
            p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            bufferCanvas.drawBitmap(this.displayBitmap, bufSrc, bufDest, p);

            this.resultBitmap = null;
            this.resultBitmap = Bitmap.createBitmap(this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), this.sourceBitmap.getConfig());
            Canvas finalCanvas = new Canvas(this.resultBitmap);
            finalCanvas.drawBitmap(this.sourceBitmap, 0.0f, 0.0f, null);

            Paint erasePaint = new Paint();
            erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            finalCanvas.drawBitmap(buffer, 0.0f, 0.0f, erasePaint);
            if (buffer != null && !buffer.isRecycled()) {
                buffer.recycle();
                return;
            }
            return;
        }
        // Without scaling, displayBitmap already has the source size, so a mutable copy of it is
        // the result.
        this.resultBitmap = null;
        this.resultBitmap = this.displayBitmap.copy(this.displayBitmap.getConfig(), true);
    }

    // Maps a touch to image pixels: subtract brushOffset from y, subtract the view's translation,
    // divide by zoom and truncate. Touch (540, 900) with offset 250, translation (0, 100) and zoom
    // 2 gives (270, 275).
    private void startStroke(float x, float y) {
        float zoom = getImageZoom();
        float strokeY = y - brushOffset;
        // A new stroke makes the redo history unreachable, so it is dropped.
        if (redoPaths.size() > 0) {
            clearRedoStack();
        }
        PointF imageOffset = getImageOffset();
        float imgX = x - imageOffset.x;
        float imgY = strokeY - imageOffset.y;
        currentPath.moveTo((float) (int) (imgX / zoom), (float) (int) (imgY / zoom));
        // Dividing by zoom keeps the drawn width equal to brushWidth on screen: 70 at zoom 2
        // stores 35.
        pathStrokeWidth = (int) (brushWidth / zoom);
    }

    // The result must be composed before it is encoded, and the PNG bytes are handed to
    // MainActivity before the fragment leaves the back stack.
    private void applyAndExit() {
       Log.d("myfilters","Image is erased and fragment will be pop");
       composeErasedResult();
       resultBitmap.setHasAlpha(true);
       progressBar.setVisibility(View.VISIBLE);
        ((MainActivity) getActivity()).unusedFlag = false;
        ((MainActivity) getActivity()).onImageBytesReceived(bitmapToPng(getActivity(), resultBitmap));
        ((MainActivity) getActivity()).fragmentContainer.setVisibility(View.INVISIBLE);
        this.getActivity().getSupportFragmentManager().popBackStack();
        Log.d("myfilters","After pop of fragment fragment will be pop");
    }

    private byte[] bitmapToPng( Context c,  Bitmap bitmap) {

        final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value has no effect and the alpha channel is kept in the
        // bytes.
        bitmap.compress(Bitmap.CompressFormat.PNG,100, outputStream);
        return outputStream.toByteArray();
    }

    // Pushes the finished stroke with its width. When 30 strokes are already stored, the oldest is
    // first baked into baseBitmap and dropped from both stacks, so it can no longer be undone.
    private void commitStroke() {
        if (undoPaths.size() >= historyLimit) {
            commitFirstStroke();
            undoPaths.remove(0);
            undoWidths.remove(0);
        }
        // An empty stack here means this is the first entry, so undo is enabled; redo is disabled
        // since startStroke has already cleared it.
        if (undoPaths.size() == 0) {
            undoButton.setEnabled(true);
            undoButton.setAlpha(1.0f);
            redoButton.setEnabled(false);
            redoButton.setAlpha(0.5f);
        }
        undoWidths.add(pathStrokeWidth);
        undoPaths.add(currentPath);
        // A fresh Path is needed because the stored one now belongs to undoPaths and would
        // otherwise be extended by the next stroke.
        currentPath = new Path();
    }

    // Paints the whole in-progress path onto the display without clearing it first, once per move;
    // SRC mode writes R.color.transparent into the covered pixels instead of blending with them.
    private void drawCurrentStroke() {
        Paint strokePaint = new Paint();
        strokePaint.setStrokeWidth((float) pathStrokeWidth);
        strokePaint.setColor(getResources().getColor(R.color.transparent));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        displayCanvas.drawPath(currentPath, strokePaint);
        drawingImageView.invalidate();
    }

    // Counts moves up to maxPointSamples; reaching it sets brushLimitReached, which keeps onTouch
    // drawing when more fingers are down. The point is mapped to image pixels the same way as in
    // startStroke.
    private void extendStroke(Bitmap cutoutBitmap, float x, float y) {
        int count = pointCount;
        int maxSamples = maxPointSamples;
        if (count < maxSamples) {
            pointCount = count + 1;
            int newCount = pointCount;
            if (newCount == maxSamples) {
                brushLimitReached = true;

            }
        }
        float zoom = getImageZoom();
        float scaledY = y - brushOffset;
        PointF imgMatrixOffset = getImageOffset();
        float touchX = x - imgMatrixOffset.x;
        float touchY = scaledY - imgMatrixOffset.y;

        int imgTouchX = (int) (touchX / zoom);
        int imgTouchY = (int) (touchY / zoom);

        // Only points strictly inside cutoutBitmap count; row or column 0 and anything past the
        // edges do not.
        if (!hasDrawnInside && imgTouchX > 0 && imgTouchX < cutoutBitmap.getWidth() && imgTouchY > 0 && imgTouchY < cutoutBitmap.getHeight()) {
            hasDrawnInside = true;
        }
        currentPath.lineTo((float) imgTouchX, (float) imgTouchY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_background_remover2, container, false);
        backButton = rootView.findViewById(R.id.back);
        progressBar = rootView.findViewById(R.id.progress_bar_bgremover);
        paintColor = getResources().getColor(R.color.transparent);
        currentPath = new Path();
        displaySize = new Point();

        // displaySize must be filled before initViews, which sizes the image container from it.
        getActivity().getWindowManager().getDefaultDisplay().getSize(displaySize);

        initViews();

        try {
            // The URI is read from the arguments bundle, which Android keeps when the fragment is
            // recreated through the no-argument constructor.
            imageUri = getArguments().getParcelable("imageUri");
            sourceBitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), imageUri);
        } catch (IOException e) {
            e.printStackTrace();
            // An image that cannot be read closes the eraser as its back button does, with no
            // bitmaps to recycle.
            shouldRecycle = false;
            getActivity().onBackPressed();
            return rootView;
        }

        // resetImage needs both sourceBitmap and the views found by initViews.
        resetImage();
        setBrushPosition((float) (displaySize.x / 2), (float) (displaySize.y / 2));
        undoButton.setEnabled(false);
        undoButton.setAlpha(0.5f);
        redoButton.setEnabled(false);
        redoButton.setAlpha(0.5f);
        return rootView;
    }

    // Moves the newest redo entry, path and width together, back onto the undo stack and repaints.
    // Redo is disabled when its last entry leaves; an empty stack does nothing.
    public void redo() {
        int repeat = redoPaths.size();
        if (repeat != 0) {
            if (repeat == 1) {
                redoButton.setEnabled(false);
                redoButton.setAlpha(0.5f);
            }
            undoPaths.add(redoPaths.remove(repeat - 1));
            undoWidths.add(redoWidths.remove(repeat - 1));
            if (!undoButton.isEnabled()) {
                undoButton.setEnabled(true);
                undoButton.setAlpha(1.0f);
            }
            redrawStrokes();
        }
    }

    // Empties all four stacks and disables both buttons, leaving only what baseBitmap holds.
    public void clearHistory() {
        undoButton.setEnabled(false);
        undoButton.setAlpha(0.5f);
        redoButton.setEnabled(false);
        redoButton.setAlpha(0.5f);
        undoPaths.clear();
        undoWidths.clear();
        redoPaths.clear();
        redoWidths.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (shouldRecycle) {
            redrawStrokes();
            if (baseBitmap != null) {
                baseBitmap.recycle();
                baseBitmap = null;
            }
            if (sourceBitmap != null) {
                sourceBitmap.recycle();
                sourceBitmap = null;
            }
            if (scaledBitmap != null) {
                scaledBitmap.recycle();
                scaledBitmap = null;
            }
            if (displayBitmap != null) {
                displayBitmap.recycle();
                displayBitmap = null;
            }
            if (resultBitmap != null) {
                resultBitmap.recycle();
                resultBitmap = null;
            }
        }
    }

    public void clearRedoStack() {
        redoButton.setEnabled(false);
        redoButton.setAlpha(0.5f);
        redoPaths.clear();
        redoWidths.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    // Fits the source to the image area: landscape images take screenWidth, others screenHeight,
    // keeping proportions. It only shrinks: a 4000x3000 source with screenWidth 1080 becomes
    // 1080x810 and sets scaled; for 800x600 the 1080 target is larger, so sourceBitmap itself is
    // returned and scaled stays false.
    public Bitmap createScaledBitmap() {
        float width = (float) sourceBitmap.getWidth();
        float height = (float) sourceBitmap.getHeight();
        float x = 0.0f;
        float y = 0.0f;
        if (width > height) {
            x = (float) screenWidth;
            y = (x * height) / width;
        } else {
            y = (float) screenHeight;
            x = (y * width) / height;
        }
        if (!(x > width)) {
            if (!(y > height)) {
                Bitmap bitmap = Bitmap.createBitmap((int) x, (int) y, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                float scaleW = x / width;
                Matrix m = new Matrix();
                // This translation is zero in both cases, because y equals height times scaleW.
                m.postTranslate(0.0f, (y - (height * scaleW)) / 2.0f);
                m.preScale(scaleW, scaleW);
                Paint paint = new Paint();
                paint.setFilterBitmap(true);
                canvas.drawBitmap(sourceBitmap, m, paint);
                scaled = true;
                return bitmap;
            }
        }
        return sourceBitmap;
    }

    // Rebuilds the working bitmaps from sourceBitmap: baseBitmap is a mutable copy of the fitted
    // image, and displayBitmap is a fresh bitmap of the same size that shows it and receives
    // strokes. The history is cleared because the new baseBitmap holds no baked strokes.
    public void resetImage() {
        scaled = false;
        if (scaledBitmap != null) {
            scaledBitmap.recycle();
            scaledBitmap = null;
        }
        if (displayBitmap != null) {
            displayBitmap.recycle();
            displayBitmap = null;
        }
        displayCanvas = null;
        scaledBitmap = createScaledBitmap();
        baseBitmap = scaledBitmap.copy(Bitmap.Config.ARGB_8888, true);
        displayBitmap = Bitmap.createBitmap(baseBitmap.getWidth(), baseBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        displayCanvas = new Canvas(displayBitmap);
        displayCanvas.drawBitmap(baseBitmap, 0.0f, 0.0f, null);
        drawingImageView.setImageBitmap(displayBitmap);
        clearHistory();
        drawingImageView.setPan(false);
        brushView.invalidate();
    }

    // Mirror of redo: moves the newest undo entry and its width to the redo stack, disables undo
    // when its last entry leaves and rebuilds the display.
    public void undo() {
        int repeat = undoPaths.size();
        if (repeat != 0) {
            if (repeat == 1) {
                undoButton.setEnabled(false);
                undoButton.setAlpha(0.5f);
            }
            redoPaths.add(undoPaths.remove(repeat - 1));
            redoWidths.add(undoWidths.remove(repeat - 1));
            if (!redoButton.isEnabled()) {
                redoButton.setEnabled(true);
                redoButton.setAlpha(1.0f);
            }
            redrawStrokes();
        }
    }

    // Stores the screen position, offset and radius in brushView; radius is half of brushWidth.
    public void setBrushPosition(float x, float y) {
        brushView.offset = brushOffset;
        brushView.centerX = x;
        brushView.centerY = y;
        brushView.radius = brushWidth / 2.0f;
        brushView.invalidate();
    }

    public void updateBrushOffset() {
        // Shifts centerY by the change between the new brushOffset and the value held in offset,
        // then stores the new offset in offset.
        brushView.centerY += brushOffset - brushView.offset;
        // Moving from 250 to 300 with centerY 900 gives 950; offset must be stored after the
        // shift, or the next change would be measured from the old value.
        brushView.offset = brushOffset;
        brushView.invalidate();
    }

    // Only the ring changes; new strokes take brushWidth when startStroke runs.
    public void updateBrushSize() {
        brushView.radius = brushWidth / 2.0f;
        brushView.invalidate();
    }

    // Clears the display, draws baseBitmap, then replays each undo path in order with its own
    // width, so undone strokes and an abandoned in-progress stroke disappear.
    public void redrawStrokes() {
        displayCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        displayCanvas.drawBitmap(baseBitmap, 0.0f, 0.0f, null);
        for (int x = 0; x < undoPaths.size(); x++) {
            int width = undoWidths.get(x);
            Paint strokePaint = new Paint();
            strokePaint.setColor(paintColor);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setAntiAlias(true);
            strokePaint.setStrokeJoin(Paint.Join.ROUND);
            strokePaint.setStrokeCap(Paint.Cap.ROUND);
            strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
            strokePaint.setStrokeWidth((float) width);
            displayCanvas.drawPath(undoPaths.get(x), strokePaint);
        }
        drawingImageView.invalidate();
    }

    // Bakes only index 0, the oldest stroke, into baseBitmap so it survives later redraws once
    // commitStroke removes it; it needs at least one stored stroke.
    public void commitFirstStroke() {
        Canvas offScreenCanvas = new Canvas(baseBitmap);
        for (int i = 0; i < 1; i++) {
            int width = undoWidths.get(i);
            Paint strokePaint = new Paint();
            strokePaint.setColor(paintColor);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setAntiAlias(true);
            strokePaint.setStrokeJoin(Paint.Join.ROUND);
            strokePaint.setStrokeCap(Paint.Cap.ROUND);
            strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
            strokePaint.setStrokeWidth((float) width);
            offScreenCanvas.drawPath(undoPaths.get(i), strokePaint);
        }
    }

    @Override
    public void onAttach(Context attachedContext) {
        super.onAttach(attachedContext);
        if (attachedContext instanceof EraseListener) {
            eraseListener = (EraseListener) attachedContext;
        }
    }

    // Screen translation of the image in drawingImageView, subtracted from touch points before
    // dividing by zoom.
    public PointF getImageOffset() {
        return drawingImageView.getTranslation();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    public float getImageZoom() {
        return drawingImageView.getCurrentZoom();

    }

    // Requires rootView and displaySize to be set. The container gets the display height minus the
    // top bar height, and screenHeight is taken from it so createScaledBitmap fits images to the
    // space below the bar.
    public void initViews() {
        drawingImageView = (TouchImageView) rootView.findViewById(R.id.drawingImageView);
        brushView = (BrushImageView) rootView.findViewById(R.id.brushContainingView);
        topBar = (LinearLayout) rootView.findViewById(R.id.ll_top_bar);
        imageContainer = (RelativeLayout) rootView.findViewById(R.id.rl_image_view_container);
        undoButton = (ImageView) rootView.findViewById(R.id.iv_undo);
        redoButton = (ImageView) rootView.findViewById(R.id.iv_redo);
        doneButton = (ImageView) rootView.findViewById(R.id.iv_done);
        offsetSeekBar = (SeekBar) rootView.findViewById(R.id.sb_offset);
        widthSeekBar = (SeekBar) rootView.findViewById(R.id.sb_width);
        imageContainer.getLayoutParams().height = displaySize.y - topBar.getLayoutParams().height;
        screenWidth = displaySize.x;
        screenHeight = imageContainer.getLayoutParams().height;


//Undo button click
        undoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                undo();
            }
        });


//Redo button click
        redoButton.setOnClickListener(new ImageView.OnClickListener() {
            @Override
            public void onClick(View v) {
                redo();
            }
        });


        //Back button click
        backButton.setOnClickListener(new ImageView.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getContext()).onBackPressed();
            }
        });


        //Done button click
        doneButton.setOnClickListener(new ImageView.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Any exception is printed and the rest of applyAndExit is skipped, so the
                    // fragment stays open.
                    applyAndExit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        // Each setProgress runs before its listener is attached, so the initial values do not
        // trigger the listeners. Width progress 0 to 150 maps to brushWidth 20 to 170, so the
        // starting 70 shows as 50.
        drawingImageView.setOnTouchListener(new EraseTouchListener());
        widthSeekBar.setMax(150);
        widthSeekBar.setProgress((int) (this.brushWidth - 20.0f));
        widthSeekBar.setOnSeekBarChangeListener(new WidthSeekListener());
        offsetSeekBar.setMax(350);
        offsetSeekBar.setProgress(brushOffset);
        offsetSeekBar.setOnSeekBarChangeListener(new OffsetSeekListener());
    }

    Uri imageUri;

    // Puts the URI in the arguments bundle, where onCreateView reads it, and creates the same
    // empty stacks as the no-argument constructor.
    @SuppressLint("ValidFragment")
    public BackgroundEraserFragment(Uri imageUri, MainActivity activity) {
        this.imageUri = imageUri;
        Bundle arguments = new Bundle();
        arguments.putParcelable("imageUri", imageUri);
        setArguments(arguments);
        undoPaths = new ArrayList<>();
        redoPaths = new ArrayList<>();
        undoWidths = new Vector<>();
        redoWidths = new Vector<>();
        touchMode = 0;
    }


    // Routes touches either to drawing or to the image view's pan and zoom; only touchMode 1 lets
    // move events extend the stroke.
    private class EraseTouchListener implements View.OnTouchListener {
        private EraseTouchListener() {
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int eventAction = event.getAction();
            // A single finger draws. More fingers pan or zoom unless the stroke
            // already has maxPointSamples points.
            if (event.getPointerCount() == 1 || brushLimitReached) {
                if (eventAction == MotionEvent.ACTION_DOWN) {
                    hasDrawnInside = false;
                    drawingImageView.onTouchEvent(event);
                    touchMode = 1;
                    pointCount = 0;
                    brushLimitReached = false;
                    startStroke(event.getX(), event.getY());
                    setBrushPosition(event.getX(), event.getY());
                } else if (eventAction == MotionEvent.ACTION_MOVE) {
                    if (touchMode == 1) {
                        touchX = event.getX();
                        touchY = event.getY();
                        setBrushPosition(touchX, touchY);
                        extendStroke(displayBitmap, touchX, touchY);
                        drawCurrentStroke();
                    }
                } else if (eventAction == MotionEvent.ACTION_UP || eventAction == MotionEvent.ACTION_POINTER_UP) {
                    // Strokes that never entered the image are not stored and stay out of the undo
                    // history.
                    if (touchMode == 1 && hasDrawnInside) {
                        commitStroke();
                    }
                    brushLimitReached = false;
                    pointCount = 0;
                    touchMode = 0;
                }
            } else {
                // Switching to pan or zoom drops the unfinished stroke: the display is rebuilt
                // from history and the path is emptied.
                if (pointCount > 0) {
                    redrawStrokes();
                    currentPath.reset();
                    pointCount = 0;
                }
                drawingImageView.onTouchEvent(event);
                touchMode = 2;
            }
            if (eventAction == MotionEvent.ACTION_UP || eventAction == MotionEvent.ACTION_POINTER_UP) {
                touchMode = 0;
            }
            return true;
        }
    }

    // brushOffset follows the bar directly, 0 to 350 screen pixels, and the ring is moved by the
    // change.
    private class OffsetSeekListener implements SeekBar.OnSeekBarChangeListener {
        private OffsetSeekListener() {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            brushOffset =  progress;
            updateBrushOffset();

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    // brushWidth is progress plus 20, so the smallest brush is 20 pixels across.
    private class WidthSeekListener implements SeekBar.OnSeekBarChangeListener {
        private WidthSeekListener() {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            brushWidth = (float) (progress + 20);
            BackgroundEraserFragment.this.updateBrushSize();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    // Has no methods; onAttach keeps a host context only when it implements this type.
    public interface EraseListener {

    }
}
