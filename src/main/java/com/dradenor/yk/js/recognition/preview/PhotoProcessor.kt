/*
 * Reads a captured photo at reduced resolution and applies the matrix for its EXIF orientation
 * value; when that value is 1 or unrecognised, a wider-than-tall image is instead turned 90
 * degrees. It can also build a half-size RGB_565 preview and, in CROP_FOR_SDK mode, centre-crop to
 * 16:9, scale to 320x180 and record a PhotoFrameTransform. process is the entry point, and
 * correctPhotoOrientation runs the pipeline: sampled decode, orientation matrix, preview, crop and
 * scale, then a JPEG write. The JPEG goes to a corrected_ sibling, its EXIF orientation is set to
 * 1, and it replaces the source by delete-then-rename. Failures return a Result naming the
 * original file with no preview or transform, and all work blocks the calling thread.
 */
package com.dradenor.yk.js.recognition.preview

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.RectF
import androidx.exifinterface.media.ExifInterface
import com.dradenor.yk.js.util.YiKeJSLog
import java.io.File
import java.io.FileOutputStream

/**
 * 照片处理器
 * 负责：方向纠正、预览图生成、按 SDK 尺寸裁剪
 */
class PhotoProcessor {

    companion object {
        private const val TAG = "PhotoProcessor"
        /**
         * Output size for CROP_FOR_SDK; its 16:9 ratio also sets the crop that buildCropInfo
         * computes.
         */
        private const val PHOTO_SAVE_WIDTH = 320
        private const val PHOTO_SAVE_HEIGHT = 180
    }

    /**
     * KEEP_NORMALIZED saves the upright bitmap at its decoded size and yields no transform;
     * CROP_FOR_SDK also crops and scales to 320x180 and returns the mapping.
     */
    enum class OutputMode {
        KEEP_NORMALIZED,
        CROP_FOR_SDK
    }

    /**
     * 处理照片结果
     */
    data class Result(
        /**
         * 处理后的文件（纠正失败时为原文件）
         */
        val file: File,
        /**
         * 预览图（未请求或处理失败时为 null）
         */
        val previewBitmap: Bitmap?,

        val frameTransform: PhotoFrameTransform?
    )

    /**
     * 同步处理照片（纠正方向并生成预览图）
     *
     * @param photoFile 拍摄的照片文件
     * @param exifOrientation EXIF 方向值
     * @return Result包含纠正后的文件和同步生成的预览图
     */
    fun process(
        photoFile: File,
        exifOrientation: Int,
        withPreview: Boolean = true,
        outputMode: OutputMode = OutputMode.CROP_FOR_SDK
    ): Result {
        return try {
            // 同步纠正方向（阻塞当前线程）
            correctPhotoOrientation(
                photoFile,
                exifOrientation,
                withPreview,
                outputMode
            )
        } catch (e: Exception) {
            YiKeJSLog.logR.e(TAG, "照片处理失败: ${e.message}")
            // 失败时返回原文件，但不生成预览图
            Result(file = photoFile, previewBitmap = null, frameTransform = null)
        }
    }

    /**
     * 纠正照片方向
     *
     * - 按 EXIF 方向值通过 Bitmap.createBitmap 进行矩阵变换
     * - 结果写入 corrected_ 文件并把 EXIF 方向标签重置为 Normal（值为1）
     * - 删除源文件后将 corrected 文件重命名为源文件
     *
     * @param file 待处理的照片文件
     * @param exifOrientation EXIF 方向值
     * @return 处理结果；重命名失败时返回 corrected 文件
     */
    private fun correctPhotoOrientation(
        file: File,
        exifOrientation: Int,
        withPreview: Boolean = true,
        outputMode: OutputMode = OutputMode.CROP_FOR_SDK
    ): Result {
        // Declared outside the try so the catch can recycle a preview already built when a later
        // step throws.
        var previewBitmap: Bitmap? = null
        return try {
            // A missing or zero-length file returns at once, leaving the file untouched.
            if (!file.exists() || file.length() == 0L) {
                YiKeJSLog.logR.e(TAG, "纠正照片方向: 源文件不存在或为空")
                return Result(file = file, previewBitmap = null, frameTransform = null)
            }

            val filePath = file.absolutePath
            // The request is 640x360, so the decode is subsampled by a power of two while staying
            // at least that size; a null decode returns the original file.
            var dstBitmap = decodeSampledFile(filePath, 640, 360)
                ?: return Result(file = file, previewBitmap = null, frameTransform = null)

            // Pre-orientation size, passed to PhotoFrameTransform as the source frame.
            val preRotateWidth = dstBitmap.width
            val preRotateHeight = dstBitmap.height
            val normalizedMatrix = buildNormalizedMatrix(exifOrientation, dstBitmap.width, dstBitmap.height)
            // normalizedMatrix turns about the image centre, so a quarter turn lands partly at
            // negative coordinates. For example, 640x360 turned 90 degrees about (320,180) spans x
            // 140..500 and y -140..500, so translate (-140,140) is added to bring the bounds back
            // to origin.
            val fullNormalizedMatrix = buildNormalizedImageMatrix(
                normalizedMatrix,
                dstBitmap.width,
                dstBitmap.height
            )
            // Maps coordinates in the normalized image back to the decoded bitmap; rotations and
            // ±1 scales are always invertible.
            val inverseNormalizedMatrix = Matrix()
            fullNormalizedMatrix.invert(inverseNormalizedMatrix)
            // createBitmap fits its output to the transformed bounds itself, so the untranslated
            // matrix is enough here; the identity case skips the copy.
            if (!normalizedMatrix.isIdentity) {
                val normalizedBitmap =
                    Bitmap.createBitmap(dstBitmap, 0, 0, dstBitmap.width, dstBitmap.height, normalizedMatrix, true)
                dstBitmap.recycle()
                dstBitmap = normalizedBitmap
            }

            // The preview is taken before cropping, so it shows the whole upright frame.
            previewBitmap = if (withPreview) buildPreviewBitmap(dstBitmap) else null
            val frameTransform: PhotoFrameTransform? = when (outputMode) {
                OutputMode.KEEP_NORMALIZED -> null
                OutputMode.CROP_FOR_SDK -> {
                    // The crop is computed on the upright dimensions, because those are the pixels
                    // ensureTargetSize cuts.
                    val cropInfo = buildCropInfo(dstBitmap.width, dstBitmap.height)
                    val previousWidth = preRotateWidth
                    val previousHeight = preRotateHeight
                    val transform = PhotoFrameTransform(
                        previousWidth,
                        previousHeight,
                        dstBitmap.width,
                        dstBitmap.height,
                        cropInfo.left,
                        cropInfo.top,
                        cropInfo.width,
                        cropInfo.height,
                        PHOTO_SAVE_WIDTH,
                        PHOTO_SAVE_HEIGHT,
                        inverseNormalizedMatrix
                    )
                    // ensureTargetSize returns the same instance only when the bitmap is already
                    // 320x180, so the old bitmap is recycled only when a new one came back.
                    val finalBitmap = ensureTargetSize(dstBitmap, cropInfo)
                    if (finalBitmap !== dstBitmap) {
                        dstBitmap.recycle()
                        dstBitmap = finalBitmap
                    }
                    transform
                }
            }

            // Writing to a sibling keeps the source intact until the compressed output exists.
            val correctedFile = File(file.parent, "corrected_${file.name}")
            FileOutputStream(correctedFile).use { fos ->
                dstBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos)
            }
            // The preview is a separate bitmap, so recycling here does not affect it.
            dstBitmap.recycle()

            // An EXIF failure is only logged, since the pixels are already upright; the file may
            // still carry the old tag.
            try {
                val exif = ExifInterface(correctedFile.absolutePath)
                exif.setAttribute(ExifInterface.TAG_ORIENTATION, "1")
                exif.saveAttributes()
            } catch (e: Exception) {
                YiKeJSLog.logR.e(TAG, "重置 EXIF 方向失败: ${e.message}")
            }

            // On a delete failure the corrected copy is discarded and the original path is
            // returned, although the preview and transform describe the processed image.
            if (file.exists()) {
                if (!file.delete()) {
                    correctedFile.delete()
                    YiKeJSLog.logR.e(TAG, "源文件删除失败，丢弃 corrected: ${file.absolutePath}")
                    return Result(file = file, previewBitmap = previewBitmap, frameTransform = frameTransform)
                }
            }

            // The source is already deleted at this point, so on a rename failure the caller
            // receives the corrected_ path instead.
            if (!correctedFile.renameTo(file)) {
                YiKeJSLog.logR.e(TAG, "rename 失败，返回 corrected 路径: ${correctedFile.absolutePath}")
                return Result(file = correctedFile, previewBitmap = previewBitmap, frameTransform = frameTransform)
            }

            Result(file = file, previewBitmap = previewBitmap, frameTransform = frameTransform)
        } catch (e: Exception) {
            // On failure the preview is recycled rather than returned, so callers never get a
            // bitmap from a failed run.
            previewBitmap?.recycle()
            YiKeJSLog.logR.e(TAG, "纠正照片方向失败: ${e.message}")
            Result(file = file, previewBitmap = null, frameTransform = null)
        }
    }

    /**
     * 构建标准化旋转矩阵。
     */
    private fun buildNormalizedMatrix(exifOrientation: Int, width: Int, height: Int): Matrix {
        val matrix = Matrix()
        val pivotX = width / 2f
        val pivotY = height / 2f

        // Cases 2 to 8 follow the standard EXIF orientation codes; 1 and any other value fall to
        // the else branch.
        when (exifOrientation) {
            // Exif: TOP_RIGHT, flip horizontally.
            2 -> matrix.postScale(-1f, 1f, pivotX, pivotY)

            // Exif: BOTTOM_RIGHT, rotate 180.
            3 -> matrix.postRotate(180f, pivotX, pivotY)

            // Exif: BOTTOM_LEFT, flip vertically.
            4 -> matrix.postScale(1f, -1f, pivotX, pivotY)

            // Exif: LEFT_TOP, rotate 90 + flip horizontally.
            5 -> {
                // Post-concatenation applies the rotation first and then mirrors about the same
                // centre point.
                matrix.postRotate(90f, pivotX, pivotY)
                matrix.postScale(-1f, 1f, pivotX, pivotY)
            }

            // Exif: RIGHT_TOP, rotate 90.
            6 -> matrix.postRotate(90f, pivotX, pivotY)

            // Exif: RIGHT_BOTTOM, rotate 270 + flip horizontally.
            7 -> {
                matrix.postRotate(270f, pivotX, pivotY)
                matrix.postScale(-1f, 1f, pivotX, pivotY)
            }

            // Exif: LEFT_BOTTOM, rotate 270.
            8 -> matrix.postRotate(270f, pivotX, pivotY)

            // Normal or unknown orientation: fallback to landscape heuristic.
            else -> {
                // Square or portrait images get an identity matrix; landscape ones get the same
                // quarter turn as code 6.
                if (width > height) {
                    matrix.postRotate(90f, pivotX, pivotY)
                }
            }
        }

        return matrix
    }

    /**
     * 将变换后的图像平移回原点，得到完整的标准化矩阵。
     */
    private fun buildNormalizedImageMatrix(baseMatrix: Matrix, width: Int, height: Int): Matrix {
        // mapRect replaces the rectangle with the axis-aligned bounds of the transformed one.
        val mapped = RectF(0f, 0f, width.toFloat(), height.toFloat())
        baseMatrix.mapRect(mapped)
        val translateX = -mapped.left
        val translateY = -mapped.top
        return Matrix(baseMatrix).apply {
            postTranslate(translateX, translateY)
        }
    }

    /**
     * 确保输出为 320x180 的归一化图；尺寸不符时按裁剪参数裁剪后缩放到目标尺寸。
     */
    private fun ensureTargetSize(bitmap: Bitmap, cropInfo: CropInfo): Bitmap {
        if (bitmap.width == PHOTO_SAVE_WIDTH && bitmap.height == PHOTO_SAVE_HEIGHT) {
            return bitmap
        }

        // cropInfo comes from buildCropInfo on this same bitmap's size, so the rectangle stays
        // within its bounds.
        val cropped = Bitmap.createBitmap(bitmap, cropInfo.left, cropInfo.top, cropInfo.width, cropInfo.height)
        val scaled = Bitmap.createScaledBitmap(cropped, PHOTO_SAVE_WIDTH, PHOTO_SAVE_HEIGHT, true)
        // createScaledBitmap can hand back its input when no scaling is needed; this check avoids
        // recycling the bitmap being returned.
        if (cropped !== scaled) {
            cropped.recycle()
        }
        return scaled
    }

    /**
     * 根据归一化图尺寸构建居中 16:9 裁剪参数。
     */
    private fun buildCropInfo(width: Int, height: Int): CropInfo {
        // The target ratio is 16/9. For a 360x640 upright image the ratio 0.5625 takes the else
        // branch, giving 360 wide and (360/1.778).toInt() = 202 high, with top (640-202)/2 = 219.
        // An exact 640x360 keeps the full frame.
        val targetRatio = PHOTO_SAVE_WIDTH.toFloat() / PHOTO_SAVE_HEIGHT.toFloat()
        val sourceRatio = width.toFloat() / height.toFloat()
        val cropWidth: Int
        val cropHeight: Int

        if (sourceRatio > targetRatio) {
            cropHeight = height
            cropWidth = (height * targetRatio).toInt()
        } else {
            cropWidth = width
            cropHeight = (width / targetRatio).toInt()
        }

        // Integer truncation can leave the crop a pixel short of exact 16:9; coerceAtLeast keeps
        // the offsets non-negative.
        val left = ((width - cropWidth) / 2).coerceAtLeast(0)
        val top = ((height - cropHeight) / 2).coerceAtLeast(0)
        return CropInfo(left = left, top = top, width = cropWidth, height = cropHeight)
    }

    private fun decodeSampledFile(path: String, reqWidth: Int, reqHeight: Int): Bitmap? {
        return try {
            // The first pass reads only the bounds into outWidth and outHeight. If it fails they
            // are -1, and calculateInSampleSize then returns 1.
            val options = BitmapFactory.Options().apply {
                inJustDecodeBounds = true
            }
            BitmapFactory.decodeFile(path, options)
            options.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight)
            options.inJustDecodeBounds = false
            BitmapFactory.decodeFile(path, options)
        } catch (e: Exception) {
            YiKeJSLog.logR.e(TAG, "采样解码失败: ${e.message}")
            null
        }
    }

    private fun calculateInSampleSize(width: Int, height: Int, reqWidth: Int, reqHeight: Int): Int {
        var inSampleSize = 1
        if (width <= 0 || height <= 0 || reqWidth <= 0 || reqHeight <= 0) {
            return inSampleSize
        }

        // Each doubling must leave both halved sides at least the requested size. For example,
        // 4000x3000 halves to 2000x1500; sample 2 gives 1000x750, sample 4 gives 500x375, and 500
        // < 640 stops the loop at 4, so the decoded image is 1000x750.
        val outWidth = width / 2
        val outHeight = height / 2
        while (outHeight / inSampleSize >= reqHeight && outWidth / inSampleSize >= reqWidth) {
            inSampleSize *= 2
        }
        return inSampleSize
    }

    private fun buildPreviewBitmap(bitmap: Bitmap): Bitmap {
        // The preview is half the normalized size, at least 1 px per side.
        val previewWidth = (bitmap.width / 2).coerceAtLeast(1)
        val previewHeight = (bitmap.height / 2).coerceAtLeast(1)
        val scaled = Bitmap.createScaledBitmap(bitmap, previewWidth, previewHeight, true)
        if (scaled.config == Bitmap.Config.RGB_565) {
            return scaled
        }

        return try {
            // RGB_565 halves memory against ARGB_8888 and drops alpha; a null copy keeps the
            // scaled bitmap.
            val rgb565 = scaled.copy(Bitmap.Config.RGB_565, false)
            if (rgb565 != null && rgb565 !== scaled) {
                scaled.recycle()
                rgb565
            } else {
                scaled
            }
        } catch (e: Exception) {
            YiKeJSLog.logR.e(TAG, "预览图转 RGB_565 失败: ${e.message}")
            scaled
        }
    }

    /**
     * Crop rectangle in pixels of the upright bitmap; both its offsets and its size are integers.
     */
    data class CropInfo(
        val left: Int,
        val top: Int,
        val width: Int,
        val height: Int
    )
}
