/*
 * One model entry from the list response; Gson fills its name from the Name field.
 */
package model.update.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ModelItem extends ResponseBase {
    @Expose
    @SerializedName("Name")
    private String name;

    public String getName() {
        return name;
    }
}
