/*
 * Holds three switches read from JSON under keys that differ from the field names. It does not
 * extend SwitchModel, so it has no status or date fields. Every switch defaults to false, so a
 * missing key leaves it off.
 */
package cn.norvavio.pdf.share.devicemodel;

import com.google.gson.annotations.SerializedName;
import cn.norvavio.pdf.share.model.SerializableModel;

public final class TransformModel implements SerializableModel {

    /**
     * The annotation value, not the field name, must match the incoming JSON key.
     */
    @SerializedName("daoliang_fillsign")
    private boolean transformFillsign = false;

    @SerializedName("daoliang_pdf_editor")
    private boolean transformEditor = false;

    @SerializedName("daoliang_pdf_converter")
    private boolean transformConverter = false;

    public boolean isTransformConverter() {
        return transformConverter;
    }

    public boolean isTransformEditor() {
        return transformEditor;
    }

    public boolean isTransformFillsign() {
        return transformFillsign;
    }

    public void setTransformConverter(boolean transformConverter) {
        this.transformConverter = transformConverter;
    }

    public void setTransformEditor(boolean transformEditor) {
        this.transformEditor = transformEditor;
    }

    public void setTransformFillsign(boolean transformFillsign) {
        this.transformFillsign = transformFillsign;
    }

}
