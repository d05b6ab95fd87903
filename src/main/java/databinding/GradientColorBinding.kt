/*
 * Gives ColorPickerBinding the name GradientColorBinding; both denote one type.
 */
package databinding

typealias GradientColorBinding = ColorPickerBinding
