/*
 * A card inflates its layout once and fills in the picture, name and price from a SingleBagAward
 * each time showView is called.
 */
package com.bridedor.shiyu.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bridedor.shiyu.bean.beans.SingleBagAward
import com.bridedor.shiyu.common.R
import com.bridedor.shiyu.suger.loadImage
import com.facebook.drawee.view.SimpleDraweeView

class GiftBagAwardView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    init {
        LayoutInflater.from(context).inflate(R.layout.view_gift_bag_award,this)
    }

    fun showView(bean: SingleBagAward){
        // The loadImage extension receives the URL together with the sizes 66f and 54f.
        findViewById<SimpleDraweeView>(R.id.sdv_pic).loadImage(bean.awardPic,66f,54f)
        findViewById<TextView>(R.id.tv_name).text = bean.awardName
        // The price is shown as a number followed directly by the unit text 积分.
        findViewById<TextView>(R.id.tv_money).text =  "${bean.price}积分"
    }
}
