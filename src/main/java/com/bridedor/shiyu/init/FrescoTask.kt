/*
 * Sets up Fresco with an OkHttp image pipeline that uses Requests.imageClient, with downsampling
 * on, and keeps the built config on CommonInit.
 */
package com.bridedor.shiyu.init

import com.bridedor.shiyu.net.Requests
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory
import org.jay.launchstarter.Task

/**
 * 图片加载初始化，图片请求走 Requests.imageClient
 */
class FrescoTask : Task() {
    /** 第一个页面就有图片控件：启动时等它完成 */
    override fun needWait() = true

    override fun run() {
        val app = CommonInit.getInstance().app
        val config = OkHttpImagePipelineConfigFactory.newBuilder(app, Requests.imageClient)
            .setDownsampleEnabled(true)
            .build()
        // Stored before initialize so other code can reuse the same pipeline config.
        CommonInit.getInstance().frescoConfig = config
        Fresco.initialize(app, config)
    }
}
