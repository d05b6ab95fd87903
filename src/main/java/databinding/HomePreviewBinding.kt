/*
 * Gives ButtonBinding2 the name HomePreviewBinding; both denote one type.
 */
package databinding

typealias HomePreviewBinding = com.calteren.watchface.databinding.ButtonBinding2
