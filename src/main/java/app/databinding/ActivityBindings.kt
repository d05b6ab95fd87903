package app.databinding

/** The bindings the preview and draw callbacks name, under the classes that hold them. */
typealias ItemTodoPreviewBinding = com.calteren.watchface.databinding.PreviewScreenBinding
typealias DrawWallpaperBinding = com.calteren.watchface.databinding.DrawWallpaperBinding
typealias ButtonBinding = com.calteren.watchface.databinding.ButtonBinding
typealias ButtonBinding2 = com.calteren.watchface.databinding.ButtonBinding2
typealias ActivityItemWatchPreviewBinding = com.calteren.watchface.databinding.ItemWatchPreviewBinding
