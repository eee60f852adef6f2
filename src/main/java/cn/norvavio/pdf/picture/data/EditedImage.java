package cn.norvavio.pdf.picture.data;

import android.text.TextUtils;

/**
 * A picture together with its rotation from the source plus the rotation added by the user. The
 * value can be changed, so the hash is computed on each call.
 */
public class EditedImage {
    private Integer rotation;
    private Integer originalRotation;

    private String originalPath;
    private String editPath;

    private int hash;

    public EditedImage() {
        hash = 0;
        rotation = 0;
        originalRotation = 0;
        originalPath = null;
        editPath = null;
    }

    public EditedImage setOriginalRotation(Integer originalRotation) {
        this.originalRotation = originalRotation;
        return this;
    }

    public EditedImage setRotation(int rotation) {
        this.rotation = rotation;
        return this;
    }

    /**
     * @return the rotation added by the user, in degrees
     */
    public int getRotation() {
        return rotation;
    }

    public String getDisplayPath() {
        // An empty or null edit path falls back to the original path.
        return TextUtils.isEmpty(editPath) ? originalPath : editPath;
    }

    /**
     * @return the original rotation plus the user's rotation, modulo 360
     */
    public int getEffectiveRotation() {
        // The total is wrapped into the range 0 to 359, so a negative total such as 0 + (-90)
        // gives 270.
        return ((originalRotation + rotation) % 360 + 360) % 360;
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof EditedImage) {
            EditedImage otherImage = (EditedImage) other;
            // Two images are equal when they look the same: same display path and same effective
            // rotation. Throws if both paths are null.
            return (otherImage.getEffectiveRotation() == getEffectiveRotation() &&
                    otherImage.getDisplayPath().equals(getDisplayPath()));
        }
        return false;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    @Override
    public int hashCode() {
        // The hash uses the same values equals compares and is recomputed on every call, so
        // rotateBy after hashing is reflected. Throws if both paths are null.
        hash = getDisplayPath().hashCode();
        hash = hash * 31 + getEffectiveRotation();
        return hash;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();

        sb.append("oringalPath = ").append(originalPath).append(";   ")
                .append("editPath = ").append(editPath).append(";   ")
                .append("editRotation = ").append(rotation);
        return sb.toString();
    }

    public EditedImage rotateBy(int degree) {
        // Adds to the total without wrapping, so rotations keep adding up, for example 90 four
        // times gives 360.
        rotation += degree;
        return this;
    }

    public String getEditPath() {
        return editPath;
    }

    public EditedImage setEditPath(String editPath) {
        this.editPath = editPath;

        return this;
    }

    public EditedImage setOriginalPath(String originalPath) {
        this.originalPath = originalPath;

        return this;
    }

    public EditedImage copy() {
        EditedImage image = new EditedImage();
        image.setOriginalPath(originalPath);
        image.setEditPath(editPath);
        image.setRotation(rotation);
        image.setOriginalRotation(originalRotation);
        return image;
    }
}
