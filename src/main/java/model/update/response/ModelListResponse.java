/*
 * Top-level model list response for Gson: the Data array becomes the model items returned by
 * getModels.
 */
package model.update.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ModelListResponse extends ResponseBase {

    @Expose
    @SerializedName("Data")
    private List<ModelItem> models;

    public List<ModelItem> getModels() {
        return models;
    }


}
