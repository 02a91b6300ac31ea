package graphics

import android.graphics.Bitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter

/** BitmapPainter(bitmap.asImageBitmap()). */
fun ImageBitmapPainter(bitmap: Bitmap): BitmapPainter = BitmapPainter(bitmap.asImageBitmap())
