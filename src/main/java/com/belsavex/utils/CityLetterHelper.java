/*
 * Overrides the index letter of a city bean in place: four listed names get "C", one gets "X", and
 * any other name is left unchanged. Name must be non-null, since equals is called on it.
 */
package com.belsavex.utils;

import com.belsavex.bean.recommend.CityCodeBean;

/**
 * 修正首字为多音字的城市的索引字母
 */
public class CityLetterHelper {
    public static void assignLetter(CityCodeBean cityCodeBean) {
        if(cityCodeBean.Name.equals("重庆市")
                || cityCodeBean.Name.equals("长沙市")
                || cityCodeBean.Name.equals("长治市")
                || cityCodeBean.Name.equals("长春市") )
            {cityCodeBean.letter="C";}
        else if(cityCodeBean.Name.equals("厦门市"))
            {
                cityCodeBean.letter="X";
            }
        }
    }
