package cn.norvavio.pdf.share.external.action;

/** Base for external-storage listeners; subclasses give run(). */
public abstract class AbstractExternalAction implements ExternalAction {
}
