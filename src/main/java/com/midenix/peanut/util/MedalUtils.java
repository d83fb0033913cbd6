/*
 * Works out which of ten badges a user has earned from a GetMedalListResponse. caculate compares
 * one counter or flag per badge against a fixed threshold. For each badge met, it puts a MedalView
 * under the matching KEY; unmet badges get no entry. KEY, medalIcons and the description arrays
 * line up by position, so index n of medalIcons is the icon for the nth KEY constant. A new badge
 * has to be added to each of them in the same slot.
 */
package com.midenix.peanut.util;

import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.MedalView;
import com.midenix.peanut.model.response.GetMedalListResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 徽章工具
 */
public class MedalUtils {

    /**
     * Badge ids in medalIcons order; name holds the display title, the same text as medalNames at
     * that index.
     */
    public  enum KEY {

        INDENTITY("实名认证"),
        SQSM("十全十美"),
        YWBD("有问必答"),
        SXQS("上下求索"),
        MBSH("妙笔生花"),
        PRXD("怦然心动"),
        ZZZJ("真知灼见"),
        YYJD("一言九鼎"),
        KKET("侃侃而谈"),
        HYJJ("火眼金睛");

        String name;

        KEY(String name){
            this.name = name;
        }
    }

    /**
     * 图标
     */
    static int[] medalIcons = new int[]{
            R.drawable.identity_verification,
            R.drawable.xz_perfect,
            R.drawable.xz_ama,
            R.drawable.xz_sxqs,
            R.drawable.xz_flowerb,
            R.drawable.xz_prxd,
            R.drawable.xz_zzzj,
            R.drawable.xz_yyjd,
            R.drawable.xz_x2,
            R.drawable.xz_x1
    };

    /**
     * 名字
     */
    String[] medalNames = new String[]{
            "实名认证",
            "十全十美",
            "有问必答",
            "上下求索",
            "妙笔生花",
            "怦然心动",
            "真知灼见",
            "一言九鼎",
            "侃侃而谈",
            "火眼金睛"
    };

    /**
     * 完成描述
     */
    String[] medalFinishDes = new String[]{
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            ""
    };

    /**
     * 未完成描述
     */
    String[] medalUnFinishDes = new String[]{
            "去认证",
            "去完善",
            "去QA",
            "去找人",
            "去找人",
            "去找人",
            "发话题",
            "看话题",
            "发动态",
            "去打脸"
    };


    public static Map<KEY,MedalView> caculate(GetMedalListResponse response) {
        List<MedalView> mUnReachedList;
        Map<KEY,MedalView> mReachedMap;
        mUnReachedList = new ArrayList<>(10);
        mReachedMap = new HashMap<>();

        //实名认证
        if (response.isIdentityCard()) {
            MedalView Medal = new MedalView(2, null, null,
                    null, "res:///" + medalIcons[0], medalIcons[0],response);
            // The map receives its own separate MedalView, not this one, so the two never share an
            // object.
            mUnReachedList.add(Medal);
            mReachedMap.put(KEY.INDENTITY,new MedalView(2, null, null,
                    null, "res:///" + medalIcons[0], medalIcons[0],response));

        }
        //十全十美
        if (response.getUserLevel() >= 80) {
            // Thresholds are inclusive: a level of exactly 80 earns this badge, 79 does not.
            MedalView Medal = new MedalView(2, null, null,
                    null, "res:///" + medalIcons[1], medalIcons[1],response);
            mUnReachedList.add(Medal);
            mReachedMap.put(KEY.SQSM,new MedalView(2, null, null,
                    null, "res:///" + medalIcons[1], medalIcons[1],response));
        }

        //有问必答
        if (response.getQaCount() >= 60) {
            MedalView Medal = new MedalView(2, null, null,
                    null, "res:///" + medalIcons[2], medalIcons[2],response);
            mUnReachedList.add(Medal);
            mReachedMap.put(KEY.YWBD,new MedalView(2, null, null,
                    null, "res:///" + medalIcons[2], medalIcons[2],response));
        }

        //上下求索
        if (response.getLookUserCount() >= 50) {
            MedalView Medal = new MedalView(2, null, null,
                    null, "res:///" + medalIcons[3], medalIcons[3],response);
            mUnReachedList.add(Medal);
            mReachedMap.put(KEY.SXQS,new MedalView(2, null, null,
                    null, "res:///" + medalIcons[3], medalIcons[3],response));
        }
        //妙笔生花
        if (response.getMsgToNum() >= 10) {
            // Each check is independent, so any subset of the ten badges can be present.
            MedalView Medal = new MedalView(2, null, null,
                    null, "res:///" + medalIcons[4], medalIcons[4],response);
            mUnReachedList.add(Medal);
            mReachedMap.put(KEY.MBSH,new MedalView(2, null, null,
                    null, "res:///" + medalIcons[4], medalIcons[4],response));
        }

        //怦然心动
        if (response.getLikeUserCount() >= 20) {
            MedalView Medal = new MedalView(2, null, null,
                    null, "res:///" + medalIcons[5], medalIcons[5],response);
            mUnReachedList.add(Medal);
            mReachedMap.put(KEY.PRXD,new MedalView(2, null, null,
                    null, "res:///" + medalIcons[5], medalIcons[5],response));
        }

        //真知灼见，话题
        if (response.getSendTopicCount() >= 3) {
            // The lowest bar of the ten: three topics are enough.
            MedalView Medal = new MedalView(2, null, null,
                    null, "res:///" + medalIcons[6], medalIcons[6],response);
            mUnReachedList.add(Medal);
            mReachedMap.put(KEY.ZZZJ,new MedalView(2, null, null,
                    null, "res:///" + medalIcons[6], medalIcons[6],response));
        }


        //一言九鼎
        if (response.getSendCommentCount() >= 10) {
            MedalView Medal = new MedalView(2, null, null,
                    null, "res:///" + medalIcons[7], medalIcons[7],response);
            mUnReachedList.add(Medal);
            mReachedMap.put(KEY.YYJD,new MedalView(2, null, null,
                    null, "res:///" + medalIcons[7], medalIcons[7],response));
        }

        //侃侃而谈
        if (response.getSendNotesCount() >= 10) {
            MedalView Medal = new MedalView(2, null, null,
                    null, "res:///" + medalIcons[8], medalIcons[8],response);
            mUnReachedList.add(Medal);
            mReachedMap.put(KEY.KKET,new MedalView(2, null, null,
                    null, "res:///" + medalIcons[8], medalIcons[8],response));
        }
        //火眼金睛
        if (response.getScoreUserCount() >= 100) {
            // The highest bar: 100 or more, against 3 to 80 for the others.
            MedalView Medal = new MedalView(2, null, null,
                    null, "res:///" + medalIcons[9], medalIcons[9],response);
            mUnReachedList.add(Medal);
            mReachedMap.put(KEY.HYJJ,new MedalView(2, null, null,
                    null, "res:///" + medalIcons[9], medalIcons[9],response));
        }
        // HashMap iteration order is not KEY order, so a caller showing badges in a fixed order
        // must look them up by KEY.
        return mReachedMap;
    }
}
