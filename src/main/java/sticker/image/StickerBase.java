/*
 * Holds a sticker's image size, screen size and placement, and writes them to a Parcel and reads
 * them back in one fixed order. Within this class, only readFromParcel sets the image size and
 * start point. setPosition replaces centre, scales and angle together. The size getters derive
 * from the image size and the scales.
 */
package sticker.image;

import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.DisplayMetrics;

/**
 * Base of the image stickers: the image size, the display size, and the placement (centre, scale,
 * angle) that setPosition gives. Width and height are the image size times the scale.
 */
public abstract class StickerBase implements Parcelable {

    protected float startX, startY;
    protected int imageWidth, imageHeight;
    protected boolean firstLoad = true;
    protected int displayWidth, displayHeight;
    /**
     * Both scales default to 1, so before setPosition the size getters return the bare image size.
     */
    protected float angle, centerX, centerY, scaleX = 1f, scaleY = 1f;

    /**
     * Leaves the display size at zero until loadDisplayMetrics or readFromParcel fills it in.
     */
    public StickerBase() {
    }

    public StickerBase(Resources resources) {
        loadDisplayMetrics(resources);
    }

    /**
     * Stores the full display size in pixels, taken from the given resources' metrics.
     */
    protected void loadDisplayMetrics(Resources resources) {
        DisplayMetrics metrics = resources.getDisplayMetrics();
        displayWidth = metrics.widthPixels;
        displayHeight = metrics.heightPixels;
    }

    public void setPosition(float centerX, float centerY, float scaleX, float scaleY, float angle) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.angle = angle;
    }

    public int getWidth() {
        // The cast truncates: an image width of 201 at scale 1.5 gives 301.5, which becomes 301.
        return (int) (imageWidth * scaleX);
    }

    public int getHeight() {
        return (int) (imageHeight * scaleY);
    }

    /**
     * Must read the same types in exactly the order writeToParcel writes them; any mismatch shifts
     * every later value.
     */
    public void readFromParcel(Parcel parcel) {
        startX = parcel.readFloat();
        startY = parcel.readFloat();
        imageWidth = parcel.readInt();
        imageHeight = parcel.readInt();
        // The boolean travels as an int, and any non-zero value reads back as true.
        firstLoad = parcel.readInt() != 0;
        displayWidth = parcel.readInt();
        displayHeight = parcel.readInt();
        angle = parcel.readFloat();
        centerX = parcel.readFloat();
        centerY = parcel.readFloat();
        scaleX = parcel.readFloat();
        scaleY = parcel.readFloat();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeFloat(startX);
        parcel.writeFloat(startY);
        parcel.writeInt(imageWidth);
        parcel.writeInt(imageHeight);
        parcel.writeInt(firstLoad ? 1 : 0);
        parcel.writeInt(displayWidth);
        parcel.writeInt(displayHeight);
        parcel.writeFloat(angle);
        parcel.writeFloat(centerX);
        parcel.writeFloat(centerY);
        parcel.writeFloat(scaleX);
        parcel.writeFloat(scaleY);
    }

    @Override
    public int describeContents() {
        // No file descriptors go into the parcel, so no content flags are set.
        return 0;
    }
}
