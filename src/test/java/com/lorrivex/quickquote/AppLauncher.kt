/*
 * The order of the steps matters. baseUrl is set before the activity starts so the app's calls go
 * to the started backend, and the optional profile is saved before launch so the app can read it
 * when it starts. The printing and the screenshot run only after a screen with text has appeared
 * and the UI is idle. The finally block stops the backend however the launch ends.
 */
package com.lorrivex.quickquote

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.auth.BackendConfig
import com.lorrivex.quickquote.data.db.entity.BusinessProfile
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.StubBackend

/**
 * Starts the app the way its host does here (README, "Start the app"): the stand-in backend from
 * stubs/ runs on 127.0.0.1, the app's backend setting points at it, and Robolectric launches
 * MainActivity. It prints the texts of the screen the app shows and writes a screenshot of it to
 * target/screenshot.png. With -Dlaunch.business=NAME a business profile of that name is saved
 * first (the state after business setup). Not a test: surefire runs it only when named.
 */
@RunWith(RobolectricTestRunner::class)
class AppLauncher {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun launch() {
        // The URL is read back from the started server instead of being built here.
        val stub = StubBackend().start(0)
        BackendConfig.baseUrl = stub.url()
        println("Stub backend on ${stub.url()}")
        try {
            // A missing or blank property saves nothing, so the app starts without a profile.
            System.getProperty("launch.business")?.takeIf { it.isNotBlank() }?.let { name ->
                val container = MainActivity.containerFor(ApplicationProvider.getApplicationContext())
                runBlocking {
                    // Only the name is given; every other field is an empty string.
                    container.businessRepository.saveProfile(
                        BusinessProfile(businessName = name, ownerName = "", phone = "", whatsappNumber = "", email = "", address = ""),
                    )
                }
            }
            ActivityScenario.launch(MainActivity::class.java).use { scenario ->
                // The splash decides where the app starts; wait until it has gone.
                compose.waitUntil(10_000) {
                    // A root with at least one text anywhere in its subtree means a screen beyond
                    // the splash has been drawn.
                    compose.onAllNodes(isRoot()).fetchSemanticsNodes().any { texts(it).isNotEmpty() }
                }
                // Waiting for idle lets pending work settle, so the printed texts and the
                // screenshot show the same state.
                compose.waitForIdle()
                println("Screen texts:")
                compose.onAllNodes(isRoot()).fetchSemanticsNodes().flatMap { texts(it) }.forEach { println("  $it") }
                scenario.onActivity { activity ->
                    val view = activity.window.decorView
                    // The bitmap takes the decor view's width and height, so the view must already
                    // be laid out; ARGB_8888 keeps full colour and alpha.
                    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                    view.draw(Canvas(bitmap))
                    // A relative path, resolved against the process's working directory.
                    val file = File("target/screenshot.png")
                    // PNG is lossless, so the quality value of 100 has no effect.
                    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                    println("Screenshot: ${file.absolutePath}")
                }
            }
        } finally {
            // The backend is stopped even when the launch, the printing or the screenshot fails.
            stub.stop()
        }
    }

    /**
     * Depth-first: a node's own Text entries come before its children's, so the printed order
     * follows the semantics tree.
     */
    private fun texts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
            node.children.flatMap { texts(it) }
}
