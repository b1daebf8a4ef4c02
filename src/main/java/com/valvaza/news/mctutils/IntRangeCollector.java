/*
 * Holds up to three integer ranges whose bounds default to -1, meaning unset, and expands them
 * into one contiguous list from the smallest lower bound to the largest upper bound. buildRange
 * does the same expansion for one pair passed in directly. Set the ranges through the setters
 * before calling collectValues.
 */
package com.valvaza.news.mctutils;

import java.util.ArrayList;
import java.util.List;

/**
 * 收集整数范围utils
 */

public class IntRangeCollector {
    private int lowerBound1 = -1;
    private int upperBound1 = -1;
    private int lowerBound2 = -1;
    private int upperBound2 = -1;
    private int lowerBound3 = -1;
    private int upperBound3 = -1;

    private int max3(int a, int b, int c) {
        return Math.max(a, Math.max(b, c));
    }

    private int min3(int a, int b, int c) {
        return Math.min(a, Math.min(b, c));
    }

    public int getLowerBound1() {
        return lowerBound1;
    }

    //根据若干范围 求出 范围各值集合
    public List<Integer> collectValues() {
        List<Integer> values = new ArrayList<Integer>();
        int min, max;
        // The second range counts only when both of its bounds are set; otherwise ranges 1 and 3
        // alone decide. Any consulted bound still at -1 pulls min to -1, which gives an empty
        // list. For example, first (2,5) with third unset gives min -1 and an empty result.
        if (lowerBound2 > -1 && upperBound2 > -1) {
            min = min3(lowerBound1, lowerBound2, lowerBound3);
            max = max3(upperBound1, upperBound2, upperBound3);
        } else {
            min = min2(lowerBound1, lowerBound3);
            max = max2(upperBound1, upperBound3);
        }
        if (min > -1 && max > -1) {
            for (; min <= max; min++)
                values.add(min);
        }
        return values;
    }

    public List<Integer> buildRange(int lb, int ub) {
        List<Integer> values = new ArrayList<Integer>();
        // The range is built when either bound is non-negative, so (-3, 2) yields -3..2. When lb
        // exceeds ub, the loop never runs and the list is empty.
        if (lb >= 0 || ub >= 0)
            for (; lb <= ub; lb++) values.add(lb);
        return values;
    }

    public int max2(int a, int b) {
        return Math.max(a, b);
    }

    public int min2(int a, int b) {
        return Math.min(a, b);
    }

    public void setFirstRange(int lb, int ub) {
        this.lowerBound1 = lb;
        this.upperBound1 = ub;
    }

    public void setSecondRange(int lb, int ub) {
        this.lowerBound2 = lb;
        this.upperBound2 = ub;
    }

    public void setThirdRange(int lb, int ub) {
        this.lowerBound3 = lb;
        this.upperBound3 = ub;
    }
}
