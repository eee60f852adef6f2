/*
 * Empty abstract base that marks pay models as SerializableModel implementations.
 */
package cn.norvavio.pdf.pay.base;

import cn.norvavio.pdf.share.model.SerializableModel;

public abstract class AbstractPayBase implements SerializableModel {

}
