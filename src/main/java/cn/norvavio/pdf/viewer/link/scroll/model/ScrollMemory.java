/*
 * Stores one saved reading position for Gson and turns it back into render parameters. The mode
 * selects which payload is filled: modes 0 and 2 use normalData and mode 1 uses reflowData.
 */
package cn.norvavio.pdf.viewer.link.scroll.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import cn.norvavio.pdf.viewer.reader.k.params.BaseParams;
import cn.norvavio.pdf.viewer.reader.k.params.JumpParams;
import cn.norvavio.pdf.viewer.reader.k.params.PageParams;
import cn.norvavio.pdf.viewer.reader.k.params.ZoomParams;

public class ScrollMemory {
    @Expose
    @SerializedName("mode")
    public int mode = 0;

    @Expose
    @SerializedName("normalData")
    public ScrollPosition normalData;

    @Expose
    @SerializedName("reflowData")
    public ReflowPosition reflowData;

    @Expose
    @SerializedName("saveTime")
    public long saveTime;

    public ScrollMemory(ScrollPosition position) {
        this(position, 0);
    }

    public ScrollMemory(ReflowPosition reflowPosition) {
        this.mode = 1;
        this.reflowData = reflowPosition;
    }

    public ScrollMemory(ScrollPosition position, int mode) {
        this.mode = mode;
        this.normalData = position;
    }

    /**
     * Builds jump parameters for mode 0, page parameters for mode 1 and zoom parameters for mode
     * 2, and returns null for any other mode. The payload for the mode is read without a null
     * check, so it must be set.
     */
    public BaseParams toRenderInfo() {
        BaseParams item = null;

        switch (this.mode) {

            case 0:
                ScrollPosition p = normalData;
                item = JumpParams.builder()
                        .setRotation(p.scale)
                        .setOffsetX(p.offsetX)
                        .setOffsetY(p.offsetY)
                        .setPage(p.pageNum);
                break;
            case 1:
                ReflowPosition reflowPosition = reflowData;
                item = PageParams.builder()
                        .setPageNum(reflowPosition.charPosition)
                        .setPage(reflowPosition.pageNum);
                break;
            case 2:
                ZoomParams.ZoomParamsBuilder builder = ZoomParams.builder();
                builder.setMode(1);
                ZoomParams zoomParams = builder.setPage(normalData.pageNum);

                zoomParams.setTransform(normalData.scale,
                        normalData.offsetX,
                        normalData.offsetY);

                item = builder.build();
                break;
            default:

                break;
        }

        return item;
    }


    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        result.append("Mode:").append(this.mode);
        result.append("Data:");
        // Both payloads are appended, so the one the mode does not use prints as null.
        result.append(normalData).append(reflowData);

        return result.toString();
    }
}
