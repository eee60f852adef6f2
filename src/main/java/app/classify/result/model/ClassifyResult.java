package app.classify.result.model;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/** The answer of a classifier: status, code, message and the labels found; toString is its JSON. */
public class ClassifyResult {
    private Integer code;
    private String message;
    private Integer status;
    private List<ResultItem> items = new ArrayList<>();

    public List<ResultItem> getItems() {
        return items;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void clear() {
        code = null;
        message = null;
        status = null;
        items.clear();
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
