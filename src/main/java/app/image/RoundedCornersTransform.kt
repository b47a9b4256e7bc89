/*
 * Glide transformation that center-crops a bitmap to the requested size and then rounds its
 * corners by a fixed radius. Equality, hash and disk cache key depend only on the radius, so
 * instances with the same radius share cached results.
 */
package app.image

import android.graphics.Bitmap
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import com.bumptech.glide.util.Preconditions
import com.bumptech.glide.util.Util
import java.nio.ByteBuffer
import java.security.MessageDigest

class RoundedCornersTransform(private val radius: Int) : BitmapTransformation() {

    init {
        // A zero or negative radius throws at construction.
        Preconditions.checkArgument(radius > 0, "roundingRadius must be greater than 0.")
    }

    override fun transform(
        pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int
    ): Bitmap? {
        // Cropping first means corners are rounded on the final output size, not on the source
        // bitmap.
        val result = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight)
        return TransformationUtils.roundedCorners(pool, result, radius)
    }

    override fun equals(other: Any?): Boolean {
        return other is RoundedCornersTransform && radius == other.radius
    }

    override fun hashCode(): Int {
        // fixed seed for this transformation's hash
        return Util.hashCode(-1175264579, Util.hashCode(radius))
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(idBytes)
        // Appends the radius as four big-endian bytes (radius 8 gives 00 00 00 08), so each radius
        // gets its own disk key.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array())
    }

    companion object {
        private const val ID = "com.dratato.pd.app.post.ui.common.CenterCorpRoundedCorners"
        private val idBytes = ID.toByteArray(Key.CHARSET)
    }
}
