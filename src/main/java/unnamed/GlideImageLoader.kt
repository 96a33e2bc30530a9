/*
 * Loads images into an ImageView through Glide and picks a decode path from the suffix of the
 * source string: an animated GIF request, a Drawable request with a WebpDrawable crop, or a Bitmap
 * request with a cross-fade. The rounded variants apply CenterCrop and then
 * RoundedCornersTransformation, and cache all disk data. loadImage drops the rounding in favour of
 * optional placeholder and error images, and loadWithTransformation takes its options wholly from
 * the caller.
 */
package unnamed

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import java.io.File
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

/**
 * Wrapping the path in File makes Glide read it from local storage rather than treat the string as
 * a URL. CenterCrop runs first, so the corners are cut on the already cropped frame, and the
 * second RoundedCornersTransformation argument is a zero margin.
 */
fun loadRoundedFile(imageView: ImageView, filePath: String, cornerRadius: Int) {
    Glide.with(imageView.context)
        .asBitmap()
        .load(File(filePath))
        .transition(BitmapTransitionOptions.withCrossFade())
        .apply(
            RequestOptions()
                .transform(CenterCrop(), RoundedCornersTransformation(cornerRadius, 0))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
        )
        .into(imageView)
}

fun ImageView.loadRoundedImage(imageSource: String, cornerRadius: Int) {
    val imageView = this
    // The suffix tests run in order and the first match wins; the GIF request gets no cross-fade,
    // because BitmapTransitionOptions only fits Bitmap requests.
    if (imageSource.endsWith(StringDecoder.decode(""))) {
        Glide.with(imageView.context)
            .asGif()
            .load(imageSource)
            .apply(
                RequestOptions()
                    .transform(CenterCrop(), RoundedCornersTransformation(cornerRadius, 0))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
            )
            .into(imageView)
    } else if (imageSource.endsWith(StringDecoder.decode(""))) {
        val requestOptions = RequestOptions()
            .transform(CenterCrop(), RoundedCornersTransformation(cornerRadius, 0))
            .diskCacheStrategy(DiskCacheStrategy.ALL)

        // Without asBitmap or asGif, Glide chooses the Drawable type itself; the optional
        // transform crops WebpDrawable results, and requestOptions adds the rounded crop.
        Glide.with(imageView.context)
            .load(imageSource)
            .optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(CenterCrop()) )
            .apply(requestOptions)
            .into(imageView)
    } else {
        Glide.with(imageView.context)
            .asBitmap()
            .load(imageSource)
            .transition(BitmapTransitionOptions.withCrossFade())
            .apply(
                RequestOptions()
                    .transform(CenterCrop(), RoundedCornersTransformation(cornerRadius, 0))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
            )
            .into(imageView)
    }
}

/**
 * Adds no options of its own, so cropping, rounding and caching come only from requestOptions.
 */
fun loadWithTransformation(imageView: ImageView, imageRes: Int, requestOptions: RequestOptions) {
    Glide.with(imageView.context)
        .asBitmap()
        .load(imageRes)
        .transition(BitmapTransitionOptions.withCrossFade())
        .apply(requestOptions)
        .into(imageView)
}

fun ImageView.loadRoundedResource(resId: Int, cornerRadiusPx: Int) {
    val imageView = this
    Glide.with(imageView.context)
        .asBitmap()
        .load(resId)
        .transition(BitmapTransitionOptions.withCrossFade())
        .apply(
            RequestOptions()
                .transform(CenterCrop(), RoundedCornersTransformation(cornerRadiusPx, 0))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
        )
        .into(imageView)
}

// A resource id of 0 means no placeholder or error image is set.
fun ImageView.loadImage(imageSource: String, placeholderRes: Int = 0, errorRes: Int = 0) {
    val imageView = this
    // One options object serves all three branches, so placeholder, error and caching apply
    // whichever decoder is chosen; each call returns new options, hence the reassignment, and with
    // the defaults loadImage(url) gets only DiskCacheStrategy.ALL.
    var requestOptions = RequestOptions()
    if (placeholderRes != 0) requestOptions = requestOptions.placeholder(placeholderRes)
    if (errorRes != 0) requestOptions = requestOptions.error(errorRes)
    requestOptions = requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL)

    if (imageSource.endsWith(StringDecoder.decode(""))) {
        Glide.with(imageView.context)
            .asGif()
            .load(imageSource)
            .apply(requestOptions)
            .into(imageView)
    } else if (imageSource.endsWith(StringDecoder.decode(""))) {
        // Crops WebP frames but, unlike loadRoundedImage, never rounds them.
        Glide.with(imageView.context)
            .load(imageSource)
            .optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(CenterCrop()) )
            .apply(requestOptions)
            .into(imageView)
    } else {
        Glide.with(imageView.context)
            .asBitmap()
            .load(imageSource)
            .transition(BitmapTransitionOptions.withCrossFade())
            .apply(requestOptions)
            .into(imageView)
    }
}
