package cn.norvavio.pdf.share.external.action;

/** What a screen does when external storage goes away (ExternalBroadcastManager runs it). */
public interface ExternalAction extends Runnable {
}
