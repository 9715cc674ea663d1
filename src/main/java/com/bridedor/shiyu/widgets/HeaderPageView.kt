package com.bridedor.shiyu.widgets

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bridedor.shiyu.R

/**
 * 页面标题栏：左侧返回（默认关闭所在 Activity）、居中标题、右侧文字或图片操作（默认隐藏）。
 */
class HeaderPageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RelativeLayout(context, attrs) {

    @JvmField
    val imageViewBack: ImageView

    @JvmField
    val textTitle: TextView

    @JvmField
    val textOperation: TextView

    val imageOperation: ImageView

    init {
        LayoutInflater.from(context).inflate(R.layout.view_header_page, this, true)
        minimumHeight = (48 * resources.displayMetrics.density).toInt()
        imageViewBack = findViewById(R.id.iv_header_back)!!
        textTitle = findViewById(R.id.tv_header_title)!!
        textOperation = findViewById(R.id.tv_header_operation)!!
        imageOperation = findViewById(R.id.iv_header_operation)!!
        imageViewBack.setOnClickListener { (context as? Activity)?.finish() }
    }

    fun getImageViewBack(): ImageView = imageViewBack

    fun getTextTitle(): TextView = textTitle

    fun getTextOperation(): TextView = textOperation

    /** leftRes：右侧操作按钮的图标，给出时显示该按钮 */
    fun initHeaderView(title: String? = null, leftRes: Int? = null) {
        title?.let { textTitle.text = it }
        leftRes?.let {
            imageOperation.setImageResource(it)
            imageOperation.visibility = VISIBLE
        }
    }
}
