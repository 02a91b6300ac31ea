package graphics

import android.graphics.Bitmap
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap

/** Bitmap.asImageBitmap(). */
fun BitmapImage(bitmap: Bitmap): ImageBitmap = bitmap.asImageBitmap()
