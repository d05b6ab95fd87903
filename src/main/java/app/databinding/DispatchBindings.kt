/*
 * Each name is only an alias, resolved at compile time to the class on its right, so code written
 * against PreviewPost is using QrCodeEditBinding itself.
 */
package app.databinding

/** The bindings SwitchClickListener and ViewClickDispatcher name, under the classes that hold them. */
typealias CreateWallpaperBinding = databinding.CreateWallpaperBinding
typealias CreateQrBinding = com.calteren.watchface.databinding.CreateQrBinding
typealias ItemWatchRectangleBinding = databinding.ItemWatchRectangleBinding
typealias PreviewScreenBinding = com.calteren.watchface.databinding.PreviewScreenBinding
typealias ButtonPreviewBinding = com.calteren.watchface.databinding.ButtonBinding
typealias ButtonPreviewBinding1 = com.calteren.watchface.databinding.ButtonBinding2
/**
 * The control screen is the apply button's layout.
 */
typealias ControlScreenBinding = com.calteren.watchface.databinding.ApplyButtonBinding
typealias PreviewPost = com.calteren.watchface.databinding.QrCodeEditBinding
typealias SearchCategoryBinding = com.calteren.watchface.databinding.SearchCategoryBinding
