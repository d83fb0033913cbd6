/*
 * Turns a count into a level from 1 to 10 by walking one of two ascending threshold ladders,
 * picked by the flag.
 */
package com.midenix.peanut.util;

/**
 *@类描述 等级计算规则
 *
 */

public class LevelUtils {

    /**
     * @brief 获取等级
     */
    public static int getLevel(int singSendNum, boolean isSex) {
        int level;
        // Bounds are inclusive upper limits, and the true ladder is steeper: 6 already gives level
        // 2 and 436 gives 10 here, against 11 and 821 on the other ladder. Zero or negative counts
        // get level 1.
        if (isSex) {// 男
            if (singSendNum <= 5) {
                level = 1;
            } else if (singSendNum <= 15) {
                level = 2;
            } else if (singSendNum <= 25) {
                level = 3;
            } else if (singSendNum <= 35) {
                level = 4;
            } else if (singSendNum <= 55) {
                level = 5;
            } else if (singSendNum <= 85) {
                level = 6;
            } else if (singSendNum <= 135) {
                level = 7;
            } else if (singSendNum <= 235) {
                level = 8;
            } else if (singSendNum <= 435) {
                level = 9;
            } else {
                level = 10;
            }
        } else { // 女
            // Example: 100 falls in 60 < 100 <= 110 and gets level 4 here, but level 7 on the
            // other ladder.
            if (singSendNum <= 10) {
                level = 1;
            } else if (singSendNum <= 30) {
                level = 2;
            } else if (singSendNum <= 60) {
                level = 3;
            } else if (singSendNum <= 110) {
                level = 4;
            } else if (singSendNum <= 180) {
                level = 5;
            } else if (singSendNum <= 280) {
                level = 6;
            } else if (singSendNum <= 410) {
                level = 7;
            } else if (singSendNum <= 590) {
                level = 8;
            } else if (singSendNum <= 820) {
                level = 9;
            } else {
                level = 10;
            }
        }
        return level;
    }
}
