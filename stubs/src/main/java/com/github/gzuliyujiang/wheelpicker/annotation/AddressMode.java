// Stand-in for AndroidPicker (not served): the wheels an AddressPicker shows.
package com.github.gzuliyujiang.wheelpicker.annotation;

public @interface AddressMode {
    /** Province and city wheels. */
    int PROVINCE_CITY = 1;
}
