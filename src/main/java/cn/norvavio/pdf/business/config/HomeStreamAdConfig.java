/*
 * Adds nothing to HomeStreamAdConfigBase, but ConfigManager reads it as its own class.
 */
package cn.norvavio.pdf.business.config;

public class HomeStreamAdConfig extends HomeStreamAdConfigBase {

}
