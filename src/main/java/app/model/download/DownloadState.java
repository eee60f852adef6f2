package app.model.download;

/**
 * Each state carries a numeric code string that toString() returns, so name() is the way to get
 * the constant name.
 */
public enum DownloadState {
  STATE_DEFAULT("0"),     //默认/未知

  // 下载状态
  STATE_DOWNLOAD_SUCCESS("100"), //下载成功
  STATE_DOWNLOAD_PENDING("101"), //线程启动
  STATE_DOWNLOAD_START("102"),   //下载开始
  STATE_MODEL_EXIST("103"),   //模型已存在

  //网络状态
  NET_STATE_ERROR("444"),  //网络异常(未知原因)

  //请求服务错误
  STATE_MODEL_LIST_FAILED("1001"), //获取列表为空
  STATE_SER_API_ERR("1002"),    //服务接口错误
  STATE_SER_IO_ERR("1003"),     //服务IO损坏
  STATE_SER_CDN_ERR("1004"),    //CDN错误
  STATE_CDN_DOWNLOAD_ERR("1005"), //下载出错
  STATE_LOCAL_UNZIP_ERR("1006"),  //解压失败

  STATE_LOCAL_TARGET_CREATE_FAILED("1007"), //创建模型文件失败

  STATE_LOCAL_TARGET_UNZIPPED_FAILED("1008"), //解压模型失败
  /**
   * Code 1011 sits out of order, so codes are unique but not sequential.
   */
  STATE_LOCAL_DOWNLOAD_CONCURRENT_ERR("1011"),  //下载任务并发冲突
  STATE_CDN_IO_ERR("1009"), // CDN 读写错误
  STATE_CDN_API_ERR("1010"), //CDN 接口错误

  //线程异常
  STATE_THREAD_EXCEPTION("2000"), //线程异常
  STATE_ANALYSE_FAILED("2001"),   //模型加载创建失败
  STATE_LOCAL_INIT_FAILED("2002"); //未确定是什么错误

  private final String message;

  DownloadState(String message) {
    this.message = message;
  }

  @Override
  public final String toString() {
    return this.message;
  }

  /**
   * Looks the state up by its code, for example "1009" gives STATE_CDN_IO_ERR. Unknown codes and
   * null give STATE_DEFAULT.
   */
  public static DownloadState fromString(String state) {
    for (DownloadState value : DownloadState.values()) {
      if (value.toString().equals(state)) {
        return value;
      }
    }
    return STATE_DEFAULT;
  }
}
