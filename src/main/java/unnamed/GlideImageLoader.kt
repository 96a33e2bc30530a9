package unnamed

import android.widget.ImageView
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import java.io.File
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

fun loadRoundedFile(imageView: ImageView, filePath: String, cornerRadius: Int) {
    ImageLoader2.with(imageView.context)
        .asBitmap()
        .load(File(filePath))
        .transition(Transitions.crossFade())
        .apply(
            ImageOptions()
                .transform(CropTransformation(), RoundedCornersTransformation(cornerRadius, 0))
                .diskCacheStrategy(CacheStrategy.ALL)
        )
        .into(imageView)
}

fun loadRoundedImage(imageView: ImageView, imageSource: String, cornerRadius: Int) {
    if (imageSource.endsWith(StringDecoder.decode(""))) {
        ImageLoader2.with(imageView.context)
            .asGif()
            .load(imageSource)
            .apply(
                ImageOptions()
                    .transform(CropTransformation(), RoundedCornersTransformation(cornerRadius, 0))
                    .diskCacheStrategy(CacheStrategy.ALL)
            )
            .into(imageView)
    } else if (imageSource.endsWith(StringDecoder.decode(""))) {
        val requestOptions = ImageOptions()
            .transform(CropTransformation(), RoundedCornersTransformation(cornerRadius, 0))
            .diskCacheStrategy(CacheStrategy.ALL)

        ImageLoader2.with(imageView.context)
            .load(imageSource)
            .optionalTransform(WebpDrawable::class.java, WebpTransformation(CropTransformation()) )
            .apply(requestOptions)
            .into(imageView)
    } else {
        ImageLoader2.with(imageView.context)
            .asBitmap()
            .load(imageSource)
            .transition(Transitions.crossFade())
            .apply(
                ImageOptions()
                    .transform(CropTransformation(), RoundedCornersTransformation(cornerRadius, 0))
                    .diskCacheStrategy(CacheStrategy.ALL)
            )
            .into(imageView)
    }
}

fun loadWithTransformation(imageView: ImageView, imageRes: Int, requestOptions: ImageOptions) {
    ImageLoader2.with(imageView.context)
        .asBitmap()
        .load(imageRes)
        .transition(Transitions.crossFade())
        .apply(requestOptions)
        .into(imageView)
}

fun loadRoundedResource(imageView: ImageView, imageRes: Int, cornerRadius: Int) {
    ImageLoader2.with(imageView.context)
        .asBitmap()
        .load(imageRes)
        .transition(Transitions.crossFade())
        .apply(
            ImageOptions()
                .transform(CropTransformation(), RoundedCornersTransformation(cornerRadius, 0))
                .diskCacheStrategy(CacheStrategy.ALL)
        )
        .into(imageView)
}

// A resource id of 0 means no placeholder or error image is set.
fun loadImage(imageView: ImageView, imageSource: String, placeholderRes: Int = 0, errorRes: Int = 0) {
    var requestOptions = ImageOptions()
    if (placeholderRes != 0) requestOptions = requestOptions.placeholder(placeholderRes)
    if (errorRes != 0) requestOptions = requestOptions.error(errorRes)
    requestOptions = requestOptions.diskCacheStrategy(CacheStrategy.ALL)

    if (imageSource.endsWith(StringDecoder.decode(""))) {
        ImageLoader2.with(imageView.context)
            .asGif()
            .load(imageSource)
            .apply(requestOptions)
            .into(imageView)
    } else if (imageSource.endsWith(StringDecoder.decode(""))) {
        ImageLoader2.with(imageView.context)
            .load(imageSource)
            .optionalTransform(WebpDrawable::class.java, WebpTransformation(CropTransformation()) )
            .apply(requestOptions)
            .into(imageView)
    } else {
        ImageLoader2.with(imageView.context)
            .asBitmap()
            .load(imageSource)
            .transition(Transitions.crossFade())
            .apply(requestOptions)
            .into(imageView)
    }
}
