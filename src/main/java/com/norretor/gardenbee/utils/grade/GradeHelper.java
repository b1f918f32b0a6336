/*
 * Turns a user's point total into one of 21 grade names across five tiers, an icon for that tier,
 * and the fraction of the way through the current grade. getGradeName and getGradeProgress each
 * write out the same thresholds separately. getGradeIcon and getNearbyGrades work from the name
 * that getGradeName returns, and getNearbyGrades finds its position in gradeNames. Changing a
 * threshold or a name means editing both chains and keeping gradeNames in step.
 */
package com.norretor.gardenbee.utils.grade;

import com.norretor.gardenbee.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GradeHelper {
    /**
     * Ordered from lowest to highest. getNearbyGrades finds a grade with indexOf on this array, so
     * each name must match getGradeName's strings exactly.
     */
    private static String[] gradeNames = new String[]{"园艺小白LV.1","园艺小白LV.2","园艺小白LV.3","园艺新手LV.1","园艺新手LV.2","园艺新手LV.3","园艺高手LV.1","园艺高手LV.2","园艺高手LV.3","园艺高手LV.4","园艺高手LV.5","园艺专家LV.1","园艺专家LV.2","园艺专家LV.3","园艺专家LV.4","园艺专家LV.5","园艺大师LV.1","园艺大师LV.2","园艺大师LV.3","园艺大师LV.4","园艺大师LV.5"};
    //根据积分获取等级名称
    public static String getGradeName(int points){
        // Each grade covers a half-open range [low, high), and negative points fall into the first
        // grade. Example: 1899 gives the sixth grade and 1900 the seventh.
        return points<50?"园艺小白LV.1":points>=50&&points<150?"园艺小白LV.2"
                :points>=150&&points<400?"园艺小白LV.3":points >= 400 && points < 700 ? "园艺新手LV.1"
                :points >= 700 && points < 1100 ? "园艺新手LV.2" : points>=1100&&points<1900?"园艺新手LV.3"
               :points>=1900&&points<3400?"园艺高手LV.1" :points>=3400&&points<5400?"园艺高手LV.2"
                :points >= 5400 && points < 8000 ? "园艺高手LV.3" : points >= 8000 && points < 11200 ? "园艺高手LV.4"
                :points>=11200&&points<16200?"园艺高手LV.5": points >= 16200 && points < 22500 ? "园艺专家LV.1"
                :points>=22500&&points<29800?"园艺专家LV.2" :points>=29800&&points<38100?"园艺专家LV.3"
               :points>=38100&&points<47400?"园艺专家LV.4" :points>=47400&&points<58400?"园艺专家LV.5"
                :points>=58400&&points<70400?"园艺大师LV.1" :points>=70400&&points<83500?"园艺大师LV.2"
               :points>=83500&&points<97700?"园艺大师LV.3" : points >= 97700 && points < 114000 ? "园艺大师LV.4"
                : points>=114000?"园艺大师LV.5":null;
    }
    //根据积分获取等级图标（五种）
    public  static int getGradeIcon(int points){
        int userIcon = R.drawable.icon_grade_identification_1;
        String gradeName = getGradeName(points);
        // Tier words are tested in order, and every name from getGradeName contains one of them.
        if(gradeName.contains("小白")){
            userIcon = R.drawable.icon_grade_identification_1;
        }else if(gradeName.contains("新手")){
            userIcon =  R.drawable.icon_grade_identification_2;
        }else if(gradeName.contains("高手")){
            userIcon =  R.drawable.icon_grade_identification_3;
        }else if(gradeName.contains("专家")){
            userIcon =  R.drawable.icon_grade_identification_4;
        }else if(gradeName.contains("大师")){
            userIcon =  R.drawable.icon_grade_identification_5;
        }
        return userIcon;
    }
    //根据积分获取等级进度
    public static double getGradeProgress(double points){
        // Progress is (points − lower bound) / range width, so it runs from 0.0 up to just under
        // 1.0; 114000 and above give 1.0. Example: 2650 lies in [1900, 3400), so (2650 − 1900) /
        // 1500 = 0.5.
        return points<50?points/50:points>=50&&points<150?(points-50)/100
                :points>=150&&points<400?(points-150)/250:points >= 400 && points < 700 ? (points - 400) / 300
                :points >= 700 && points < 1100 ? (points - 700) / 400 : points>=1100&&points<1900?(points-1100)/800
                :points>=1900&&points<3400?(points-1900)/1500 :points>=3400&&points<5400?(points-3400)/2000
                :points >= 5400 && points < 8000 ? (points - 5400) / 2600 : points >= 8000 && points < 11200 ? (points - 8000) / 3200
                :points>=11200&&points<16200?(points-11200)/5000: points >= 16200 && points < 22500 ? (points - 16200) / 6300
                :points>=22500&&points<29800? (points - 22500) / 7300 :points>=29800&&points<38100?(points-29800)/8300
               :points>=38100&&points<47400?(points-38100)/9300 :points>=47400&&points<58400?(points-47400)/11000
               :points>=58400&&points<70400?(points-58400)/12000: points >= 70400 && points < 83500 ? (points - 70400) / 13100
                : points>=83500&&points<97700?(points-83500)/14200:points >= 97700 && points < 114000 ? (points - 97700) / 16300
                      : points>=114000?1.0:0.0;
    }
    //找出当前等级及其前后各至多两个等级
    public static ArrayList<String> getNearbyGrades(int points){
        ArrayList<String> nearby = new ArrayList<>();
        List<String> grades = Arrays.asList(gradeNames);//等级列表，此方式转成的list不支持增删操作
        // Position of the current grade in gradeNames; the branches below take a window of up to
        // five names centred on it.
        int currentGrade = grades.indexOf(GradeHelper.getGradeName(points));
        // Indices 0 and 1 have fewer than two grades below them, so their windows shrink to three
        // and four names; indices 19 and 20 mirror this at the top.
        if(currentGrade==0){
            nearby.add(grades.get(0));
            nearby.add(grades.get(1));
            nearby.add(grades.get(2));
        }else if(currentGrade==1){
            nearby.add(grades.get(0));
            nearby.add(grades.get(1));
            nearby.add(grades.get(2));
            nearby.add(grades.get(3));
        }else if(currentGrade==19){
            nearby.add(grades.get(17));
            nearby.add(grades.get(18));
            nearby.add(grades.get(19));
            nearby.add(grades.get(20));
        }  else if(currentGrade==20){
            nearby.add(grades.get(18));
            nearby.add(grades.get(19));
            nearby.add(grades.get(20));
        }else {
            // Covers indices 2 to 18, which have two neighbours on each side. Example: index 10
            // gives names 8 through 12.
            nearby.add(grades.get(currentGrade-2));
            nearby.add(grades.get(currentGrade-1));
            nearby.add(grades.get(currentGrade));
            nearby.add(grades.get(currentGrade+1));
            nearby.add(grades.get(currentGrade+2));
        }
        return nearby;
    }
}
