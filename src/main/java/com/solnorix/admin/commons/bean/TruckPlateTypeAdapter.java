/*
 * Maps each truck plate type between two numeric codes, a localized description and an expected
 * plate length, with static lookups by either code or by description text. Each lookup walks
 * values() in declaration order and returns the first match, or null. Two static checks test plate
 * strings against fixed eight- and seven-character patterns.
 */
package com.solnorix.admin.commons.bean;

import android.content.Context;
import android.text.TextUtils;

import com.solnorix.admin.commons.CommonResources;

import java.util.regex.Pattern;

/**
 * Adapter of truck plate type in ETC.
 */
public enum TruckPlateTypeAdapter {
    YELLOW(0, CommonResources.CommonStringRes.plate_type_yellow, 1, 7),
    BLUE(1, CommonResources.CommonStringRes.plate_type_blue, 0, 7),
    GREEN(2, CommonResources.CommonStringRes.plate_type_green, 4, 8),
    YELLOW_GREEN(3, CommonResources.CommonStringRes.plate_type_yellow_green, 5, 8),
    /**
     * BLACK, WHITE and BLUE_WHITE_GRAD share the ETC code -1, so getByPlateTypeInEtc(-1) always
     * returns BLACK, the first of them in declaration order.
     */
    BLACK(4, CommonResources.CommonStringRes.plate_type_black, -1, 7),
    WHITE(5, CommonResources.CommonStringRes.plate_type_white, -1, 7),
    BLUE_WHITE_GRAD(6, CommonResources.CommonStringRes.plate_type_blue_white_grad, -1, 9);

    private int mPlateTypeInUc;
    private int mPlateDescRes;
    private int mPlateTypeInETC;
    private int mPlateNumberLength;

    TruckPlateTypeAdapter(int plateTypeInUc, int plateDescRes, int plateTypeInETC, int plateNumberLength) {
        mPlateTypeInUc = plateTypeInUc;
        mPlateDescRes = plateDescRes;
        mPlateTypeInETC = plateTypeInETC;
        mPlateNumberLength = plateNumberLength;
    }

    public static TruckPlateTypeAdapter getByPlateTypeInUc(int plateNumberType) {
        for (TruckPlateTypeAdapter plateType : values()) {
            if (plateType.getPlateTypeInUc() == plateNumberType) {
                return plateType;
            }
        }

        return null;
    }

    public static TruckPlateTypeAdapter getByPlateTypeInEtc(int plateNumberType) {
        for (TruckPlateTypeAdapter plateType : values()) {
            if (plateType.getPlateTypeInETC() == plateNumberType) {
                return plateType;
            }
        }

        return null;
    }

    /**
     * Compares the text with each type's string resource in the context's current locale, so the
     * result depends on locale. A null type matches nothing and gives null.
     */
    public static TruckPlateTypeAdapter getTruckPlateType(Context context, String type) {
        for (TruckPlateTypeAdapter plateType : values()) {
            if (plateType.getDesc(context).equals(type)) {
                return plateType;
            }
        }

        return null;
    }

    /**
     * 是否是新能源车牌（车牌的首位为汉字、车牌次位字母 且 车牌的长度为8位）
     */
    public static boolean isNewEnergyPlateNumber(String plateNumber) {
        boolean valid = false;
        if (!TextUtils.isEmpty(plateNumber)) {
            // Matches only whole strings of exactly eight characters: one character in
            // U+4E00..U+9FA5, one uppercase Latin letter, then six characters each an uppercase
            // letter, digit or underscore. Lowercase letters fail.
            valid = Pattern.compile("[\\u4e00-\\u9fa5]{1}[A-Z]{1}[A-Z_0-9]{6}").matcher(plateNumber).matches();
        }
        return valid;
    }

    /**
     * 是否是加油卡车牌（车牌的首位为汉字、车牌次位字母 且 车牌的长度为7位）
     */
    public static boolean isFuelCarPlateNumber(String plateNumber) {
        boolean valid = false;
        if (!TextUtils.isEmpty(plateNumber)) {
            // Same shape as the check above but with five trailing characters, so a match is seven
            // characters long and can never also pass the eight-character check.
            valid = Pattern.compile("[\\u4e00-\\u9fa5]{1}[A-Z]{1}[A-Z_0-9]{5}").matcher(plateNumber).matches();
        }
        return valid;
    }

    public int getPlateTypeInETC() {
        return mPlateTypeInETC;
    }

    public int getPlateTypeInUc() {
        return mPlateTypeInUc;
    }

    public int getPlateDescRes() {
        return mPlateDescRes;
    }

    public String getDesc(Context context) {
        // The context must be non-null, and the text is resolved from its resources on each call.
        return context.getResources().getString(getPlateDescRes());
    }

    public int getPlateNumberLength() {
        return mPlateNumberLength;
    }

}
