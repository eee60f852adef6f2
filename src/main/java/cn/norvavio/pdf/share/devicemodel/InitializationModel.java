/*
 * Switch model with no fields of its own, named "initialization" for cloud control.
 */
package cn.norvavio.pdf.share.devicemodel;

import cn.norvavio.pdf.share.cloudcontrol.CloudControlName;

@CloudControlName("initialization")
public final class InitializationModel extends SwitchModel {
}
