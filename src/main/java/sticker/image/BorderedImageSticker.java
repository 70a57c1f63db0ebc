/*
 * Image sticker whose picture comes from a content Uri or, if none is set, a drawable resource id,
 * with a stroked border and Parcelable state. setupDrawable loads the drawable when needed. On the
 * first load it sizes the sticker from the display and image sizes; later it reapplies the
 * position and scale kept from before. writeToParcel and readFromParcel must handle the fields in
 * the same order, and the drawable is not parcelled, so it is loaded again after restoring.
 */
package sticker.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.renrolix.republicday.independence.photoeditor.R;

import sticker.util.DrawableLoader;

public class BorderedImageSticker extends StickerBase {

    public static final Parcelable.Creator<BorderedImageSticker> CREATOR =
            new Parcelable.Creator<BorderedImageSticker>() {
                @Override
                public BorderedImageSticker createFromParcel(Parcel parcel) {
                    return new BorderedImageSticker(parcel);
                }

                @Override
                public BorderedImageSticker[] newArray(int size) {
                    return new BorderedImageSticker[size];
                }
            };

    // image ratio as a double
    private double imageRatio = (double) 1f / 4;
    // uri of the image, if any
    private Uri uri = null;
    // drawable resource id, used when no uri is set
    private int resId = -1;

    private boolean locked = false;

    /**
     * Not written to the parcel, so it is null after restoring and setupDrawable loads it again.
     */
    private transient Drawable drawable;
    private int borderColor = Color.GREEN;
    private float borderWidth = 3f;
    private RectF bounds = new RectF();
    private Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean borderVisible = true;

    /**
     * Stickers built from a Uri start with no resource id, and their border width comes from a
     * dimension resource instead of the 3f default.
     */
    public BorderedImageSticker(Uri mImageUri, Resources resources) {
        super(resources);
        new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[] {0, Color.GRAY});
        uri = mImageUri;
        resId = -1;
        initBorder(resources);
    }

    // read from Parcel
    @Override
    public void readFromParcel(Parcel parcel) {
        // Reads fields in exactly the order writeToParcel writes them, after the base class's own
        // fields.
        super.readFromParcel(parcel);
        imageRatio = parcel.readDouble();
        uri = parcel.readParcelable(Uri.class.getClassLoader());
        resId = parcel.readInt();
        // The two flags travel as one two-element array: locked first, then borderVisible.
        boolean[] pr = new boolean[2];
        parcel.readBooleanArray(pr);
        locked = pr[0];
        borderVisible = pr[1];
        borderColor = parcel.readInt();
        borderWidth = parcel.readFloat();
        bounds = parcel.readParcelable(RectF.class.getClassLoader());
    }

    protected Drawable loadDrawable(Context context) {
        Resources resources = context.getResources();
        Drawable drawable = null;
        // The Uri wins; the resource id is tried only when no Uri is set and it is above zero, and
        // null is returned when neither applies.
        if (uri != null) {
            drawable = DrawableLoader.fromUri(context, uri);
        } else if (resId > 0) {
            drawable = resources.getDrawable(resId);
        }
        return drawable;
    }

    /**
     * x is stored as startX and y as startY. On first load, initialAngle becomes the angle.
     */
    public void setupDrawable(Context context, float x, float y, float initialAngle) {
        Resources resources = context.getResources();
        loadDisplayMetrics(resources);
        startX = x;
        startY = y;

        if (drawable == null) {
            drawable = loadDrawable(context);
        }

        // If a Uri was set but could not be loaded, the image source is cleared, so the next call
        // finds no source. In every null case the sticker is left unpositioned.
        if (drawable == null) {
            if (uri != null) {
                clearImage();
            }
            return;
        }

        imageWidth = drawable.getIntrinsicWidth();
        imageHeight = drawable.getIntrinsicHeight();
        float stickerWidth, stickerHeight;
        if (firstLoad) {
            // Example: on a 1080x1920 display, a 2000x1000 image gives 1080 / 2000 * 0.25 = 0.135.
            // The same factor is used for both axes, so the aspect ratio is kept.
            stickerWidth = stickerHeight = (float) (1.0f * Math.min(displayWidth, displayHeight) / Math.max(imageWidth, imageHeight) * imageRatio);
            angle = initialAngle;
            firstLoad = false;
        } else {
            // After the first load, the stored centre and scale take the place of the x and y
            // passed in, which then only update startX and startY.
            x = centerX;
            y = centerY;
            stickerWidth = scaleX;
            stickerHeight = scaleY;
        }
        setPosition(x, y, stickerWidth, stickerHeight, angle);
    }

    protected void initBorder(Resources resources) {
        // The dimension resource replaces the field's default width, and the paint draws only the
        // outline.
        borderWidth = resources.getDimension(R.dimen.image_border_size);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setAntiAlias(true);
        borderPaint.setDither(true);
    }


    /**
     * Leaves the sticker with no image source, so a later loadDrawable returns null.
     */
    protected void clearImage() {
        uri = null;
        resId = -1;
    }

    public void setImageRatio(double imageRatio) {
        this.imageRatio = imageRatio;
    }

    public void setBorderVisible(boolean visible) {
        this.borderVisible = visible;
    }

    // write to parcel
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        // Write order must match readFromParcel field for field.
        parcel.writeDouble(imageRatio);
        parcel.writeParcelable(uri, flags);
        parcel.writeInt(resId);
        parcel.writeBooleanArray(new boolean[]{locked, borderVisible});
        parcel.writeInt(borderColor);
        parcel.writeFloat(borderWidth);
        parcel.writeParcelable(bounds, flags);
    }

    /**
     * Used by CREATOR; restores every field through readFromParcel.
     */
    protected BorderedImageSticker(Parcel parcel) {
        new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[] {0, Color.GRAY});
        readFromParcel(parcel);
    }
}
