/*
 * Reads a cached JSON SKU list from shared preferences and parses it with Gson. Each parsed entry
 * becomes two SkuItem objects, a regular one followed by a discount one.
 */
package cn.norvavio.pdf.pay.config2;

import android.text.TextUtils;

import cn.norvavio.pdf.pay.model.SkuInfo;
import cn.norvavio.pdf.pay.model2.SkuItem;
import cn.norvavio.pdf.share.prefs.SpUtils;
import cn.norvavio.pdf.share.util.GsonUtils;

import java.util.ArrayList;
import java.util.List;

// 读取sku列表的工具类
public class SkuListLoader{
    public static List<SkuItem> getSkuList(){
        List<SkuItem> skuItems = new ArrayList<>();
        String response = SpUtils.get("editor_gp_sku_info_key","");
        // Returns null when nothing is cached, but an empty list when the JSON parses to no data,
        // so callers must handle both cases.
        if (TextUtils.isEmpty(response)) return null;
        SkuInfo.SkuListResponse skuListResponse = GsonUtils.getGson().fromJson(response,SkuInfo.SkuListResponse.class);
        if (skuListResponse != null){
            List<SkuInfo> skuInfos = skuListResponse.getData();
            if (skuInfos != null && skuInfos.size()>0){
                for (SkuInfo skuInfo:skuInfos){
                    SkuItem skuItem = new SkuItem();
                    SkuItem discountItem = new SkuItem();
                    fillSkuItem(skuItem,skuInfo,false,true);
                    skuItems.add(skuItem);
                    // When discountSkuId is empty, isVip is true and the discount item reuses the
                    // regular skuId, skuName and wpsSkuId, differing only in its discount flag.
                    // Two source entries give four items.
                    fillSkuItem(discountItem,skuInfo,true,TextUtils.isEmpty(skuInfo.discountSkuId));
                    skuItems.add(discountItem);
                }
            }
        }

        return skuItems;
    }

    /**
     * isVip chooses which id, name and WPS id fields are copied. Pay ways, type and free days come
     * from skuInfo in both cases.
     */
    private static SkuItem fillSkuItem(SkuItem item,SkuInfo skuInfo,boolean isDiscount,boolean isVip){
        item.setDiscount(isDiscount);
        item.setSkuId(isVip ? skuInfo.skuId:skuInfo.discountSkuId);
        item.setSkuName(isVip?skuInfo.skuName:skuInfo.discountSkuName);
        item.setWpsSkuId(isVip?skuInfo.wpsSkuId:skuInfo.discountWpsSkuId);
        item.setPayWays(skuInfo.pay_ways);
        item.setSkuType(skuInfo.skuType);
        item.setFreeDays(skuInfo.freeDays);
        return item;
    }


}
