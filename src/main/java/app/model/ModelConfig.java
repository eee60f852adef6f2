/*
 * Chained setters each return this same object so calls can be strung together;
 * ModelManager.createModel reads the name, URL and version getters.
 */
package app.model;

/**
 * 分类模型的配置参数
 */

public class ModelConfig {
    private String url;
    private String name;
    private int version;

    public ModelConfig setUrl(String url) {
        return this;
    }

    public ModelConfig setVersion(int version) {
        this.version = version;
        return this;
    }

    public int getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }

    public ModelConfig setName(String name) {
        return this;
    }

    public String getName() {
        return name;
    }
}
