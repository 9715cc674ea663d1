/*
 * Builds Fresco DraweeHolders that draw images without a DraweeView. Each method builds a generic
 * hierarchy and wraps it in a holder. It then attaches a pipeline controller that autoplays
 * animated images and is given the holder's current controller so the builder can reuse it. The
 * String and circle variants show a gray placeholder while loading, while the Uri and resource
 * variants have none. The four-argument circle method turns a border color and width into circular
 * RoundingParams and hands off to the three-argument version.
 */
package com.bridedor.shiyu.utils.fresco;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.DraweeHolder;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class DraweeHolderBuilder {

    /**
     * Builds a holder with no placeholder and loads the image directly from the given Uri.
     */
    public static DraweeHolder createHolder(Context context, Uri uri) {
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(context.getResources())
                .build();
        DraweeHolder holder = DraweeHolder.create(hierarchy, context);
        holder.setController(
                Fresco.newDraweeControllerBuilder()
                        .setUri(uri)
                        .setAutoPlayAnimations(true)
                        .setOldController(holder.getController())
                        .build());
        return holder;
    }

    public static DraweeHolder createHolder(Context context, String uri) {
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(context.getResources())
                .setPlaceholderImage(new ColorDrawable(Color.GRAY))
                .build();
        DraweeHolder holder = DraweeHolder.create(hierarchy, context);
        PipelineDraweeControllerBuilder controllerBuilder =
                Fresco.newDraweeControllerBuilder()
                        .setUri(uri)
                        .setAutoPlayAnimations(true)
                        .setOldController(holder.getController());
        holder.setController(controllerBuilder.build());
        return holder;
    }

    /**
     * Loading from a resource needs an explicit ImageRequest so the decode options can be set.
     * setDecodePreviewFrame(true) asks the decoder to decode a preview frame of an animated image.
     */
    public static DraweeHolder createHolder(Context context, int imageResId) {
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(context.getResources())
                .build();
        ImageRequest request = ImageRequestBuilder.newBuilderWithResourceId(imageResId)
                .setImageDecodeOptions(ImageDecodeOptions.newBuilder().setDecodePreviewFrame(true).build())
                .build();
        DraweeHolder holder = DraweeHolder.create(hierarchy, context);
        PipelineDraweeControllerBuilder controllerBuilder =
                Fresco.newDraweeControllerBuilder()
                        .setImageRequest(request)
                        .setAutoPlayAnimations(true)
                        .setOldController(holder.getController());
        holder.setController(controllerBuilder.build());
        return holder;
    }

    /**
     * The border is added only when both values are set. For example, borderRedId 0 with width 2
     * gives a plain circle. The value is passed to setBorder as the border color, not looked up as
     * a resource.
     */
    public static DraweeHolder createCircleHolder(Context context, String uri, int borderRedId, float borderWidth) {
        RoundingParams roundingParams = RoundingParams.asCircle();
        if (borderRedId != 0 && borderWidth > 0) {
            roundingParams.setBorder(borderRedId, borderWidth);
        }
        return createCircleHolder(context, uri, roundingParams);
    }

    /**
     * The rounding params are placed on the hierarchy, so the loaded image and the gray
     * placeholder are both drawn with that shape.
     */
    public static DraweeHolder createCircleHolder(Context context, String uri, RoundingParams roundingParams) {
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(context.getResources())
                .setPlaceholderImage(new ColorDrawable(Color.GRAY))
                .setRoundingParams(roundingParams)
                .build();
        DraweeHolder holder = DraweeHolder.create(hierarchy, context);
        PipelineDraweeControllerBuilder controllerBuilder =
                Fresco.newDraweeControllerBuilder()
                        .setUri(uri)
                        .setAutoPlayAnimations(true)
                        .setOldController(holder.getController());
        holder.setController(controllerBuilder.build());
        return holder;
    }

}
