/*
 * Keys for profile detail items and their option groups, each string equal to its constant name.
 * Most keys are personal attributes such as height, weight, housing, income, car, marriage,
 * education and living status. The last three name option lists for handling keyword blocks,
 * appointment types and report types.
 */
package com.bridedor.shiyu.constant

object ItemKeyType {
    //身高
    const val Height = "Height"

    //住房情况
    const val HouseStatusType = "HouseStatusType"

    //收入情况
    const val IncomeType = "IncomeType"

    //汽车情况
    const val CarStatusType = "CarStatusType"

    //婚姻状况
    const val MarriageStatusType = "MarriageStatusType"

    //教育程度
    const val EducationType = "EducationType"

    //同居情况
    const val LiveTogetherType = "LiveTogetherType"

    //生活状态
    const val LiveStatusType = "LiveStatusType"

    //体重
    const val Weight = "Weight"

    //关键字屏蔽处理方式
    const val SocialReportType = "SocialReportType"

    //领取头像框的预约玩法类型
    const val AppointmentType = "AppointmentType"

    //举报类型
    const val ReportType = "ReportType"
}
