/*
 * Function that casts its argument to ViewParent and returns that parent's own parent.
 */
package app.ui.viewutil

import android.view.ViewParent

class ViewParentGetter : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return (p1 as ViewParent).parent
    }

    companion object {
        val PARENT_GETTER = ViewParentGetter()
    }
}
