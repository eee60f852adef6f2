package cn.norvavio.pdf.share.push;

/**
 * The push screen started when a push arrives while the app already runs.
 */
public class PushActivity extends PushTarget {
}
