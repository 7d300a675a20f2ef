package com.crystal.crystalrangeseekbar.interfaces;

// Stand-in for CrystalRangeSeekbar's final-value listener: told the chosen range when a thumb is released.

public interface OnRangeSeekbarFinalValueListener {

    void finalValue(Number minValue, Number maxValue);
}
