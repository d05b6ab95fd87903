/*
 * GradientColorFragment is another name for ColorPickerFragment; both are the same class.
 */
package fragments

typealias GradientColorFragment = app.home.ColorPickerFragment
