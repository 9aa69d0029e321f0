// Stand-in for AndroidPicker (not served): a county; the address data here has none.
package com.github.gzuliyujiang.wheelpicker.entity;

public class CountyEntity {
}
