// Stand-in for the native half of android.graphics.pdf.PdfDocument, which Robolectric lacks (its
// startPage throws "document is closed!"). Tests only: registered in
// src/test/resources/robolectric.properties (shadows=...), with graphicsMode=NATIVE so that the
// pages are drawn on real bitmaps. Each page is drawn on a bitmap canvas; writeTo writes a real PDF
// (version 1.4) with every page as a full-page image, plus the drawn text as an invisible text
// layer so the file can be searched. `documents` keeps what was written, for tests to read.
package stubs

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.pdf.PdfDocument
import java.io.ByteArrayOutputStream
import java.io.OutputStream
import java.util.zip.Deflater
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

@Implements(PdfDocument::class)
class PdfDocumentShadow {

    /** A text run drawn on a page, at its baseline in page coordinates. */
    data class DrawnText(val text: String, val x: Float, val y: Float, val size: Float)

    class RecordedPage(val info: PdfDocument.PageInfo, val bitmap: Bitmap, val texts: List<DrawnText>)

    /** Records the text it is asked to draw, then draws it as usual. */
    private class RecordingCanvas(bitmap: Bitmap) : Canvas(bitmap) {
        val texts = mutableListOf<DrawnText>()

        override fun drawText(text: String, x: Float, y: Float, paint: Paint) {
            texts.add(DrawnText(text, x, y, paint.textSize))
            super.drawText(text, x, y, paint)
        }
    }

    private val pages = mutableListOf<RecordedPage>()
    private var current: Pair<PdfDocument.Page, RecordingCanvas>? = null
    private var currentBitmap: Bitmap? = null

    @Implementation
    protected fun __constructor__() {
    }

    @Implementation
    protected fun startPage(pageInfo: PdfDocument.PageInfo): PdfDocument.Page {
        check(current == null) { "Previous page not finished!" }
        val bitmap = Bitmap.createBitmap(pageInfo.pageWidth, pageInfo.pageHeight, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.WHITE)
        val canvas = RecordingCanvas(bitmap)
        val page = ReflectionHelpers.callConstructor(
            PdfDocument.Page::class.java,
            ClassParameter.from(Canvas::class.java, canvas),
            ClassParameter.from(PdfDocument.PageInfo::class.java, pageInfo),
        )
        current = page to canvas
        currentBitmap = bitmap
        return page
    }

    @Implementation
    protected fun finishPage(page: PdfDocument.Page) {
        val (open, canvas) = current ?: throw IllegalStateException("current page not started")
        check(open === page) { "invalid page" }
        pages.add(RecordedPage(page.info, currentBitmap!!, canvas.texts.toList()))
        current = null
        currentBitmap = null
    }

    @Implementation
    protected fun getPages(): List<PdfDocument.PageInfo> = pages.map { it.info }

    @Implementation
    protected fun writeTo(out: OutputStream) {
        check(current == null) { "Current page not finished!" }
        out.write(pdfBytes(pages))
        documents.add(pages.toList())
    }

    @Implementation
    protected fun close() {
        current = null
    }

    companion object {
        private var owner: Any? = null
        private val recorded = mutableListOf<List<RecordedPage>>()

        /** Every document written in the running test, each as its list of pages. Each test has its own application, so a new one starts a new list. */
        @JvmStatic
        val documents: MutableList<List<RecordedPage>>
            get() {
                val app = RuntimeEnvironment.getApplication()
                if (app !== owner) {
                    recorded.clear()
                    owner = app
                }
                return recorded
            }

        /** Catalog, page tree, and per page: the page, its content stream, its image. */
        private fun pdfBytes(pages: List<RecordedPage>): ByteArray {
            val objects = mutableListOf<ByteArray>()
            val pageIds = pages.indices.map { 4 + it * 3 }
            objects += "<< /Type /Catalog /Pages 2 0 R >>".toByteArray()
            objects += "<< /Type /Pages /Kids [${pageIds.joinToString(" ") { "$it 0 R" }}] /Count ${pages.size} >>".toByteArray()
            objects += "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>".toByteArray()
            for ((index, page) in pages.withIndex()) {
                val w = page.info.pageWidth
                val h = page.info.pageHeight
                val id = pageIds[index]
                objects += ("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 $w $h] /Contents ${id + 1} 0 R " +
                    "/Resources << /XObject << /Im0 ${id + 2} 0 R >> /Font << /F1 3 0 R >> >> >>").toByteArray()
                val content = StringBuilder("q $w 0 0 $h 0 0 cm /Im0 Do Q\n")
                // Rendering mode 3: the text is there to be found, not seen (the image shows it).
                for (t in page.texts) {
                    content.append("BT 3 Tr /F1 ${fmt(t.size)} Tf ${fmt(t.x)} ${fmt(h - t.y)} Td (")
                        .append(escape(t.text)).append(") Tj ET\n")
                }
                objects += stream("", content.toString().toByteArray(Charsets.ISO_8859_1))
                objects += stream(
                    "/Type /XObject /Subtype /Image /Width ${page.bitmap.width} /Height ${page.bitmap.height} " +
                        "/ColorSpace /DeviceRGB /BitsPerComponent 8 /Filter /FlateDecode",
                    deflate(rgb(page.bitmap)),
                )
            }
            val out = ByteArrayOutputStream()
            out.write("%PDF-1.4\n%\u00e2\u00e3\u00cf\u00d3\n".toByteArray(Charsets.ISO_8859_1))
            val offsets = mutableListOf<Int>()
            for ((i, body) in objects.withIndex()) {
                offsets += out.size()
                out.write("${i + 1} 0 obj\n".toByteArray())
                out.write(body)
                out.write("\nendobj\n".toByteArray())
            }
            val xref = out.size()
            val table = StringBuilder("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
            for (offset in offsets) table.append(String.format("%010d 00000 n \n", offset))
            table.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
            out.write(table.toString().toByteArray())
            return out.toByteArray()
        }

        private fun stream(dict: String, data: ByteArray): ByteArray {
            val out = ByteArrayOutputStream()
            out.write("<< $dict /Length ${data.size} >>\nstream\n".toByteArray())
            out.write(data)
            out.write("\nendstream".toByteArray())
            return out.toByteArray()
        }

        private fun rgb(bitmap: Bitmap): ByteArray {
            val pixels = IntArray(bitmap.width * bitmap.height)
            bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
            val bytes = ByteArray(pixels.size * 3)
            for ((i, p) in pixels.withIndex()) {
                bytes[i * 3] = (p shr 16).toByte()
                bytes[i * 3 + 1] = (p shr 8).toByte()
                bytes[i * 3 + 2] = p.toByte()
            }
            return bytes
        }

        private fun deflate(data: ByteArray): ByteArray {
            val deflater = Deflater()
            deflater.setInput(data)
            deflater.finish()
            val out = ByteArrayOutputStream()
            val buffer = ByteArray(8192)
            while (!deflater.finished()) out.write(buffer, 0, deflater.deflate(buffer))
            deflater.end()
            return out.toByteArray()
        }

        private fun fmt(v: Float): String = String.format(java.util.Locale.ROOT, "%.2f", v)

        /** PDF string escapes; characters outside Latin-1 become '?'. */
        private fun escape(s: String): String = buildString {
            for (c in s) {
                when {
                    c == '(' || c == ')' || c == '\\' -> append('\\').append(c)
                    c.code in 32..126 -> append(c)
                    c.code in 160..255 -> append(String.format("\\%03o", c.code))
                    else -> append('?')
                }
            }
        }
    }
}
