// Stand-in for androidx.databinding's runtime (databinding-runtime is served by no registry; the
// databinding-common jar holds no ViewDataBinding): ViewDataBinding and DataBindingUtil, with only
// the members the tree calls. A data-binding layout's root carries the tag "layout/<name>_0", as
// the data-binding compiler writes it; the binding of that layout is the class
// <package>.databinding.<Name>Binding (the compiler's naming), made through its static bind(View).
package androidx.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

abstract class ViewDataBinding(bindingComponent: Any?, private val root: View, localFieldCount: Int) : ViewBinding {
    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun <T : ViewDataBinding> inflateInternal(
            inflater: LayoutInflater, layoutId: Int, parent: ViewGroup?, attachToParent: Boolean, bindingComponent: Any?
        ): T {
            val view = inflater.inflate(layoutId, parent, false)
            if (attachToParent) parent?.addView(view)
            @Suppress("UNCHECKED_CAST")
            return DataBindingUtil.bind<T>(view) ?: throw IllegalArgumentException(
                "View is not a binding layout: " + view.resources.getResourceName(layoutId)
            )
        }
    }
}

object DataBindingUtil {
    /** The binding of a data-binding layout's root view, or null for a view of another layout. */
    @JvmStatic
    fun <T : ViewDataBinding> bind(root: View): T? {
        val tag = root.tag as? String ?: return null
        if (!tag.startsWith("layout/") || !tag.endsWith("_0")) return null
        val className = tag.removePrefix("layout/").removeSuffix("_0").split('_')
            .joinToString("") { part -> part.replaceFirstChar { it.uppercaseChar() } } + "Binding"
        val bindingClass = Class.forName(root.context.packageName + ".databinding." + className)
        @Suppress("UNCHECKED_CAST")
        return bindingClass.getMethod("bind", View::class.java).invoke(null, root) as T
    }
}
