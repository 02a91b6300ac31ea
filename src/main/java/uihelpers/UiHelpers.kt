package uihelpers

import android.content.Context
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import com.lorrivex.quickquote.MainActivity
import com.lorrivex.quickquote.data.db.AppDatabase
import navigation.Navigator
import ui.Modifier
import widgets.TopBars

/** Small helpers of the account screens. */
object UiHelpers {
    /** A title bar whose back arrow pops the navigator's back stack. */
    @JvmStatic
    fun titleTopBar(title: String, navigator: Navigator, modifier: Modifier?, actions: Any?, composer: S.p_2, changed: Int, default: Int) =
        TopBars.titleBar(title, modifier, { navigator.popBackStack() }, actions, null, null, null, null, 0, null, composer, changed, 0)

    /** The app's one database (the container's). */
    @JvmStatic
    fun getDatabase(context: Context): AppDatabase = MainActivity.containerFor(context).database

    @JvmStatic
    fun clip(modifier: Modifier, shape: Shape): Modifier = modifier.clip(shape)
}
