package com.belsavex.bean.pro;

/**
 * @Description: 计算单个产品的价格
 */
public class CalculateSinglePrices {
    /**
     * All three amounts are plain doubles with no rounding applied, so sums and comparisons carry
     * binary floating-point error.
     */
    public  double OriginalCost; //原价
    public  double PreferentialPrice;//折扣
    public  double SettlePrice;//结算价格
    public  String PriceOptionValues;//规格型号
}
